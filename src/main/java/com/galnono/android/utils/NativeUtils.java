/*
 * Loads a native library once, when the class initializes, and runs a native check against a
 * Context. The app is ended through ExitHelper when the library did not load, when the check
 * throws, or when onResult gets a nonzero result.
 */
package com.galnono.android.utils;

import android.content.Context;
import android.util.Log;

import util.ExitHelper;

public class NativeUtils {
	static {
		try {
		    System.loadLibrary("fvutils");
		    libReady = true;
		} catch (Throwable e) {
		    e.printStackTrace();
		    libReady = false;
        }
	}
	/**
	 * This field has no initializer, so the value set by the static block above is kept.
	 */
	private static boolean libReady;
    public native static int check(Context ctx);
    private static boolean isValid = true;
    private static boolean checked = false;

    public static boolean isReady() {
		return libReady;
	}

    public static boolean isValid(Context ctx) {
        if (!checked) {
            signatureCheck(ctx);
        }
        return isValid;
    }
    
    public static void onResult(Context context, int rt) {
        Log.e("NativeUtils", "onResult " + rt);
        if (rt != 0) {
            isValid = false;
            ExitHelper.exit(context);
        }
    }

    public static void signatureCheck(Context ctx) {
		if (!libReady) {
            ExitHelper.exit(ctx);
            return;
        }

		boolean libSucceed = false;
		try {
            libSucceed = true;
			// Set before the native call, so isValid never reruns the check, even if the call
			// throws.
			checked = true;
            check(ctx);
        } catch (Throwable e) {
			libSucceed = false;
        } finally {
			if (!libSucceed) {
                ExitHelper.exit(ctx);
            }
        }
	}
}
