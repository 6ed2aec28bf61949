/*
 * Wraps the private "heart" SharedPreferences file as a lazily created singleton for reading and
 * writing long values.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import ui.dialog.DialogConfig;

public class HeartPrefs {
    public SharedPreferences prefs;

    public static final class PrefsHolder {
        /**
         * Created on the first getInstance call, so DialogConfig.app must already be set by then.
         */
        public static HeartPrefs instance = new HeartPrefs(DialogConfig.app);

        public static HeartPrefs getInstance() {
            return instance;
        }
    }

    public static HeartPrefs getInstance() {
        return PrefsHolder.getInstance();
    }

    public HeartPrefs(Context context) {
        prefs = context.getSharedPreferences("heart", Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().putLong(key, value).apply();
    }
}
