/*
 * Tracks one ad show at a time in static fields and watches app background and foreground changes
 * to catch suspicious clicks on monitored proxy types. A type is banned for a set time once these
 * clicks pile up. onAdOpened records the current ad and resets per-show state. onLeftApplication
 * marks a click and may ban the type and end the process. The lifecycle listener registered in
 * init stamps backTime on a background change after a click, and on return judges the time away
 * and the impression-to-click time against AdPreference thresholds. Invalid counts persist per
 * proxy type in AdPreference, and isTypeBanned is the query side, which also flips AdManager's
 * enabled flag.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnono.AdUtils;

import java.util.ArrayList;
import java.util.List;

import ads.core.AdManager;
import app.analytics.AnalyticsTracker;
import app.ads.AdProxy;

public class AdInvalidClickMonitor {

    /**
     * True between onAdOpened and onAdClosed for types 0 and 1 of a monitored proxy; onBackground
     * only stamps backTime while it is set.
     */
    public static boolean adShowing = false;
    /**
     * Set by onLeftApplication and cleared by onAdOpened and on every foreground; reported in the
     * ban and leave-back events.
     */
    public static boolean adClicked = false;
    /**
     * Wall-clock millis when the app went to background after a click, or 0 when no such leave is
     * pending; onForeground only judges a return when this is positive.
     */
    public static long backTime = 0;
    /**
     * Leaves counted by this class, reset to 0 on every foreground, so reportAdLeaveBack sees only
     * the leaves since the previous return.
     */
    public static int clickCount = 0;
    public static int currentAdType;
    public static int currentEntrance;
    /**
     * The ad whose show is being watched, set by onAdOpened and cleared by onAdClosed; bans,
     * counters and leave events only touch preferences when it is non-null.
     */
    public static AdProxy currentAd;
    public static AppLifecycleTracker tracker;
    /**
     * Extra listeners that receive each background and foreground callback after this class's own
     * handling; dispatch holds the list's monitor while iterating.
     */
    public static List<AppLifecycleTracker.AppStateListener> listeners = new ArrayList<>();
    /**
     * Proxy types filled once by init from the monitor-state letters; each callback and ban check
     * here returns early or false for a type not in it.
     */
    public static List<Integer> monitoredTypes = new ArrayList<>();
    /**
     * Returns to the app during the current show: reset by onAdOpened, incremented by
     * reportAdLeaveBack and reported by onAdClosed when above 1.
     */
    public static int leaveCount = 0;

    public static long getBackTime() {
        return backTime;
    }

    public static long setBackTime(long time) {
        backTime = time;
        return time;
    }

    public static AdProxy getCurrentAd() {
        return currentAd;
    }

    public static int getCurrentAdType() {
        return currentAdType;
    }

    public static int getCurrentEntrance() {
        return currentEntrance;
    }

    public static void banAdForInvalidClicks(int invalidBackCount, int invalidImpCount, int clickCount) {
        banAd(invalidBackCount, invalidImpCount, clickCount);
    }

    public static void onLeaveBack() {
        reportAdLeaveBack();

    }

    public static boolean isAdClicked() {
        return adClicked;
    }

    public static boolean setAdClicked(boolean adClickedNew) {
        adClicked = adClickedNew;
        return adClicked;
    }

    public static int setClickCount(int count) {
        clickCount = count;
        return clickCount;
    }

    public static List<AppLifecycleTracker.AppStateListener> getListeners() {
        return listeners;
    }

    public static boolean isAdShowing() {
        return adShowing;
    }


    /**
     * Stamps the current proxy type with the ban time, which isAdBanned measures the ban period
     * from, then zeroes both invalid counters so counting restarts after the ban. The analytics
     * event is still sent with an empty bundle when there is no current ad.
     */
    public static void banAd(int invalidBackCount, int invalidImpCount, int clickCount) {
        AdLog.logError("AdInvalidClickMonitor", "banAd invalidBackCount " + invalidBackCount + ", invalidImpCount " + invalidImpCount + ", clickCount " + clickCount);
         // Returns while a ban is still running so the first timestamp is not pushed forward;
         // isAdBanned also disables the type in AdManager as a side effect of this check.
         if (currentAd != null && isAdBanned(currentAd.getProxyType())) {
            AdLog.logError("AdInvalidClickMonitor", "banAd already banned");
            return;
        }

        Bundle bundle = new Bundle();
        if (currentAd != null) {
            AdPreference.getInstance().setProxyAdBanTimestamp(currentAd.getProxyType(), System.currentTimeMillis());
            bundle.putString("ad_channel", currentAd.getProxyName());
            bundle.putBoolean("ad_click", adClicked);
            bundle.putInt("invalid_bg_count", invalidBackCount);
            bundle.putInt("invalid_imp_count", invalidImpCount);
            bundle.putInt("ad_click_count", clickCount);
            // The unit label joins type and entrance, e.g. type 1 at entrance 3 gives 1_3.
            bundle.putString("ad_unit", currentAdType + "_" + currentEntrance);
            AdPreference.getInstance().setInvalidBackCount(currentAd.getProxyType(), 0);
            AdPreference.getInstance().setInvalidImpCount(currentAd.getProxyType(), 0);
        }

        AnalyticsTracker.getInstance().logEvent("ad_banned", bundle);
    }

    /**
     * Buckets the time since backTime, with each lower bound inclusive and each upper bound
     * exclusive; e.g. 4500 ms passes the 3000 check and is under 5000, giving 3~5s.
     * reportAdLeaveBack calls it from onForeground before backTime is reset to 0.
     */
    public static String getLeaveDurationLabel() {
        long leaveDuration = System.currentTimeMillis() - backTime;
        if( leaveDuration < 1000) {
            return "~1s";
        }
        else if (leaveDuration < 2000) {
            return "1~2s";
        }
        else if (leaveDuration < 3000) {
            return "2~3s";
        }

        else if (leaveDuration < 5000) {
            return "3~5s";
        }
        else if (leaveDuration < 10000) {
            return "5~10s";
        }
        else if (leaveDuration < 15000) {
            return "10~15s";
        }
        else if (leaveDuration < 30000) {
            return "15~30s";
        }
        else if (leaveDuration < 60000) {
            return "30~60s";
        }
        else if (leaveDuration < 60 * 1000 *2) {
            return "1~2m";
        }
        else if (leaveDuration < 60 * 1000 *5) {
            return "2~5m";
        }
        else if (leaveDuration < 60 * 1000 * 10) {
            return "5~10m";
        }
        else if (leaveDuration < 60 * 1000 * 30) {
            return "10~30m";
        }
        else if (leaveDuration < 60 * 1000 * 60) {
            return "30~60m";
        }
        else {
            return "1h~";
        }
    }


    /**
     * Lifecycle registration needs an Application, so any other context returns before setup and
     * leaves monitoredTypes empty, which makes every monitored-type check false.
     */
    public static void init(Context context) {
        if (!(context instanceof Application)) {
            return;
        }

        tracker = new AppLifecycleTracker();
        tracker.register((Application) context, new AppLifecycleTracker.AppStateListener() {

            // A time away below invalid_click_time (3000 ms by default) counts as an invalid
            // return, e.g. coming back after 1200 ms.
            public final boolean isBackInvalid(long backTime) {
                if (backTime < AdPreference.getInstance().getInvalidClickTime()) {
                    return true;
                }
                return false;
            }

            // A non-positive impression-to-click duration is never invalid. With the default
            // impression time of 0, this check never fires until a value is configured.
            public final boolean isImpInvalid(AdProxy currentAd, int type, int entrance) {
                // The proxy reports the impression-to-click time for this type and entrance; only
                // a positive value under the setting counts, e.g. 400 ms against a 1000 ms
                // setting.
                if (currentAd == null) {
                    return false;
                }
                long clickDuration = currentAd.getImpressionToClickDuration(type, entrance);
                if (clickDuration > 0 && clickDuration < AdPreference.getInstance().getInvalidClickImpTime()) {
                    AdLog.logError("AdInvalidClickMonitor" , "isInvalidImpClickTime adtype " + currentAd + ", entrance " + entrance + ", duration " + clickDuration + ", checkTime " + AdPreference.getInstance().getInvalidClickImpTime());
                    return true;
                }
                return false;
            }


            // Judges invalid clicks only when a leave was stamped after a click, then always
            // clears backTime, adClicked and clickCount before forwarding to listeners, so the
            // next leave starts fresh.
            @Override
            public void onForeground() {
                // App moved to foreground
                if (AdInvalidClickMonitor.getBackTime() > 0) {
                    AdLog.logError("AdInvalidClickMonitor", "Application  is onFront");
                    long backTmDur = System.currentTimeMillis() - AdInvalidClickMonitor.getBackTime();
                    AdLog.logError("AdInvalidClickMonitor", "back time " + backTmDur);
                    if (AdInvalidClickMonitor.getCurrentAd() != null) {
                        // The two checks run independently, so one return can add to both
                        // counters.
                        boolean invalidBack = isBackInvalid(backTmDur);
                        boolean invalidImp = isImpInvalid(AdInvalidClickMonitor.getCurrentAd(), AdInvalidClickMonitor.getCurrentAdType(), AdInvalidClickMonitor.getCurrentEntrance());
                        if (invalidBack || invalidImp) {
                            // Invalid click


                            int invalidBackCount = (int) AdPreference.getInstance().getInvalidBackCount(AdInvalidClickMonitor.getCurrentAd().getProxyType());
                            // Stored counts are read, bumped for whichever check fired and
                            // compared as a sum; e.g. stored 0 and 0 plus one invalid back gives
                            // 1, which meets the default threshold of 1 and bans at once.
                            if (invalidBack) {
                                invalidBackCount++;
                            }
                            int invalidImpClickCount = (int) AdPreference.getInstance().getInvalidImpCount(AdInvalidClickMonitor.getCurrentAd().getProxyType());
                            if (invalidImp) {
                                invalidImpClickCount++;
                            }
                            if (invalidBackCount + invalidImpClickCount >= AdPreference.getInstance().getInvalidClickThreshold()) {
                                // The bumped counts are not saved on this path because banAd
                                // zeroes the stored counters anyway.
                                banAdForInvalidClicks(invalidBackCount, invalidImpClickCount,
                                        AdInvalidClickMonitor.getCurrentAd().getClickCount(AdInvalidClickMonitor.getCurrentAdType(), AdInvalidClickMonitor.getCurrentEntrance()));
                            } else {
                                // Below the threshold the bumped counts are saved per proxy type
                                // so later returns add up.
                                AdLog.logError("AdInvalidClickMonitor", "invalid click increase invalidBackCount:" + invalidBackCount + ", invalidImpClickCount:" + invalidImpClickCount + ", type:" + AdInvalidClickMonitor.getCurrentAd().getProxyType());
                                AdPreference.getInstance().setInvalidBackCount(AdInvalidClickMonitor.getCurrentAd().getProxyType() , invalidBackCount);
                                AdPreference.getInstance().setInvalidImpCount(AdInvalidClickMonitor.getCurrentAd().getProxyType() , invalidImpClickCount);
                            }
                        }
                    }

                    // Reported for every stamped return, valid or not, while backTime still holds
                    // the leave time that the duration label needs.
                    AdInvalidClickMonitor.onLeaveBack();
                }
                AdInvalidClickMonitor.setBackTime(0);
                AdInvalidClickMonitor.setAdClicked(false);
                AdInvalidClickMonitor.setClickCount(0);
                synchronized (AdInvalidClickMonitor.getListeners()) {
                    for (AppLifecycleTracker.AppStateListener listener : AdInvalidClickMonitor.getListeners()) {
                        listener.onForeground();
                    }
                }


            }

            // A background change only counts as a leave when the current ad is showing and has
            // been clicked; otherwise backTime stays 0 and the next foreground skips the judgment.
            @Override
            public void onBackground() {
                // App moved to background
                if (AdInvalidClickMonitor.isAdShowing() && AdInvalidClickMonitor.getCurrentAd() != null) {
                    if (AdInvalidClickMonitor.isAdClicked()) {
                        AdLog.logError("AdInvalidClickMonitor", "Application  is onBack");
                        AdInvalidClickMonitor.setBackTime(System.currentTimeMillis());

                    }
                }
                synchronized (AdInvalidClickMonitor.getListeners()) {
                    for (AppLifecycleTracker.AppStateListener listener : AdInvalidClickMonitor.getListeners()) {
                        listener.onBackground();
                    }
                }
            }
        });

        // Defaults to AF when unset, which enables types 0 and 1.
        String monitor_state = AdPreference.getInstance().getAdClickMonitorState();

        // Each letter in the monitor setting enables monitoring of one proxy type
        if (!TextUtils.isEmpty(monitor_state)) {
            // Order in the string does not matter and letters without a branch are ignored; e.g.
            // AU yields types 0 and 2.
            if ((monitor_state.indexOf('A')) >= 0) {
                monitoredTypes.add(0);
            }
            if ((monitor_state.indexOf('U')) >= 0) {
                monitoredTypes.add(2);
            }
            if ((monitor_state.indexOf('F')) >= 0) {
                monitoredTypes.add(1);
            }
            if ((monitor_state.indexOf('H')) >= 0) {
                monitoredTypes.add(3);
            }
            if ((monitor_state.indexOf('T')) >= 0) {
                monitoredTypes.add(4);
            }
            if ((monitor_state.indexOf('I')) >= 0) {
                monitoredTypes.add(5);
            }
            if ((monitor_state.indexOf('P')) >= 0) {
                monitoredTypes.add(6);
            }
            if ((monitor_state.indexOf('S')) >= 0) {
                monitoredTypes.add(7);
            }
            if ((monitor_state.indexOf('V')) >= 0) {
                monitoredTypes.add(8);
            }
            if ((monitor_state.indexOf('Y')) >= 0) {
                monitoredTypes.add(9);
            }
            if ((monitor_state.indexOf('T')) >= 0) {
                monitoredTypes.add(10);
            }

        } else {
            // An empty stored setting still monitors type 0.
            monitoredTypes.add(0);
        }


    }

    /**
     * The time ban is checked first and short-circuits the daily check; both checks set the type's
     * enabled flag in AdManager, so this call also syncs that flag.
     */
    public static boolean isTypeBanned(int type) {
        return isAdBanned(type) || isDailyClickBanned(type);
    }

    /**
     * Compares the stored daily click count with ad_click_daily_max (10 by default) and sets the
     * type's enabled flag to match, so a count below the maximum re-enables it; e.g. 10 clicks
     * against a maximum of 10 is banned. Any exception is printed and treated as not banned.
     */
    public static boolean isDailyClickBanned(int proxyType) {
        try {
            if (!isMonitoredType(proxyType)) {
                return false;
            }

            //judge ad is banned
            int maxDailyCount = AdPreference.getInstance().getAdClickDailyMax();
            int clickCount = (int) AdPreference.getInstance().getDailyClickCount(proxyType);
            if (clickCount >= maxDailyCount) {
                AdManager.getInstance().setAdEnabled(proxyType, false);
                AdLog.logError("AdInvalidClickMonitor", "isDailyClickCountBan ban ad");
                return true;
            }else{
                AdManager.getInstance().setAdEnabled(proxyType, true);

                AdLog.logError("AdInvalidClickMonitor", "isDailyClickCountBan ban reset");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A positive ban timestamp keeps the type disabled until ad_ban_time (12 hours by default) has
     * passed; e.g. banned at T, at T + 43200001 ms the stamp is cleared, the type is re-enabled
     * and false is returned. Exactly T + 43200000 still counts as banned because the test is
     * strictly greater. Exceptions return false.
     */
    public static boolean isAdBanned(int proxyType) {
        try {
            if (!isMonitoredType(proxyType)) {
                return false;
            }
            long banTimestamp = AdPreference.getInstance().getProxyAdBanTimestamp(proxyType);
            // Zero is the not-banned marker, both as the preference default and as the value the
            // expiry branch writes.
            if (banTimestamp <= 0) {
                return false;
            }
            if (System.currentTimeMillis() > banTimestamp + AdPreference.getInstance().getAdBanTime()) {
                AdPreference.getInstance().setProxyAdBanTimestamp(proxyType, 0);
                AdManager.getInstance().setAdEnabled(proxyType, true);

                AdLog.logError("AdInvalidClickMonitor", "banAd reset proxyType:" + proxyType);
                return false;
            }
            AdManager.getInstance().setAdEnabled(proxyType, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean isMonitoredType(int type) {
        try {
            return monitoredTypes.contains(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Ends the VM with status 0; onLeftApplication schedules it 1000 ms after finishing the task.
     */
    public static void exitProcess() {
        System.exit(0);
    }

    /**
     * Only types 0 and 1 clear adShowing, matching onAdOpened, but currentAd is dropped for any
     * type, which ends monitoring of that show. The click count comes from the proxy argument
     * while the names in the event come from currentAd.
     */
    public static void onAdClosed(AdProxy proxy, int type, int entrance) {
        if (!AdInvalidClickMonitor.isMonitoredType(proxy.getProxyType())) {
            return;
        }
        AdLog.logError("AdInvalidClickMonitor", "onAdClosed " + type);
        if (type == 0 || type == 1) {
            adShowing = false;
        }

        if (currentAd != null) {

            int clickCount = proxy.getClickCount(type, entrance);

            // Logged only when the user left and came back more than once, or the proxy reports
            // more than one click for this show.
            if (leaveCount > 1 || clickCount > 1) {
                Bundle bundle = new Bundle();
                bundle.putString("ad_channel", currentAd.getProxyName());
                bundle.putString("ad_unit", currentAdType + "_" + currentEntrance);
                bundle.putInt("ad_leave_count", leaveCount);
                bundle.putInt("ad_click_count", clickCount);
                AnalyticsTracker.getInstance().logEvent("admodule_ad_leave_count", bundle);

            }
            currentAd = null;
        }
    }

    /**
     * Sends one leave-back event per return with the duration bucket and counts the return in
     * leaveCount for onAdClosed; without a current ad nothing is sent or counted.
     */
    public static void reportAdLeaveBack() {
        Bundle bundle = new Bundle();
        if (currentAd != null) {
            AdLog.logError("AdInvalidClickMonitor", "onAdLeaveBack " + currentAd.getProxyName() + ", " + currentAdType + "_" + currentEntrance);
            bundle.putString("ad_channel", currentAd.getProxyName());
            bundle.putBoolean("ad_click", adClicked);
            bundle.putInt("ad_click_count", clickCount);
            bundle.putString("ad_unit", currentAdType + "_" + currentEntrance);
            bundle.putString("ad_leave_duration", getLeaveDurationLabel());
            AdInvalidClickMonitor.leaveCount++;
            AnalyticsTracker.getInstance().logEvent("admodule_ad_leave_back", bundle);
        }
    }

    /**
     * For types 0 and 1, each leave marks a click. Once the proxy's click count reaches
     * getOnceClickThreshold (3 by default), the type is banned, the current task is removed, and
     * the process exits 1000 ms later on the UI thread.
     */
    public static void onLeftApplication(AdProxy proxy, int type, int entrance) {
        if (!AdInvalidClickMonitor.isMonitoredType(proxy.getProxyType())) {
            return;
        }
        AdLog.logError("AdInvalidClickMonitor", "onALeftApplication adType:" + type + ", clickCount " + proxy.getClickCount(type, entrance));
        // The adClicked flag set here is what lets onBackground stamp backTime for the leave that
        // follows.
        if (type == 0 || type == 1) {
            adClicked = true;
            AdInvalidClickMonitor.clickCount++;
            // The proxy's own per-show count is compared, not this class's clickCount, which every
            // foreground resets.
            int clickCount = proxy.getClickCount(type, entrance);
            long onceClickThreshold = AdPreference.getInstance().getOnceClickThreshold();
            if (clickCount >= onceClickThreshold) {
                AdLog.logError("AdInvalidClickMonitor", "ad click count exceeds the limit " + onceClickThreshold + ", to be banned!!!");
                // The stored invalid counts are passed only for reporting; banAd stamps and clears
                // counts for currentAd, not for this proxy argument.
                banAd((int) AdPreference.getInstance().getInvalidBackCount(proxy.getProxyType()),
                        (int) AdPreference.getInstance().getInvalidImpCount(proxy.getProxyType()),
                        proxy.getClickCount(type, entrance));
                AnalyticsTracker.getInstance().logEvent("admob_exit", null);
                try {
                    // If finishing the task throws, the exception is printed and the delayed exit
                    // is never scheduled.
                    Activity activity = AdManager.getInstance().getCurrentActivity();
                    if (activity != null) {
                        activity.finishAndRemoveTask();
                    }
                    AdUtils.runOnUiThread(() -> exitProcess(), 1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Starts a new watched show for types 0 and 1 by replacing currentAd and resetting the click,
     * back-time and leave state; other types leave the watched show as it is.
     */
    public static void onAdOpened(AdProxy proxy, int type, int entrance) {
        if (!AdInvalidClickMonitor.isMonitoredType(proxy.getProxyType())) {
            return;
        }
        AdLog.logError("AdInvalidClickMonitor", "onAdOpened " + type);
        if (type == 0 || type == 1) {
            adShowing = true;
            currentAd = proxy;
            currentAdType = type;
            currentEntrance = entrance;
            adClicked = false;
            backTime = 0;
            leaveCount = 0;
        }
    }

}
