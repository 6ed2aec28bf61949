/*
 * Every accessor goes through getResources, which reads UiContext.context on each call. Results
 * therefore follow whatever resources the application context returns at that moment, and
 * UiContext.context must be set first.
 */
package util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.core.UiContext;

/**
 * Static resource accessor over the application's resources. Once the application returns the
 * ThemeResources wrapper, colours, drawables and dimensions of the active theme are returned.
 */
public class ResUtils {

    public static Resources getResources() {
        return UiContext.context.getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static String getFormattedString(int id, Object... args) {
        return getResources().getString(id, args);
    }

    public static int getColor(int id) {
        // Uses the lookups that take no theme, so the id resolves through the Resources object
        // alone.
        return getResources().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    /**
     * The dimension in whole pixels.
     */
    public static int getDimension(int id) {
        // The cast truncates toward zero, e.g. 10.5 pixels gives 10.
        return (int) getResources().getDimension(id);
    }

    /**
     * The drawable as a bitmap; a drawable that is not a bitmap is drawn at its intrinsic size.
     */
    public static Bitmap getBitmap(int id) {
        Drawable drawable = getDrawable(id);
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable hands back its own bitmap, so changing or recycling the result also
            // affects that drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A colour drawable reports an intrinsic size of -1; the max turns that into a 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
