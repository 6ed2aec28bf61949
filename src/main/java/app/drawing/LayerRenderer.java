/*
 * Contract for drawing a layer onto a canvas within given bounds, using a paint and root bitmap.
 */
package app.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface LayerRenderer {
    void setBounds(Rect bounds);

    void draw(Canvas canvas, Paint paint, Bitmap rootBitmap);
}
