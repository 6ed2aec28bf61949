/*
 * Base for canvas-drawn animated backgrounds: initialize stores the view size through setSize,
 * each subclass implements draw for one frame, and all subclasses share one static Random.
 */
package app.resources;

import android.content.Context;
import android.graphics.Canvas;

import java.util.Random;

public abstract class AnimatedBackground {
    public int width;
    public int height;

    public static Random random = new Random();

    public AnimatedBackground() {
    }

    public void initialize(Context context, int width, int height) {
        setSize(width, height);
    }

    public void reset() {
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void draw(Canvas canvas);
}
