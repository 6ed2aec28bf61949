// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: a switch, signatures only.
package com.bytedance.sdk.openadsdk.utils;

public class y {
    public static boolean a() {
        return false;
    }
}
