// Shared part of the Pangle full-screen stand-ins (interstitial, app-open, rewarded): a load fills unless
// `PAGSdk.fill` is false; show reports the format's callbacks. Both post to the main looper.
package com.bytedance.sdk.openadsdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public abstract class PAGFullScreenAd<L> {
    protected L listener;

    /** Posts a load: `filled` while `PAGSdk.fill` is true, else `noFill`. */
    protected static void postLoad(Runnable filled, Runnable noFill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (PAGSdk.fill)
                filled.run();
            else
                noFill.run();
        });
    }

    public void setAdInteractionListener(L listener) {
        this.listener = listener;
    }

    /**
     * Reports the whole show at once; the real ad reports dismissed only when the user closes it.
     */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null)
                return;
            shown();
        });
    }

    /** The callbacks of a show, in order; `listener` is set. */
    protected abstract void shown();
}
