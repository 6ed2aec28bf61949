package remoteconfig;

import android.content.Context;

import com.galnono.config.FirebaseConfig;

import remote.RemoteConfigProxy;

/**
 * The remote config of the game and of the ad code, one instance over FirebaseConfig. init runs
 * once; later calls keep the first instance.
 */
public class RemoteConfig {
    public static RemoteConfig instance;
    public RemoteConfigProxy proxy;
    public int defaultsResId;

    public static void init(Context context, boolean debug) {
        if (instance != null) {
            return;
        }
        instance = new RemoteConfig();
        instance.proxy = new FirebaseConfig(context, debug);
    }

    public static RemoteConfig getInstance() {
        return instance;
    }

    /**
     * The key of the ad rule JSON that AdManager.updateAdRule parses.
     */
    public static String getAdRuleKey() {
        return "Ad_Rule";
    }

    /**
     * Takes the product's defaults xml, so the keys read after it come from that file.
     */
    public void setDefaultsResId(int defaultsResId) {
        if (this.defaultsResId == defaultsResId) {
            return;
        }
        this.defaultsResId = defaultsResId;
        setDefaults(defaultsResId);
    }

    public void setDefaults(int xmlResId) {
        proxy.setDefaultsResId(xmlResId);
    }

    public void fetch() {
        proxy.fetch();
    }

    public String getString(String key) {
        return proxy.getString(key);
    }

    public Long getLong(String key) {
        return proxy.getLong(key);
    }

    public boolean getBoolean(String key) {
        return proxy.getBoolean(key);
    }
}
