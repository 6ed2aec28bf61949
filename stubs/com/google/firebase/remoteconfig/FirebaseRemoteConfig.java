// Stand-in for Firebase Remote Config, offline: it serves the defaults it was last given (a map,
// or an xml of entry/key/value), and a missing or unreadable value answers "", 0, 0.0 or false.
// A fetch completes without success and brings nothing new.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static FirebaseRemoteConfig instance;
    public Map<String, String> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * Synchronous here with no Task returned, unlike Firebase; this map replaces all held values.
     */
    public void setDefaultsAsync(Map<String, Object> defaults) {
        Map<String, String> read = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            read.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        values = read;
    }

    public void setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = FirebaseApp.applicationContext.getResources().getXml(resourceId)) {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if ("value".equals(parser.getName())) {
                    read.put(key, parser.nextText());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        values = read;
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forException(new Exception("offline"));
    }

    public Task<Boolean> activate() {
        // Always true here, though Firebase answers false when no fetched values were newly
        // activated.
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, counts here; Firebase also reads 1, t, yes, y and on as true.
        return Boolean.parseBoolean(getString(key).trim());
    }
}
