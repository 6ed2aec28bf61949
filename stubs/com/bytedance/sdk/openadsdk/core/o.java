// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the SDK's application context, signatures only.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class o {
    public static Context a() {
        return null;
    }
}
