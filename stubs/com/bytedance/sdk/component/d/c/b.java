// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the image loader factory, signatures only.
package com.bytedance.sdk.component.d.c;

import android.content.Context;

import com.bytedance.sdk.component.d.n;

public class b {
    public static n a(Context context, e config) {
        return null;
    }
}
