/*
 * Starts a mail compose screen with only the subject filled in.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FeedbackUtils {

    /**
     * Opens a mail app with the app name as the subject.
     */
    public static void sendFeedback(Context context, String appName) {
        // SENDTO with a bare mailto: limits the choice to mail apps and leaves the recipient
        // empty. With no mail app installed, the exception is only logged.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
