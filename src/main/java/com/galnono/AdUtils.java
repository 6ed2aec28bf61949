/*
 * Static helpers used by the ad code: AES encryption and decryption, hex and MD5 digests, package
 * and device queries, network-state checks, main-thread scheduling, and parsing key/value XML
 * configs into a map. Several methods read the appContext stored by init, so init must run before
 * isDeviceSupportRewardedAd, isMobileDataOpen, isNetworkConnected, isWifiAvailable or isWifiOpen,
 * or they throw a NullPointerException. checkGoogleReachable, isGoogleAvailable and ReachCallback
 * share the static reachability flag and worker thread. runOnUiThread and the two remove methods
 * share one main-looper Handler, which getHandler creates lazily.
 */
package com.galnono;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ads.AdLog;

public class AdUtils implements NoFullGuard {

    private static final String TAG = "AdUtils";
    /**
     * Set only by init; it stays null until then.
     */
    private static Context appContext;
    private static Handler handler;
    /**
     * Null means not yet decided. Once it is set, isDeviceSupportRewardedAd returns the cached
     * answer without checking the display again.
     */
    private static Boolean isDeviceSupportedRewardedAd;
    /**
     * Only ever set to true, by a successful check; a failed check leaves it false so a later call
     * tries again.
     */
    private static boolean mGoogleAvailable;
    /**
     * Non-null only while a reachability check is running; the worker clears it in its finally
     * block.
     */
    private static Thread mGoogleReachThread;
    private static Object handlerLock = new Object();

    /**
     * AES in CBC mode with PKCS5 padding, so the output is always a whole number of 16-byte
     * blocks: 20 input bytes give 32, and exactly 16 also give 32. The key must be 16, 24 or 32
     * bytes and the IV 16 bytes. Any failure returns null rather than throwing.
     */
    public static byte[] aesCBCEncrypt(byte[] src, byte[] key, byte[] iv) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
            return cipher.doFinal(src);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Base64-decodes src, decrypts it with AES in ECB mode (no IV) and reads the plaintext as
     * UTF-8. A bad key, bad padding or bad Base64 all return null.
     */
    public static String aesDecrypt(String src, byte[] aesKey) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] result = cipher.doFinal(Base64.decode(src, Base64.DEFAULT));
            return new String(result, "utf-8");
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * Returns lowercase hex, two characters per byte. Null or empty input gives null, not an empty
     * string.
     */
    public static String bytesToHexString(byte[] bArray) {
        StringBuilder sb = new StringBuilder("");
        if (bArray == null || bArray.length <= 0) {
            return null;
        }
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF stops the sign from extending: byte -1 becomes 255, giving "ff"
            // instead of "ffffffff".
            int v = bArray[i] & 0xFF;
            String sTemp = Integer.toHexString(v);
            // Single-digit values get a leading zero, so 0x0A becomes "0a" and the output length
            // is always twice the input length.
            if (sTemp.length() < 2) {
                sb.append(0);
            }
            sb.append(sTemp);
        }
        return sb.toString();
    }

    /**
     * Three paths. If an earlier check succeeded, the callback gets true at once on the caller's
     * thread. If a check is running, a helper thread waits for it and reports the shared flag.
     * Otherwise a new low-priority worker runs the check. On the last two paths the callback runs
     * on a background thread, not the UI thread.
     */
    public static void checkGoogleReachable(final ReachCallback callback) {
        if (!mGoogleAvailable) {
            if (mGoogleReachThread != null) {
                // A check is running: this caller hears its result when it ends.
                final Thread running = mGoogleReachThread;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            running.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onResult(mGoogleAvailable);
                        }
                    }
                }).start();
                return;
            }

            mGoogleReachThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection request = null;
                    try {
                        // A completed connect counts as reachable; the response code is never
                        // read. Any exception, including the 500 ms connect timeout, reports
                        // false.
                        request = (HttpURLConnection) new URL("http://www.google.com").openConnection();
                        request.setConnectTimeout(500);
                        request.setDoOutput(true);
                        request.setDoInput(true);
                        request.setUseCaches(false);
                        request.connect();
                        mGoogleAvailable = true;
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                    finally {
                        if (request != null) {
                            request.disconnect();
                        }
                        // Clearing the reference lets the next call start a fresh check instead of
                        // joining this finished one.
                        mGoogleReachThread = null;
                    }
                }
            });

            mGoogleReachThread.setPriority(Thread.MIN_PRIORITY);
            mGoogleReachThread.start();
        } else {
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    /**
     * applyDimension multiplies by the display density and the cast truncates: 10 dp at density
     * 2.75 gives 27.5, which becomes 27.
     */
    public static int dipToPx(Context c, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, c.getResources().getDisplayMetrics());
    }

    /**
     * Returns null if the label lookup throws.
     */
    public static String getAppName(Context context) {
        String name = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo packageInfo = context.getApplicationInfo();
            name = String.valueOf(packageManager.getApplicationLabel(packageInfo));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Returns the ISO country code of the locale in the resources' configuration, or an empty
     * string when that locale has no country.
     */
    public static String getCountryZipCode(Context context) {
        //获取手机所在国家
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Returns null for anything that is not a regular file, and for any read or digest error.
     * Otherwise the file is read in 1024-byte chunks and the 16-byte digest comes back as 32 hex
     * characters.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bytesToHexString(digest.digest());
    }

    /**
     * The lock makes sure concurrent first callers end up with one shared Handler bound to the
     * main looper.
     */
    public static Handler getHandler() {
        synchronized (handlerLock) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }

        return handler;
    }

    /**
     * Returns the bytes of the first signature entry, or null when the package name is not found.
     */
    public static byte[] getSignature(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return packageInfo.signatures[0].toByteArray();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns -1 when the package is missing or the lookup throws; errors are swallowed.
     */
    public static int getVersionCode(PackageManager pm, String pkg) {
        int versionCode = -1;
        try {
            PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_CONFIGURATIONS);
            if (info != null) {
                versionCode = info.versionCode;
            }
        } catch (Exception e) {
        }

        return versionCode;
    }

    /**
     * Stores the given context as-is; it must be called before any method that reads appContext.
     */
    public static void init(Context context) {
        appContext = context;
    }

    /**
     * True only when the package manager returns info for pkg; any lookup exception gives false.
     */
    public static boolean installed(Context ctx, String pkg) {
        PackageInfo info = null;
        try {
            info = ctx.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
        }
        return info != null;
    }

    public static boolean isAdbEnabled(Context context) {
        ContentResolver cr = context.getContentResolver();
        // A missing setting defaults to 0, so an absent value reads as disabled.
        boolean en = (Settings.Secure.getInt(cr, Settings.Global.ADB_ENABLED, 0) > 0);
        AdLog.logError(TAG, "isAdbEnabled " + en);
        return en;
    }

    /**
     * A refresh rate strictly between 0 and 20 Hz means unsupported: 15 Hz gives false, while 60
     * Hz and 0 (unreported) give true. If the check throws, true is returned without being cached,
     * so the next call checks again.
     */
    public static boolean isDeviceSupportRewardedAd() {
        if (isDeviceSupportedRewardedAd != null) {
            return isDeviceSupportedRewardedAd;
        }

        try {
            WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            float rate = windowManager.getDefaultDisplay().getRefreshRate();
            AdLog.logError(TAG, "device refresh rate " + rate);
            if  (rate > 0 && rate < 20) {
                isDeviceSupportedRewardedAd = Boolean.FALSE;
                return false;
            }

            isDeviceSupportedRewardedAd = Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 返回Google是否可用
     */
    public static boolean isGoogleAvailable() {
        // Reports only the cached flag; it never starts a check, so it stays false until
        // checkGoogleReachable succeeds.
        return mGoogleAvailable;
    }

    /**
     * 判断移动数据是否打开
     */
    public static boolean isMobileDataOpen() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 23 and up only the active network's transport matters; older versions also
        // require the network to be connected and of mobile type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true;
                }
            }
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the passed context, so it does not need init. On API 23 and up it requires the INTERNET
     * capability, which, unlike isNetworkConnected, does not require the network to be validated.
     */
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (networkCapabilities != null) {
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    return true;
                }
            }
            return false;
        }

        NetworkInfo cmInfo = cm.getActiveNetworkInfo();
        return cmInfo != null && cmInfo.isConnected();
    }

    /**
     * 判断是否有网络
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (networkCapabilities != null) {
                // VALIDATED makes this stricter than isNetworkAvailable on API 23 and up: a
                // network that is up but not validated gives false here.
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return true;
                }
            }
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works out the screen diagonal in inches from the pixel counts and the per-axis dpi. For
     * example, 1200x1920 at 240 dpi gives 5 and 8 inches, and sqrt(25+64) ≈ 9.43, so it counts as
     * a tablet; 7 inches is the threshold.
     */
    public static boolean isTablet(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double term1 = Math.pow(1.0 * dm.widthPixels / dm.xdpi, 2);
        double term2 = Math.pow(1.0 * dm.heightPixels / dm.ydpi, 2);
        double size = Math.sqrt(term1 + term2);
        return size >= 7.0;
    }

    public static boolean isUiThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static boolean isUsbCharging(Context context) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver returns the last sticky battery broadcast without
        // subscribing to future ones.
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // The charging status is only logged; the return value depends on the plug type alone.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        AdLog.logError(TAG, "isCharding " + isCharging + ", isUsb " + usbCharge);
        return usbCharge;
    }

    /**
     * Before API 23 this also counts ethernet and does not require the network to be connected,
     * unlike isWifiOpen, which needs a connected Wi-Fi network there.
     */
    public static boolean isWifiAvailable() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                }
            }
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWifiOpen() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                }
            }
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Expects entry elements that each hold key and value elements. Each entry start clears both
     * fields, so an entry missing either part is dropped. A pair is stored only at the entry's end
     * tag, and a repeated key keeps its last value. A null parser gives an empty map. A parse or
     * IO error stops parsing and returns the pairs collected so far.
     */
    public static Map<String, Object> parseRemoteConfigs(XmlPullParser parser) throws Exception{
        Map<String, Object> config = new HashMap<>();
        if (parser == null) {
            return config;
        }

        try {
            int eventType = parser.getEventType();
            String key = null;
            String value = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (XML_NAME_ENTRY.equals(parser.getName())) {
                            key = null;
                            value = null;
                        } else if (XML_NAME_KEY.equals(parser.getName())) {
                            key = parser.nextText();
                        } else if (XML_NAME_VALUE.equals(parser.getName())) {
                            value = parser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (XML_NAME_ENTRY.equals(parser.getName())) {
                            if (key != null && value != null) {
                                AdLog.logError(TAG, "add test config key " + key + ", value " + value);
                                config.put(key, value);
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Removes only pending posts of this runnable from the shared handler; a runnable that
     * runOnUiThread already ran inline is unaffected.
     */
    public static void removeHandlerCallback(Runnable run) {
        getHandler().removeCallbacks(run);
    }

    /**
     * Does the same as removeHandlerCallback.
     */
    public static void removeOnUiThread(Runnable run) {
        getHandler().removeCallbacks(run);
    }

    public static void removeViewParent(View v) {
        // The cast assumes the parent is a ViewGroup; a view with no parent is left alone.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
    }

    public static void runOnUiThread(Runnable run) {
        runOnUiThread(run, 0);
    }

    public static void runOnUiThread(Runnable run, long delayMillis) {
        // Runs inline only on the UI thread with zero delay. From any other thread, even with zero
        // delay, the runnable is posted and runs later on the main thread.
        if (isUiThread() && delayMillis == 0) {
            run.run();
        } else {
            getHandler().postDelayed(run, delayMillis);
        }
    }

    /**
     * Reads the stream as UTF-8 through a new pull parser; errors creating the parser or setting
     * its input propagate to the caller.
     */
    public static Map<String, Object> parseRemoteConfigs(InputStream is) throws Exception {
        XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = pullFactory.newPullParser();
        parser.setInput(is, "UTF-8");
        return parseRemoteConfigs(parser);

    }

    /**
     * Element names read by parseRemoteConfigs.
     */
    private static final String XML_NAME_ENTRY = "entry";
    private static final String XML_NAME_KEY = "key";
    private static final String XML_NAME_VALUE = "value";

    /**
     * Always returns false.
     */
    public static boolean isDebugOrInnerTest() {
        return false;
    }


    /**
     * Called once per checkGoogleReachable call that passes a non-null callback; only the
     * cached-success path calls it on the caller's thread.
     */
    public interface ReachCallback {
        void onResult(boolean avaiable);
    }
}
