/*
 * Counts the application's started-but-not-stopped activities; the count reaching one calls
 * onForeground and reaching zero calls onBackground. register must run before the first activity
 * starts, since the callbacks use listener directly.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app goes to the background (its last started activity stops) and comes back
 * (one starts again).
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public int startedCount = 0;
    public AppStateListener listener;

    public interface AppStateListener {
        void onForeground();

        void onBackground();
    }

    public void register(Application application, AppStateListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counting starts rather than resumes keeps a switch between activities in the foreground:
        // the new one starts before the old one stops, so the count goes 1, 2, 1.
        if (++startedCount == 1) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            listener.onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
