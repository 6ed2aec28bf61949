/*
 * Wraps reason and count into a fresh RewardToast on each execute, with the activity as its
 * context and the default short duration.
 */
package tasks;

import android.app.Activity;

import reward.RewardToast;

/**
 * Tells the player about a heart grant: a "reason +count" popup, as RewardToast does for diamonds.
 */
public class HeartGrantTask {
    public Activity activity;
    public String reason;
    public long count;

    public HeartGrantTask(Activity activity, String reason, long count) {
        this.activity = activity;
        this.reason = reason;
        this.count = count;
    }

    public void execute() {
        new RewardToast(activity, reason, count).display();
    }
}
