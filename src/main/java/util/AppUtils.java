/*
 * Answers questions about installed apps and opens store pages. Name, install and store-presence
 * lookups go to AdUtils. openAppPage builds the store intents itself, and openRecommend points it
 * at this app's own package.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galnono.AdUtils;

public class AppUtils {
    public static final String MARKET_PACKAGE = "com.android.vending";

    public static String getAppName(Context context) {
        return AdUtils.getAppName(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AdUtils.installed(context, packageName);
    }

    public static boolean hasGooglePlay(Context context) {
        return isAppInstalled(context, MARKET_PACKAGE);
    }

    /**
     * Opens the store page of a package, in the store app or else in the browser.
     */
    public static void openAppPage(Context context, String packageName) {
        // The flag lets a non-activity context, such as the application, start the page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Opens this app's own store page, where the store lists the developer's other games.
     */
    public static void openRecommend(Context context) {
        openAppPage(context, context.getPackageName());
    }
}
