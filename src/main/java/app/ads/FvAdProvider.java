/*
 * Serves an in-app dialog ad rather than a network ad. The show path builds the dialog through
 * reflection and maps its dismiss, click and show outcomes to the provider's listener. Only kinds
 * 0 and 1 are registered, each with one FvDialogAd per entrance and no ad unit id. Readiness comes
 * from random rolls against online and offline probabilities that AdPreference holds per ad type
 * and entrance, and the result used depends on whether the network is available. Nothing is
 * preloaded: load is empty and both preload checks return false. tryShowAds forces a fresh roll
 * before a show.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.galnono.AdUtils;
import com.galnono.android.game.library.ui.dialog.AdDialog;
import ads.AdLog;
import ads.AdPreference;
import ads.core.AdEntrance;
import app.analytics.AnalyticsTracker;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Random;

public class FvAdProvider extends AdProxy {
    public Context context;

    public FvAdProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getProxyName() {
        return "FvAd";
    }

    @Override
    public int getProxyType() {
        return -1;
    }

    /**
     * Returns true whenever wrappers exist for type and entrance, whatever the rolls decide. It
     * only forces a new roll of the side matching current connectivity: online (1) when the
     * network is available and offline (2) otherwise. Any exception gives false.
     */
    public boolean tryShowAds(int type, int entrance) {
        try {
            AdWrapper[] adWrappers = getAdsByType(type, entrance);
            if (adWrappers == null || adWrappers.length == 0)
                return false;

            for (AdWrapper wrapper : adWrappers) {
                if (wrapper instanceof FvDialogAd) {
                    ((FvDialogAd) wrapper).updateProbabilities(AdUtils.isNetworkAvailable(context) ? 1 : 2, true);
                }
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void initAdsOfType0(int type, String[] adids) {
        // adids is ignored; a single dialog wrapper with an empty id serves the entrance.
        FvDialogAd openDialog = new FvDialogAd(0, type);
        this.adsOfType0.put(type, new AdWrapper[]{openDialog});
    }

    @Override
    public void initAdsOfType1(int type, String[] adids) {
        FvDialogAd interstitialDialog = new FvDialogAd(1, type);
        this.adsOfType1.put(type, new AdWrapper[]{interstitialDialog});
    }

    @Override
    public void initAdsOfType2(int type, String[] adids, AdEntrance entrance) {

    }

    @Override
    public boolean supportsPreload() {
        // load does nothing for these dialogs, so the provider opts out of preloading.
        return false;
    }

    @Override
    public void initAdsOfType3(int type, String[] adids) {

    }

    @Override
    public void initAdsOfType4(int type, String[] adids) {

    }

    @Override
    public void initAdsOfType5(int type, String[] adids) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean canPreload(int type, int entrance) {
        return false;
    }

    /**
     * Holds the result of the latest roll for each connectivity state. The constructor rolls both,
     * so a new wrapper already has an answer.
     */
    public class FvDialogAd extends AdWrapper {
        public boolean offlineReady;
        public boolean onlineReady;

        public FvDialogAd(int type, int entrance) {
            super(type, entrance, "");
            refreshProbability(0);
        }

        /**
         * Unforced roll, so it is skipped if another roll happened within the last 3 s.
         */
        public final void refreshProbability(int type) {
            updateProbabilities(type, false);
        }

        public long lastUpdateTime;

        // type 1 rolls only the online chance, 2 only the offline one, anything else both;
        // unless forced, a roll within 3 s of the previous one is skipped
        public final void updateProbabilities(int type, boolean force) {
            try {
                // uptimeMillis is monotonic, so changes to the wall clock do not move the 3 s
                // window. lastUpdateTime 0 means no roll has happened yet.
                long now = SystemClock.uptimeMillis();
                if (!force && lastUpdateTime != 0 && now - lastUpdateTime < 3000) {
                    return;
                }
                Random r = new Random();
                // One value from 0 to 99 is shared by both sides, so when the two probabilities
                // are equal the results agree.
                int value = r.nextInt(100);
                if (type != 2) {
                    float prob = AdPreference.getInstance().getFvOnlineProb(adType, entranceType);
                    boolean canShowOnline = false;
                    // Example: prob 0.3 gives a bound of 30, so values 0 to 29 pass, a 30% chance.
                    // A prob of 1 or more always passes, and 0 never does.
                    if (prob >= 1) {
                        canShowOnline = true;
                    } else if (value < prob * 100) {
                        canShowOnline = true;
                    }
                    onlineReady = canShowOnline;
                    AdLog.logError("FvAd", "updateProb online entrance " + entranceType + ", prob " + prob + ", canShowOnline " + onlineReady + ", adtype " + adType + ", value " + value);
                }


                if (type != 1) {
                    float prob = AdPreference.getInstance().getFvOfflineProb(adType, entranceType);
                    boolean canShowOffline = false;
                    if (prob >= 1) {
                        canShowOffline = true;
                    } else if (value < prob * 100) {
                        canShowOffline = true;
                    }
                    offlineReady = canShowOffline;
                    AdLog.logError("FvAd", "updateProb offline entrance " + entranceType + ", prob " + prob + ", canShowOffline " + offlineReady + ", adtype " + adType + ", value " + value);
                }

                // An exception skips this stamp and clears both flags instead.
                lastUpdateTime = now;
            } catch (Exception e) {
                e.printStackTrace();
                onlineReady = false;
                offlineReady = false;
            }
        }

        public boolean isOfflineReady() {
            return offlineReady;
        }

        public boolean isOnlineReady() {
            return onlineReady;
        }

        @Override
        public void load() {

        }

        @Override
        public boolean canShow() {
            // Does not roll. It combines the base check with the stored result for current
            // connectivity, so it can refuse where isReady would roll again.
            boolean ret = super.canShow();
            if (ret) {
                if (AdUtils.isNetworkAvailable(context)) {
                    ret = isOnlineReady();
                } else {
                    ret = isOfflineReady();
                }
            }
            return ret;
        }

        @Override
        public boolean isReady() {
            boolean ret = false;
            try {
                if (AdUtils.isNetworkAvailable(context)) {
                    // Only a failed result for the current side is rolled again, and the 3 s
                    // throttle still applies: calls within 3 s of a failed roll keep returning
                    // false.
                    if (!isOnlineReady()) {
                        refreshProbability(1);
                    }
                    ret = isOnlineReady();
                    AdLog.logError("FvAd", "isLoaded online " + ret);
                } else {
                    if (!isOfflineReady()) {
                        refreshProbability(2);
                    }
                    ret = isOfflineReady();
                    AdLog.logError("FvAd", "isLoaded offline " + ret);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ret = false;
            }
            return ret;
        }

        @Override
        public void show(Activity activity, ViewGroup parentView) {
            try {

                // the dialog is created and wired up through reflection
                Class adDialogClazz = Class.forName("com.galnono.android.game.library.ui.dialog.AdDialog");
                Constructor<?> constructor = adDialogClazz.getDeclaredConstructor(Context.class, String.class);
                constructor.setAccessible(true);
                // The dialog is given the activity and the ad list string from AdPreference.
                Object obj = constructor.newInstance(activity, AdPreference.getInstance().getFvAdList());

                Class dismissListenerClass = Class.forName("android.content.DialogInterface$OnDismissListener");
                InvocationHandler dismissHandler = new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Only onDismiss is acted on, and it is reported to the listener as a
                        // close.
                        if (method.getName().equals("onDismiss")) {
                            listener.onAdClosed(FvAdProvider.this, adType, entranceType);
                        }
                        return null;
                    }
                };
                Object dismissListenerProxy = Proxy.newProxyInstance(dismissListenerClass.getClassLoader(),
                        new Class[]{dismissListenerClass}, dismissHandler);

                Method method = adDialogClazz.getMethod("setOnDismissListener", dismissListenerClass);
                method.invoke(obj, dismissListenerProxy);

                InvocationHandler onAdClickHandler = new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            if (method.getName().equals("onAdClick")) {
                                // The clicked item's package arrives as the first argument and is
                                // logged with the click event.
                                String pkg = (String) args[0];

                                Bundle bundle = new Bundle();
                                bundle.putString("package", pkg);
                                AnalyticsTracker.getInstance().logEvent("fvad_dialog_click", bundle);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                };

                Object adClickListenerProxy = Proxy.newProxyInstance(AdDialog.OnAdClickListener.class.getClassLoader(),
                        new Class[]{AdDialog.OnAdClickListener.class}, onAdClickHandler);

                method = adDialogClazz.getMethod("setOnAdClickListener", AdDialog.OnAdClickListener.class);
                method.invoke(obj, adClickListenerProxy);

                method = adDialogClazz.getMethod("canShow");
                // The dialog's own canShow decides; a refusal is reported as onAdShowFailed rather
                // than thrown.
                boolean canShow = (boolean) method.invoke(obj);
                if (canShow) {
                    method = adDialogClazz.getDeclaredMethod("show");
                    method.invoke(obj);
                    AnalyticsTracker.getInstance().logEvent("fvad_dialog_show", null);

                    if (listener != null) {
                        // A shown dialog is reported as opened, impression and rewarded, in that
                        // order, all at once.
                        listener.onAdOpened(FvAdProvider.this, adType, entranceType);
                        listener.onAdImpression(FvAdProvider.this, adType, entranceType);
                        listener.onAdRewarded(FvAdProvider.this, adType, entranceType);
                    }
                } else {
                    if (listener != null) {
                        listener.onAdShowFailed(FvAdProvider.this, adType, entranceType);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any reflection or dialog failure is reported as a failed show.
                if (listener != null) {
                    listener.onAdShowFailed(FvAdProvider.this, adType, entranceType);
                }
            }
        }
    }
}
