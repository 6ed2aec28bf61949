package platform;

import android.content.Context;

/**
 * Start-up hook of the platform: keeps the application context.
 */
public class PlatformHelper {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }
}
