/*
 * Animates a burst of 20 star bitmaps thrown from one point, each following a parabolic arc and
 * drawn with a scaling matrix. spawnAt sets the origin and creates or resets all stars. draw
 * renders and steps each star until it leaves through the sides or bottom, and isFinished reports
 * when none are left on screen. Nothing is drawn until spawnAt has run, and initialize loads the
 * shared bitmap only once.
 */
package app.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

public class StarBackground extends AnimatedBackground {

    @Override
    public void reset() {
        super.reset();
    }

    // downward acceleration applied to the stars' vertical motion
    public double gravity = 1.256;

    public class Star {
        public double posX, posY, baseY;
        public float scale;
        public double velocityX, velocityY;
        public int frame = 0;

        public void draw(Canvas canvas) {
            if (isOffScreen()) {
                return;
            }
            // preTranslate after preScale makes points translate first and then scale about the
            // star's position, so the bitmap's centre lands on posX, posY before scaling.
            matrix.reset();
            matrix.preScale(scale, scale, (int) posX, (int) posY);
            matrix.preTranslate((int) posX - starBitmap.getWidth() / 2, (int) posY - starBitmap.getHeight() / 2);
            canvas.drawBitmap(starBitmap, matrix, null);

            frame++;
            posX += velocityX;
            // posY is recomputed from the frame count rather than accumulated: t = frame * 4, so
            // posY = baseY + v*t + gravity/2*t². For example, frame 1 with v = -20 gives t = 4 and
            // posY = baseY - 80 + 10.048 ≈ baseY - 70.
            double time = frame * 20 / 5.0f;
            posY = baseY + time * (velocityY + gravity * 0.5 * time);
        }

        /**
         * Only the sides and the bottom count, so a star above the top stays live while gravity
         * pulls it back down.
         */
        public boolean isOffScreen() {
            if (posX < 0 || posX > width) {
                return true;
            }
            if (posY > height) {
                return true;
            }
            return false;
        }

        public void reset() {
            posX = originX;
            baseY = posY = originY;

            scale = random.nextFloat() / 10f + 1.4f;
            // The launch angle of 45–84 degrees affects only the horizontal speed through its
            // cosine. For example, 60 degrees with base 20 gives velocityX 10, mirrored on a coin
            // flip. velocityY is always upward, between -15.8 and -30.8.
            int angle = random.nextInt(40) + 45;
            velocityX = (random.nextInt(20) + 18) * Math.cos(Math.toRadians(angle));
            velocityY = -(random.nextFloat() * 15 + 15.8);
            if (random.nextBoolean()) {
                velocityX = -velocityX;
            }
            frame = 0;
        }
    }


    public Matrix matrix = new Matrix();
    public static Bitmap starBitmap = null;
    public int originX, originY;
    public List<Star> stars = null;

    @Override
    public void initialize(Context context, int width, int height) {
        super.initialize(context, width, height);
        if (starBitmap == null) {
            starBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_star);
        }
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; stars != null && i < 20; ++i) {
            stars.get(i).draw(canvas);
        }
    }

    public void spawnAt(int x, int y) {
        originX = x;
        originY = y;

        if (stars == null) {
            stars = new ArrayList<Star>();
            for (int i = 0; i < 20; ++i) {
                Star s = new Star();
                s.reset();
                stars.add(s);
            }
        } else {
            for (int i = 0; i < 20; i++) {
                stars.get(i).reset();
            }
        }
    }

    /**
     * Returns true while stars is null, so the animation counts as finished before the first
     * spawnAt.
     */
    public boolean isFinished() {
        for (int i = 0; stars != null && i < stars.size(); ++i) {
            if (!stars.get(i).isOffScreen()) {
                return false;
            }
        }
        return true;
    }
}
