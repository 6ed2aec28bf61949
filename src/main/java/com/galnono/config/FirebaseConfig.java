/*
 * Wraps Firebase Remote Config behind RemoteConfigProxy. The constructor sets up Firebase and
 * loads the bundled defaults, the getters read the active values, and fetch pulls new values at
 * most once per interval. After each fetch attempt, every ConfigEntry that has a callback receives
 * its typed value, and a batch of ad settings is copied into AdManager and AdPreference, ending
 * with AdManager.onConfigChanged. The time of the last successful fetch is kept in AdPreference,
 * so the throttle is shared across instances.
 */
package com.galnono.config;

import android.content.Context;

import com.galnono.AdUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import remote.ConfigEntry;
import remoteconfig.RemoteConfig;
import remote.RemoteConfigProxy;

import ads.AdLog;
import ads.AdPreference;
import ads.core.AdManager;

import defaults.RemoteConfigDefaults;

import app.analytics.AnalyticsTracker;

public class FirebaseConfig implements RemoteConfigProxy {
    /**
     * These fields are static, so each new instance overwrites the context and the debug flag for
     * every instance.
     */
    public static Context appContext;
    public FirebaseRemoteConfig remoteConfig;
    public List<ConfigEntry> listeners = new ArrayList<>();
    public static final byte[] lock = new byte[0];
    public static boolean debugMode = false;
    public FirebaseConfig(Context context, Boolean isDebug) {
        appContext = context;
        debugMode = isDebug;
        FirebaseApp.initializeApp(appContext);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        AdLog.logError("FirebaseConfig", "FirebaseProxy enable");

        // initialize the remote config
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(RemoteConfigDefaults.remote_config_defaults);
    }

    @Override
    public void setDefaults(Map<String, Object> defaults) {
        // Starts the asynchronous write and then pauses the calling thread for 100 ms. The
        // returned task is not awaited, and an interrupt only cuts the pause short.
        remoteConfig.setDefaultsAsync(defaults);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDefaultsResId(int resId) {
        remoteConfig.setDefaultsAsync(resId);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Long getLong(String key) {
        return remoteConfig.getLong(key);
    }

    @Override
    public double getDouble(String key) {
        return remoteConfig.getDouble(key);
    }

    @Override
    public void fetch() {
        // Returns early when the last successful fetch is more recent than the interval. For
        // example, with the 5-hour interval (18,000,000 ms), a call made 4 hours after a success
        // returns here.
        if (System.currentTimeMillis() - AdPreference.getInstance().getRemoteFetchTime() < getFetchInterval()) {
            AdLog.logError("FirebaseConfig", "no need fetch the config");
            return;
        }

        AdLog.logDebug("FirebaseConfig", "to fetch the new remote config");
        // Expiration 0 skips the client cache, so the time check above is the only throttle. A
        // fetched config is activated before the listeners below read it.
        remoteConfig.fetch(0).onSuccessTask(fetched -> remoteConfig.activate()).addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // Stays false when the fetch fails, but the callbacks and ad settings below still
                // run, reading the values that are already active.
                boolean newConfig = false;
                try {
                   if (task.isSuccessful()) {
                        AdLog.logError("FirebaseConfig", "fetch remote config succeed");
                        newConfig = true;
                    }
                    for (ConfigEntry f : listeners) {
                        if (f.callback != null) {
                            // An unknown type code passes null as the value.
                            f.callback.onFetched(f.key, f.type, getTypedValue(f.key, f.type), newConfig);
                        }
                    }
                    // Ad Manager
                    AdManager.getInstance().updateAdRule(remoteConfig.getString(RemoteConfig.getAdRuleKey()));
                    AdManager.getInstance().updateFvAdList(remoteConfig.getString("FV_Ad_List"));
                    AdPreference.getInstance().setNativeAdTimeout((int) remoteConfig.getLong("Native_Ad_Timeout_Sec"));
                    AdPreference.getInstance().setInvalidClickTime((int) remoteConfig.getLong("Ad_Invalid_Click_Time_MS"));
                    AdPreference.getInstance().setInvalidClickImpTime((int) remoteConfig.getLong("Ad_Invalid_Click_Impression_MS"));
                    // The cast applies to the long before the multiplication, so this is int
                    // arithmetic. For example, 24 hours gives 86,400,000 ms, and only values up to
                    // 596 hours fit in an int.
                    AdPreference.getInstance().setAdBanTime((int) remoteConfig.getLong("Ad_Ban_Time_Hour") * 60 * 60 * 1000);
                    AdPreference.getInstance().setInvalidClickThreshold((int) remoteConfig.getLong("Ad_Invalid_Click_Threshold"));
                    AdPreference.getInstance().setOnceClickThreshold((int) remoteConfig.getLong("Ad_Once_Click_Threshold"));
                    AdPreference.getInstance().setAdDailyClickMax((int) remoteConfig.getLong("Ad_Daily_Click_Max"));
                    AdPreference.getInstance().setAdClickMonitorState(remoteConfig.getString("Ad_Click_Monitor"));
                    // Multiplied as a long, so the minutes convert to milliseconds without the int
                    // limit. For example, 30 minutes gives 1,800,000 ms.
                    AdPreference.getInstance().setPauseLimitTime(remoteConfig.getLong("Ad_Pause_Limit_Minute") * 60 * 1000);
                    AdPreference.getInstance().setAdToast(remoteConfig.getBoolean("Ad_Toast"));

                    AdManager.onConfigChanged();

                    if (newConfig) {
                        // The time is recorded only on success, so a failed fetch is retried on
                        // the next call. An exception earlier in this block also skips it.
                        AdPreference.getInstance().setRemoteFetchTime(System.currentTimeMillis());
                        AnalyticsTracker.getInstance().logEvent("admodule_config_fetch", null);
                    }
                } catch (Exception e) {
                    // The exception is only printed, and any settings applied before it stay
                    // applied.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean getBoolean(String key) {
        return remoteConfig.getBoolean(key);
    }

    @Override
    public String getString(String key) {
        return remoteConfig.getString(key);
    }

    public final long getFetchInterval() {
        // One minute when AdUtils.isDebugOrInnerTest is true, and five hours otherwise.
        return AdUtils.isDebugOrInnerTest() ? 60000 : 5 * 60 * 60 * 1000;
    }

    // type: 0 string, 1 long, 2 double, 3 boolean
    public final Object getTypedValue(String key, int type) {
        switch (type) {
            case 0:
                return remoteConfig.getString(key);
            case 1:
                return remoteConfig.getLong(key);
            case 2:
                return remoteConfig.getDouble(key);
            case 3:
                return remoteConfig.getBoolean(key);
            default:
                return null;
        }
    }
}
