// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the screen width and height, signatures only.
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;

public class ac {
    public static int d(Context context) {
        return 0;
    }

    public static int c(Context context) {
        return 0;
    }
}
