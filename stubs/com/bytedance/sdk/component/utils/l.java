// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the SDK's log, signatures only.
package com.bytedance.sdk.component.utils;

public class l {
    public static void d(String tag, String message) {
    }
}
