/*
 * Height helpers in pixels; members of DeviceUtils can also be reached through this class.
 */
package ui.util;

import android.app.Activity;
import android.content.Context;

import device.DeviceUtils;

/**
 * Screen sizes in pixels; isTablet comes from DeviceUtils.
 */
public class ScreenUtils extends DeviceUtils {

    /**
     * The height of the activity's window, or of the screen while the window is not laid out.
     */
    public static int getActivityHeight(Activity activity) {
        // The decor view reports 0 until its first layout pass, e.g. during onCreate, so that case
        // falls back to the screen height, which can differ from the window's own height.
        int height = activity.getWindow().getDecorView().getHeight();
        return height > 0 ? height : getScreenHeight(activity);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
