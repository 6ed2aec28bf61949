/*
 * Makes bitmaps from three sources and writes them out as PNG. decodeUri reads through
 * UiContext.context, so that must be set first; the other methods use only their arguments.
 */
package util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import app.core.UiContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmaps of views, picked images and files.
 */
public class BitmapUtils {

    /**
     * Draws the view as it is laid out now into a new bitmap.
     */
    public static Bitmap snapshot(View view, boolean hasAlpha) {
        // createBitmap refuses a zero width or height, so a view that is not laid out yet gives a
        // 1x1 bitmap instead of throwing. RGB_565 drops the alpha channel and uses two bytes per
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                hasAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Decodes a content uri, halving the size while the longer side stays at least maxSize.
     * Returns null when it cannot be read or decoded.
     */
    public static Bitmap decodeUri(Uri uri, int maxSize) {
        ContentResolver resolver = UiContext.context.getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = resolver.openInputStream(uri);
            // This first pass only fills outWidth and outHeight. It uses up the stream, so a
            // second stream is opened for the real decode.
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sampleSize = 1;
            // Example: a 4000x3000 image with maxSize 1000. 4000/2 is 2000 and 4000/4 is 1000,
            // both at least 1000, but 4000/8 is 500, so sampleSize ends at 4 and the result is
            // about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxSize) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap as PNG, creating the missing folders.
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            // The result of mkdirs is not checked; if the folders cannot be made, FileOutputStream
            // throws FileNotFoundException to the caller.
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
