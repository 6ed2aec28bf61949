/*
 * A lazily created shared holder; logTag and activity stay null until setLogTag and setActivity
 * are called, and each call replaces the earlier value.
 */
package ads.report;

import android.app.Activity;

/**
 * Holds the log tag and the current activity of the product for ad reports.
 */
public class AdReporter {
    public static AdReporter instance;
    public String logTag;
    public Activity activity;

    public static AdReporter getInstance() {
        if (instance == null) {
            instance = new AdReporter();
        }
        return instance;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
