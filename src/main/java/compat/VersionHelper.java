package compat;

import android.os.Build;

public class VersionHelper {

    /**
     * The API level of the running system.
     */
    public static int sdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
