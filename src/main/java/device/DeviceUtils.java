package device;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.provider.Settings;
import android.view.Display;

import app.core.UiContext;

import com.galnono.AdUtils;

public class DeviceUtils {

    public static boolean isTablet(Context context) {
        return AdUtils.isTablet(context);
    }

    /**
     * Whether the user turned animations off in the system settings.
     */
    public static boolean isReduceMotion() {
        return Settings.Global.getFloat(UiContext.context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }

    /**
     * An e-ink panel refreshes below 20 frames a second.
     */
    public static boolean isEInkDevice() {
        DisplayManager displayManager = (DisplayManager) UiContext.context.getSystemService(Context.DISPLAY_SERVICE);
        float rate = displayManager.getDisplay(Display.DEFAULT_DISPLAY).getRefreshRate();
        return rate > 0 && rate < 20;
    }
}
