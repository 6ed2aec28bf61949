package remote;

import java.util.Map;

/**
 * The service behind remoteconfig.RemoteConfig: it holds the defaults, fetches the remote values
 * and answers each key.
 */
public interface RemoteConfigProxy {
    void setDefaults(Map<String, Object> defaults);

    void setDefaultsResId(int resId);

    Long getLong(String key);

    double getDouble(String key);

    void fetch();

    boolean getBoolean(String key);

    String getString(String key);
}
