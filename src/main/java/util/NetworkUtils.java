/*
 * Reports connectivity by delegating to AdUtils.isNetworkAvailable.
 */
package util;

import android.content.Context;

import com.galnono.AdUtils;

public class NetworkUtils {

    public static boolean isConnected(Context context) {
        return AdUtils.isNetworkAvailable(context);
    }
}
