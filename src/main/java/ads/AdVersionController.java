/*
 * Reads a remote JSON config, decides whether the installed build is older than a configured
 * version, picks a localized message and shows an update dialog built by reflection. checkUpdate
 * claims a static activity hash so that one activity owns the check, and resetActivity releases
 * that claim only when called with the same hash. A JSON error, a missing message or the absence
 * of both URLs ends the check quietly. Reflection failures are caught and printed, so a missing
 * dialog class never reaches the caller.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galnono.AdUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import remoteconfig.RemoteConfig;

public class AdVersionController {
    /**
     * A value of -1 means no activity holds the check; checkUpdate sets it and resetActivity
     * clears it.
     */
    public static int activityHash = -1;

    public static void resetActivity(int hash) {
        // Only the owning activity's hash clears the slot, so another activity calling this leaves
        // the claim in place.
        if (hash == activityHash) {
            activityHash = -1;
            AdLog.logError("AdVersionController", "reset verion control");
        }

    }

    public static void checkUpdate(Activity activity) {
        // only the first activity that reaches this check may show the dialog
        if (activity == null || activityHash > 0 && activityHash != activity.hashCode()) {
            AdLog.logError("AdVersionController", "not the first activity pass");
        } else {
            // The claim is stored before the config is read, so this activity stays the owner even
            // when no dialog is shown.
            activityHash = activity.hashCode();
            String config = RemoteConfig.getInstance().getString("Ad_Version_Control");
            if (!TextUtils.isEmpty(config)) {
                boolean canSkip;
                String marketUrl;
                String httpUrl;
                String packageName;
                String message;
                try {
                    JSONObject json = new JSONObject(config);
                    int versionCode = AdUtils.getVersionCode(activity.getPackageManager(), activity.getPackageName());
                    marketUrl = json.optString("MarketUrl", "");
                    httpUrl = json.optString("HttpUrl", "");
                    // A missing CanSkip defaults to 1, which makes the update skippable.
                    canSkip = json.optInt("CanSkip", 1) == 1;
                    if (json.optInt("RequireUpdate", 0) != 1) {
                        return;
                    }

                    // The default equals the installed code, so a missing Version makes the next
                    // check return. For example, with installed code 12, Version 15 continues and
                    // Version 12 returns.
                    int latestVersion = json.optInt("Version", versionCode);
                    if (latestVersion <= versionCode) {
                        return;
                    }

                    packageName = json.optString("PackageName", "");
                    message = null;
                    String localeKey = null;
                    if (json.has("UpdateMessage")) {
                        JSONObject messages = json.getJSONObject("UpdateMessage");
                        // The key is always language + "_" + country, so separator is never
                        // negative. For example, "pt_BR" tries "pt_BR", then "pt", then "en". With
                        // an empty country the key is "de_" and the second lookup is "de".
                        int separator = (localeKey = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry()).indexOf("_");
                        // prefer language_country, then language, then English
                        if (messages.has(localeKey)) {
                            message = messages.getString(localeKey);
                        } else if (messages.has(localeKey.substring(0, separator))) {
                            message = messages.getString(localeKey.substring(0, separator));
                        } else {
                            // getString throws JSONException if "en" is absent, and the catch
                            // below then ends the check.
                            message = messages.getString("en");
                        }
                    }

                    // This stays null only when the config has no UpdateMessage object.
                    if (message == null) {
                        AdLog.logError("AdVersionController", "invalid empty message");
                        return;
                    }

                    if (TextUtils.isEmpty(marketUrl) && TextUtils.isEmpty(httpUrl)) {
                        AdLog.logError("AdVersionController", "invalid empty url");
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    Class dialogClass = Class.forName("com.galnono.android.game.library.ui.dialog.VersionUpdateDialog");
                    Object dialog;
                    // When a different, configured package is already installed, the dialog gets
                    // that package name instead of the URLs; if that update is skippable, nothing
                    // is shown.
                    if (!TextUtils.isEmpty(packageName) && !packageName.equals(activity.getPackageName()) && AdUtils.installed(activity, packageName)) {
                        if (canSkip) {
                            return;
                        }

                        Constructor installedConstructor = dialogClass.getDeclaredConstructor(new Class[]{Context.class, String.class, String.class});
                        installedConstructor.setAccessible(true);
                        dialog = installedConstructor.newInstance(new Object[]{activity, message, packageName});
                    } else {
                        // Boolean.class must match the declared wrapper parameter, so canSkip is
                        // autoboxed when passed to newInstance.
                        Constructor updateConstructor = dialogClass.getDeclaredConstructor(new Class[]{Context.class, String.class, Boolean.class, String.class, String.class});
                        updateConstructor.setAccessible(true);
                        dialog = updateConstructor.newInstance(new Object[]{activity, message, canSkip, marketUrl, httpUrl});
                    }

                    // getDeclaredMethod finds show only if the dialog class itself declares it; an
                    // inherited-only show throws and is caught below.
                    Method showMethod = dialogClass.getDeclaredMethod("show");
                    showMethod.setAccessible(true);
                    showMethod.invoke(dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
