/*
 * A lazily created shared tracker: init keeps the context and ignores debug, setActivity only
 * stores the activity, and onPause and onResume do nothing. Subclasses change the log tag by
 * overriding getName.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the analytics service: every event is written to the log under getName(), nothing
 * is sent anywhere.
 */
public class AnalyticsTracker {
    public static AnalyticsTracker instance;
    public static Context appContext;
    public Activity activity;

    public static void init(Context context, boolean debug) {
        appContext = context;
    }

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public String getName() {
        return "Analytics";
    }

    public void logEvent(String event, Bundle params) {
        // The bundle's string form follows a space only when params is non-null: logEvent("start",
        // null) logs just "start" at info level.
        Log.i(getName(), event + (params == null ? "" : " " + params));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
