// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the SDK's thread pool, signatures only.
package com.bytedance.sdk.openadsdk.utils;

import java.util.concurrent.ExecutorService;

public class z {
    public static ExecutorService b() {
        return null;
    }
}
