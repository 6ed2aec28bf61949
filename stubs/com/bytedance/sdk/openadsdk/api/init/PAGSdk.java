// Stand-in for the Pangle SDK entry point: initialisation and the test switch `fill`.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PAGSdk {
    /** Loads fill while true; false makes every load report no fill. */
    public static boolean fill = true;
    /** The application context given to init; banner views are made with it. */
    public static Context context;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Always succeeds and ignores the config, while the real init may call fail.
     */
    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        PAGSdk.context = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(callback::success);
    }
}
