/*
 * Draws ten bitmap bubbles that rise, may grow and fade out, and recycles each one at a new random
 * spot once it is invisible or above the top edge. initialize loads the three shared bubble
 * bitmaps and the Paint once per process. draw creates the bubbles lazily on its first call, so
 * width and height must already be positive by then because Random.nextInt rejects a zero bound.
 * After that, each draw call advances and redraws every bubble.
 */
package app.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class BubbleBackground extends AnimatedBackground {

    public double dragFactor = 0.1541;

    public static Paint bubblePaint;
    public static Bitmap bubbleBlue = null;
    public static Bitmap bubbleRed = null;
    public static Bitmap bubbleWhite = null;

    public boolean largeBubbles = true;

    public class Bubble {
        public int posX;
        public int posY;
        public float radius;
        public float growth; // radius growth rate
        public float maxRadius;
        public int fadeStep;
        public int alpha;

        public RectF bounds = new RectF();
        public Bitmap bitmap;

        public Bubble() {
            reset();
        }

        public boolean updateAndDraw(Canvas canvas) {
            // Returning true makes draw reset the bubble. That happens when it is fully faded or
            // when its centre is more than one radius above the top, so the whole bitmap is off
            // screen.
            if (alpha <= 0 || posY < 0 - radius) {
                return true;
            }

            bounds.set(posX - radius, posY - radius, posX + radius, posY + radius);
            // The Paint is static and shared, so each bubble sets its own alpha just before
            // drawing.
            bubblePaint.setAlpha(alpha);
            canvas.drawBitmap(bitmap, null, bounds, bubblePaint);

            // Rise speed grows with radius squared, and the result is cast back to int. For
            // example, radius 50 gives 0.1541 * 2500 * 20 / 1000 ≈ 7.705, so posY 100 becomes 92.
            posY -= dragFactor * radius * radius * 20 / 1000.0d;
            if (radius < maxRadius) {
                radius += growth;
            }

            alpha -= fadeStep;
            return false;
        }

        public void reset() {
            posX = random.nextInt(width);
            posY = random.nextInt(height);
            // Large bubbles start at their cap of 40–59 and so never grow. Small ones start at
            // 8–11 and grow by growth each frame up to a cap of 20–29.
            if (largeBubbles) {
                maxRadius = 40 + random.nextInt(20);
                radius = maxRadius;
            } else {
                radius = 8 + random.nextInt(4);
                maxRadius = 20 + random.nextInt(10);
                if (maxRadius < radius) {
                    maxRadius = radius + 1;
                }
            }
            growth = 0.2f;
            // (2000 + 0..999) / 20 gives 100–149, and integer division makes the step 1 or 2. For
            // example, 2500 gives 125, and 255 / 125 = 2, so alpha reaches 0 after 128 frames.
            fadeStep = 255 / ((2000 + random.nextInt(1000)) / 20);
            alpha = 255;

            int type = random.nextInt(3);
            if (type == 0) {
                bitmap = bubbleWhite;
            } else if (type == 1) {
                bitmap = bubbleBlue;
            } else {
                bitmap = bubbleRed;
            }
        }
    }

    public ArrayList<Bubble> bubbles = null;


    @Override
    public void initialize(Context context, int width, int height) {
        super.initialize(context, width, height);

        if (bubbleBlue == null) {
            bubbleBlue = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_bubble_blue);
            bubbleRed = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_bubble_red);
            bubbleWhite = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_bubble_white);
            bubblePaint = new Paint();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bubbles == null) {
            bubbles = new ArrayList<Bubble>();
            for (int i = 0; i < 10; ++i) {
                bubbles.add(new Bubble());
            }
        }

        for (int i = 0; i < bubbles.size(); ++i) {
            if (bubbles.get(i).updateAndDraw(canvas)) {
                bubbles.get(i).reset();
            }
        }
    }
}
