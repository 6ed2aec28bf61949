/*
 * Wraps the AdUtils handler and process control. exit ends the whole process, not only the
 * activity, so code after it should not be expected to run.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import com.galnono.AdUtils;

public class ExitHelper {

    /**
     * Runs on the main thread after what is already queued there.
     */
    public static void post(Runnable runnable) {
        AdUtils.getHandler().post(runnable);
    }

    public static void sleep(long millis) {
        try {
            // An interrupt ends the wait early and is swallowed, so a caller cannot tell a
            // cut-short sleep from a full one.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Closes the activity, if it is one, and ends the process.
     */
    public static void exit(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Process.killProcess(Process.myPid());
    }
}
