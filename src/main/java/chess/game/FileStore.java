/*
 * Stateless static helpers: readFile and writeFile move whole files as byte arrays, isEmpty and
 * isZero test strings and floats, createShareIntent builds a send intent, and the rest are
 * one-line calls into ExitHelper, AppUtils, ToastUtils and DeviceUtils.
 */
package chess.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import device.DeviceUtils;
import util.AppUtils;
import util.ExitHelper;
import util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File, string and main-thread helpers of the game. The thread, toast, store and screen helpers
 * hand on to the util classes.
 */
public class FileStore {
    /**
     * The store this build is published on.
     */
    public static final String CHANNEL = "play";

    public static byte[] readFile(String path) throws IOException {
        File file = new File(path);
        // The buffer is sized from File.length before the stream opens; a missing file reports
        // length 0, and the FileInputStream constructor then throws FileNotFoundException.
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int offset = 0;
            int read;
            // read may fill less than asked, so the loop resumes at offset until the buffer is
            // full or the stream ends; if the file shrank meanwhile, the remaining bytes stay 0.
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) != -1) {
                offset += read;
            }
        } finally {
            in.close();
        }
        return data;
    }

    public static void writeFile(String path, byte[] data) throws IOException {
        // FileOutputStream creates the file or truncates an existing one; a missing parent
        // directory makes the constructor throw FileNotFoundException.
        FileOutputStream out = new FileOutputStream(path);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isZero(float value) {
        // Absolute tolerance of 0.000001: 0.0000005f counts as zero, 0.00001f does not.
        return Math.abs(value) < 0.000001f;
    }

    public static void sleep(long millis) {
        ExitHelper.sleep(millis);
    }

    public static void runOnMainThread(Runnable runnable) {
        ExitHelper.post(runnable);
    }

    public static boolean isChannel(String channel) {
        // Ignores case, so "Play" matches; null returns false rather than throwing.
        return CHANNEL.equalsIgnoreCase(channel);
    }

    public static boolean isMarketAvailable(Context context) {
        return AppUtils.hasGooglePlay(context);
    }

    public static void openMarket(Context context) {
        AppUtils.openRecommend(context);
    }

    public static void showToast(int resId, int duration) {
        ToastUtils.show(resId, duration);
    }

    public static boolean isLargeScreen(Context context) {
        return DeviceUtils.isTablet(context);
    }

    /**
     * A send intent with the text, and the stream when there is one.
     */
    public static Intent createShareIntent(String text, Uri stream, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (stream != null) {
            intent.putExtra(Intent.EXTRA_STREAM, stream);
        }
        return intent;
    }
}
