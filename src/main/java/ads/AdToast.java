/*
 * Shows toasts from any thread using the context stored by init, posting to the UI thread when
 * called from another thread. init also caches the ad_toast preference in adToastEnabled, so
 * AdPreference must be initialized first.
 */
package ads;

import android.content.Context;
import android.widget.Toast;

import com.galnono.AdUtils;

public class AdToast {
    public static Context appContext = null;

    public static Context getContext() {
        return appContext;
    }

    public static boolean adToastEnabled = false;

    public static void init(Context context) {
        appContext = context;
        adToastEnabled = AdPreference.getInstance().isAdToast();
    }

    public static void showToastById(int resId, final int duration) {
        try {
            // Any failure in the resource lookup or the display is swallowed here.
            CharSequence text = appContext.getText(resId);
            AdToast.showToast(text, duration);
        } catch (Throwable e) {
        }
    }

    public static void showToast(final CharSequence text, final int duration) {
        try {
            if (!AdUtils.isUiThread()) {
                AdUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The posted runnable reads the context through getContext when it
                            // runs, not when it was posted.
                            Toast.makeText(getContext(), text, duration).show();
                        } catch (Throwable e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            } else {
                Toast.makeText(appContext, text, duration).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
