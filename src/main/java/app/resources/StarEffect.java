/*
 * Animates four twinkling sprites that each grow to a peak scale, shrink back, then vanish for a
 * random pause before respawning at a new spot. initialize decodes the sprite set for the type
 * once into starBitmaps: two images for types 1 and 53, four for type 16. reset drops that list so
 * the next initialize decodes it again. draw creates the stars lazily and asks each one to draw
 * itself.
 */
package app.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class StarEffect extends AnimatedBackground {
    public int starType;
    public RectF bounds = new RectF();
    public ArrayList<Star> stars = null;
    public List<Bitmap> starBitmaps;

    public StarEffect(int starType) {
        this.starType = starType;
    }

    @Override
    public void reset() {
        starBitmaps.clear();
        starBitmaps = null;
    }

    @Override
    public void initialize(Context context, int width, int height) {
        super.initialize(context, width, height);

        if (starBitmaps == null) {
            starBitmaps = new ArrayList<>();
            if (starType == 1 || starType == 53) {
                starBitmaps.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_star));
                starBitmaps.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_star2));
            } else if (starType == 16) {
                starBitmaps.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_bolang_01));
                starBitmaps.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_bolang_02));
                starBitmaps.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_bolang_03));
                starBitmaps.add(BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_bolang_04));
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (stars == null) {
            stars = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                stars.add(new Star());
            }
        }
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).draw(canvas);
        }
    }

    /**
     * Scale changes by one step per frame, and all stars reuse the outer effect's single bounds
     * rect in turn.
     */
    public class Star {
        public int x;
        public int y;
        public int rotation;
        public double maxScale;
        public double minScale;
        public double scale;
        public double step = 0;
        public int lifetime;
        public int starSize;
        public int delay;
        public boolean growing;

        public Star() {
            delay = -1;
            starSize = 40;
            growing = true;
            reset();
        }

        /**
         * Grows the star up to maxScale, then shrinks it to minScale and respawns it after a delay.
         */
        public void draw(Canvas canvas) {
            // While delay is positive the star is hidden and delay drops by 20 per frame, so a
            // delay of 1000 to 1999 lasts 50 to 100 frames; -1 means no pause.
            if (delay > 0) {
                delay = delay - 20;
                return;
            }
            // At the peak the direction flips and the scale drops by one step at once; at the
            // bottom while shrinking, the star respawns elsewhere with a new pause and skips this
            // frame.
            if (scale >= maxScale && growing) {
                growing = false;
                scale = maxScale - step;
            } else if (scale <= minScale && !growing) {
                reset();
                this.delay = random.nextInt(1000) + 1000;
                return;
            }

            // The draw rect is a square centered on (x, y): with scale 1.45 a 40 px star becomes
            // 58 px, with a half-size of 29.
            int size = (int) (starSize * scale);
            bounds.set(
                    x - size / 2,
                    y - size / 2,
                    x + size / 2,
                    y + size / 2
            );

            if (rotation > 0) {
                canvas.save();
                // Rotates about the star's center. Save and restore keep the rotation off later
                // draws.
                canvas.rotate(rotation, x, y);
            }

            // A random image on every frame makes the sprite flicker among the set, and a null
            // source rect draws the whole bitmap scaled into bounds.
            canvas.drawBitmap(
                    starBitmaps.get(random.nextInt(starBitmaps.size())),
                    null,
                    bounds,
                    null
            );

            if (rotation > 0) {
                canvas.restore();
            }

            if (growing) {
                scale = scale + step;
            } else {
                scale = scale - step;
            }
        }

        /**
         * Rotation is 0 to 29 degrees but is zeroed half the time, so only some stars are tilted.
         */
        public void reset() {
            x = random.nextInt(width);
            y = random.nextInt(height * 3 / 4);
            rotation = random.nextInt(30);
            if (random.nextBoolean()) {
                rotation = 0;
            }
            maxScale = random.nextFloat() / 10 + 1.4;
            minScale = 0.1;

            if (starType == 16) {
                lifetime = random.nextInt(400) + 800;
            } else {
                lifetime = random.nextInt(200) + 400;
            }
            // A random starting point between min and max keeps the first stars out of step. step
            // divides the range by lifetime/20 frames using integer division: lifetime 500 gives
            // 25 steps, so with maxScale 1.45 the step is 1.35/25 = 0.054. Type 16 lifetimes of
            // 800 to 1199 give 40 to 59 steps, a slower pulse.
            scale = minScale + ((random.nextFloat()) * (maxScale - minScale));
            step = (maxScale - minScale) / (lifetime / 20);
            growing = true;

            delay = -1;
        }

    }
}
