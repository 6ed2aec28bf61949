/*
 * init keeps the given context in a static field; each later call replaces it.
 */
package ads;

import android.content.Context;

/**
 * Start-up hook of the ad code: keeps the application context.
 */
public class AdBootstrap {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }
}
