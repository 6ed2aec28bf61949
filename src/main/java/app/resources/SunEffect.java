/*
 * Draws one sun bitmap in a square of side 2*radius centered on the sun's position, and
 * setProgress maps a 0-to-1 progress onto an arc across the width. During the second after
 * startTime, each frame interpolates between fromY and toY and passes the result to setProgress,
 * but only when toY is positive.
 */
package app.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

public class SunEffect extends AnimatedBackground {
    public Sun sun;
    public long startTime;
    public float fromY, toY;
    public float radius;
    public static Bitmap sunBitmap;

    public static Bitmap getSunBitmap() {
        return sunBitmap;
    }

    @Override
    public void initialize(Context context, int width, int height) {
        super.initialize(context, width, height);

        if (sunBitmap == null) {
            sunBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_sun);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (sun == null) {
            sun = new Sun();
        }
        if (sun.draw(canvas)) {
            sun.reset();
        }
    }

    /**
     * Needs sun to exist, which the first draw creates. y is smallest at progress 0.5: with height
     * 1000 it is 300 there and 400 at 0 or 1, so the sun peaks mid-screen.
     */
    public final void setProgress(float progress) {
        radius = this.width / 3;
        sun.x = (int) (progress * this.width);
        sun.y = (int) (this.height * 0.3f + this.height * Math.abs(0.5f - progress) * 0.2f);
    }

    public class Sun {
        public int x;
        public int y;
        public RectF bounds;

        public Sun() {
            this.x = -5000;
            this.bounds = new RectF();
            this.reset();
        }

        /**
         * Returns true once the sun is higher than the top edge by more than its radius, and draw
         * then puts it back at (150, 350).
         */
        public boolean draw(Canvas canvas) {
            if (this.y < -radius) {
                return true;
            }
            long currentTime = System.currentTimeMillis();
            // animate between fromY and toY during one second after startTime
            if (currentTime < startTime + 1000) {
                if (toY > 0) {
                    // For example, fromY 0.2, toY 0.6 and 500 ms elapsed give progress 0.4, so x
                    // becomes 0.4 of the width.
                    float newY = fromY + (toY - fromY) * (currentTime - startTime) / 1000.0f;
                    setProgress(newY);
                }
            }
            bounds.set(
                    x - radius,
                    y - radius,
                    x + radius,
                    y + radius
            );
            canvas.drawBitmap(getSunBitmap(), null, bounds, null);
            return false;
        }

        public void reset() {
            this.x = 150;
            this.y = 350;
        }
    }
}
