/*
 * Both overloads end in the same posted Runnable, which builds and shows the toast.
 */
package util;

import android.widget.Toast;

import app.core.UiContext;

import com.galnono.AdUtils;

/**
 * Toasts on the application context. Callers on worker threads are handed to the main thread.
 */
public class ToastUtils {

    public static void show(final CharSequence text, final int duration) {
        AdUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UiContext.context, text, duration).show();
            }
        });
    }

    public static void show(int resId, int duration) {
        // The string is looked up on the calling thread, before the post to the main thread.
        show(ResUtils.getString(resId), duration);
    }
}
