// Stand-in for the native decrypt of the built-in ad-unit text: it decodes nothing, so
// com.galnono.AdInfoUtils.sMsg stays null.
package com.galnono.ad;

import android.content.Context;

public class AdNativeUtils {
    public static void a(Context context) {
    }

    public static void b(Context context, String text) {
    }
}
