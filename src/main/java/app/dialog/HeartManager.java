/*
 * Keeps the heart count and the milliseconds left until the next heart in one process-wide
 * instance, caching both in memory and storing them through HeartPrefs. persist, or
 * setRecoverMillis with true, records the remaining time together with a timestamp. The next
 * refreshRecoverMillis call credits one heart per full 600000 ms elapsed since then, capped at
 * defaultHeartNumber, and resets the timestamp to -1 so the credit is given once.
 */
package app.dialog;

import android.app.Activity;

import tasks.HeartGrantTask;

// manage the heart number and its recovery time
public class HeartManager {
    /**
     * Upper bound for recovered hearts and the default count when none is stored; it is shared by
     * every caller.
     */
    public static long defaultHeartNumber = 10;
    /**
     * -1 marks a value not yet loaded, which makes getHeartNumber read it from storage.
     */
    public long heartNumber = -1;
    public long recoverMillis = -1;

    public static final class HeartManagerHolder {
        public static HeartManager instance = new HeartManager();

        public static HeartManager getInstance() {
            return instance;
        }
    }

    public static HeartManager getInstance() {
        return HeartManagerHolder.getInstance();
    }

    public static void setMaxHearts(int defaultHeartNum) {
        if (defaultHeartNum > 0) {
            defaultHeartNumber = defaultHeartNum;
        }
    }

    /**
     * With 200000 ms left when saved 1000000 ms ago, elapsed is 1000000 + 400000 = 1400000, so two
     * hearts are added and 600000 - 200000 = 400000 ms remain. Without force, the work runs only
     * while recoverMillis is still -1.
     */
    public long refreshRecoverMillis(boolean force) {
        if (recoverMillis == -1 || force) {
            if ( recoverMillis == -1)
                recoverMillis = HeartPrefs.getInstance().getLong("KEY_HEART_LAST_MILLI_SECOND", 600000);
            if (recoverMillis > 600000)
                recoverMillis = 600000;
            long savedTime =  HeartPrefs.getInstance().getLong("KEY_HEART_SAVED_TIME", -1);
            if (savedTime > 0) {
                // add the hearts recovered while the state was saved
                recoverMillis = HeartPrefs.getInstance().getLong("KEY_HEART_LAST_MILLI_SECOND", 600000);
                long elapsedMillis = System.currentTimeMillis() - savedTime + (600000 - recoverMillis);
                long heartToAdd = elapsedMillis / 600000;
                recoverMillis = 600000 - elapsedMillis % 600000;
                // Recovery never raises a count that is already at or above the maximum, and never
                // lifts one past it.
                if (getHeartNumber() < defaultHeartNumber) {
                    setHeartNumber( Math.min( defaultHeartNumber, getHeartNumber() + heartToAdd));
                }
                HeartPrefs.getInstance().putLong("KEY_HEART_SAVED_TIME", -1);
            }


        }

        return recoverMillis;
    }

    public long getHeartNumber() {
        if (heartNumber == -1) {
            // The value never loaded or the value is cleared, load the value from the SharedPreferences
            heartNumber = HeartPrefs.getInstance().getLong("KEY_HEART_NUMBER", defaultHeartNumber);
        }
        return heartNumber;
    }

    public void grantHearts(Activity activity, String reason, long count) {
        // Granting reads the stored count rather than the cached one and may exceed the recovery
        // maximum by up to 10; with a maximum of 10, a stored count of 18 and a count of 5, the
        // result is 20.
        long newHeartNum = Math.min(defaultHeartNumber + 10, HeartPrefs.getInstance().getLong("KEY_HEART_NUMBER", defaultHeartNumber) + count);
        setHeartNumber(newHeartNum);
        new HeartGrantTask(activity, reason, count).execute();
        if (activity instanceof HeartGrantListener) {
            ((HeartGrantListener) activity).onGranted();
        }
    }

    public void persist() {
        HeartPrefs.getInstance().putLong("KEY_HEART_LAST_MILLI_SECOND", recoverMillis);
        // save the sys time
        HeartPrefs.getInstance().putLong("KEY_HEART_SAVED_TIME", System.currentTimeMillis());

    }

    public void setRecoverMillis(long newRecoverMillis, boolean changeSavedTime) {
        recoverMillis = newRecoverMillis;

        if (changeSavedTime) {
            HeartPrefs.getInstance().putLong("KEY_HEART_LAST_MILLI_SECOND", recoverMillis);
            // save the sys time
            HeartPrefs.getInstance().putLong("KEY_HEART_SAVED_TIME", System.currentTimeMillis());
        }
    }

    public void setHeartNumber(long newHeartNumber) {
        heartNumber = newHeartNumber;
        HeartPrefs.getInstance().putLong("KEY_HEART_NUMBER", heartNumber);
    }

    public interface HeartGrantListener {
        void onGranted();
    }
}
