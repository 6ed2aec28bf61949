/*
 * Contract for attaching to and detaching from an activity; either call may throw any Throwable.
 */
package app.subscription;

import android.app.Activity;

public interface ActivitySubscriber {
    void subscribe(Activity activity) throws Throwable;

    void unsubscribe(Activity activity) throws Throwable;
}
