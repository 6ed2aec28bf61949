// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the image loader factory, signatures only.
package com.bytedance.sdk.component.d.c;

import android.content.Context;

import com.bytedance.sdk.component.d.n_2;

public class b_2 {
    public static n_2 a(Context context, e_2 config) {
        return null;
    }
}
