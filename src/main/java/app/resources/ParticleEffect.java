/*
 * Draws a set of sprites that drift across the canvas and respawns each one when it leaves its
 * exit edge, with the theme id choosing bitmaps, sizes, speeds, start positions and which edge
 * counts as the exit. initialize decodes the theme's bitmaps into static fields shared by every
 * instance, and draw must come after it because Particle.reset reads those bitmaps along with the
 * inherited width, height and random. The first draw builds particleCount particles; each later
 * frame draws and advances every particle and resets those that left. For theme 22, the list is
 * also re-sorted by size whenever a particle was created or reset.
 */
package app.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Falling or drifting sprite overlay. Theme ids 15 and 53 use the snow bitmaps, 14 the leaves, 10
 * the clouds and 22 the hot-air balloons; the id also sets sizes, speeds and the exit edge.
 */
public class ParticleEffect extends AnimatedBackground {
    public int themeId;
    public Matrix matrix = new Matrix();
    public Paint paint = new Paint();
    public ArrayList<Particle> particles = null;
    /**
     * Static, so each constructor call overwrites it for all instances; draw reads it only when it
     * builds the list.
     */
    public static int particleCount = 10;
    /**
     * The bitmaps are static, so each set is decoded once and shared; a set is loaded only while
     * its first member is still null.
     */
    public static Bitmap snow1;
    public static Bitmap snow2;
    public static Bitmap snow3;
    public static Bitmap leaf1;
    public static Bitmap leaf2;
    public static Bitmap leaf3;
    public static Bitmap leaf4;
    public static Bitmap cloud1;
    public static Bitmap cloud2;
    public static Bitmap balloon1;
    public static Bitmap balloon2;
    public static Bitmap balloon3;
    public static Bitmap balloon4;

    public ParticleEffect(int themeId) {
        this.themeId = themeId;

        // Defaults to 10, and only theme 22 lowers it to 6; the other branches keep 10.
        particleCount = 10;
        if (themeId == 10) {
            particleCount = 10;
        } else if (themeId == 22) {
            particleCount = 6;
        } else if (themeId == 53) {
            particleCount = 10;
        }
    }

    @Override
    public void initialize(Context context, int width, int height) {
        super.initialize(context, width, height);

        // Only one branch runs per call, picked by themeId, and the null check on the first bitmap
        // of each set skips decoding when an earlier instance already loaded that set.
        if ((snow1 == null && (themeId == 15 || themeId == 53))) {
            snow1 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_snow_01);
            snow2 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_snow_02);
            snow3 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_snow_03);
        } else if (leaf1 == null && themeId == 14) {
            leaf1 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_leaf_01);
            leaf2 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_leaf_02);
            leaf3 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_leaf_03);
            leaf4 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_leaf_04);
        } else if (cloud1 == null && themeId == 10) {
            cloud1 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_cloud_01);
            cloud2 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_cloud_02);
        } else if (balloon1 == null && themeId == 22) {
            balloon1 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_reqiqiu_01);
            balloon2 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_reqiqiu_02);
            balloon3 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_reqiqiu_03);
            balloon4 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.lib2_theme_reqiqiu_04);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        boolean shouldSort = false;

        // The list is built lazily on the first frame and needs a positive height, since
        // Particle.reset calls random.nextInt(height / 2).
        if (particles == null) {
            particles = new ArrayList<Particle>();
            for (int i = 0; i < particleCount; i++) {
                particles.add(new Particle(i));
                shouldSort = true;
            }
        }
        // A particle that reports it has left the view is respawned in place with first=false,
        // which for clouds and balloons places it off screen instead of across the view.
        for (int i = 0; i < particles.size(); i++) {
            if (particles.get(i).drawParticle(canvas)) {
                particles.get(i).reset(false, i);
                shouldSort = true;
            }
        }
        if (shouldSort) {
            // Only balloons are ordered, and the sort runs only when the set changed rather than
            // on every frame.
            if (themeId == 22) {
                // smaller particles are drawn first, larger ones on top
                Collections.sort(particles, new Comparator<Particle>() {
                    @Override
                    public int compare(Particle first, Particle second) {
                        return first.size > second.size ? 1 : -1;
                    }
                });
            }
        }
    }

    /**
     * Holds one sprite's position, velocity in pixels per frame, rotation and opacity; particles
     * read the outer instance's theme and dimensions and all share its single Matrix and Paint.
     */
    public class Particle {
        public float x, y;
        public float speedX, speedY;
        public float size;
        public int angle;

        public int spin;
        public int alpha = 0xff;
        public float scale;
        public Bitmap bitmap;

        public Particle(int index) {
            reset(true, index);
        }

        /**
         * Draws the particle and moves it; returns true when it has left the visible area.
         */
        public boolean drawParticle(Canvas canvas) {
            // Each theme has its own exit test: balloons leave past the right edge, clouds past
            // the left edge, and the rest when they drop below height + size or drift 2*size
            // beyond either side, so a sprite is fully off screen before it is recycled.
            if (themeId == 22) {
                if (x > width + (size * 2)) {
                    return true;
                }
            } else if (themeId == 10) {
                if (x < -size * 2) {
                    return true;
                }
            } else {
                if (x > -size * 2 && y < height + size && x < width + (size * 2)) {
                } else {
                    return true;
                }
            }

            // The matrix is rebuilt each frame; with pre-concatenation the last call applies
            // first, so the bitmap is translated to (x, y), then scaled and rotated about the
            // point (x + w/2, y + w/2), where w is the bitmap width.
            matrix.reset();

            matrix.preRotate(angle, x + bitmap.getWidth() / 2, y + bitmap.getWidth() / 2);
            matrix.preScale(scale, scale, x + bitmap.getWidth() / 2, y + bitmap.getWidth() / 2);
            matrix.preTranslate(x, y);
            // Alpha is set on every draw because the Paint is shared by all particles.
            paint.setAlpha(alpha);
            canvas.drawBitmap(bitmap, matrix, paint);

            // Movement is applied after drawing, so a freshly reset particle is first drawn at its
            // spawn spot. Clouds and balloons never get a speedY or spin, so those stay 0 and they
            // move only horizontally.
            y += speedY;
            x += speedX;
            angle += spin;

            return false;
        }

        /**
         * Picks a random bitmap for the theme and rerolls size, speed, position and opacity; first
         * and index matter only for the starting x of clouds and balloons.
         */
        public void reset(boolean first, int index) {
            if (themeId == 15 || themeId == 53) {
                int bitmapIndex = random.nextInt(3);
                if (bitmapIndex == 0) {
                    bitmap = getSnow1();
                } else if (bitmapIndex == 1) {
                    bitmap = getSnow2();
                } else {
                    bitmap = getSnow3();
                }
            } else if (themeId == 14) {
                int bitmapIndex = random.nextInt(4);
                if (bitmapIndex == 0) {
                    bitmap = getLeaf1();
                } else if (bitmapIndex == 1) {
                    bitmap = getLeaf2();
                } else if (bitmapIndex == 2) {
                    bitmap = getLeaf3();
                } else {
                    bitmap = getLeaf4();
                }
            } else if (themeId == 10) {
                int bitmapIndex = random.nextInt(2);
                if (bitmapIndex == 0) {
                    bitmap = getCloud1();
                } else if (bitmapIndex == 1) {
                    bitmap = getCloud2();
                }
            } else if (themeId == 22) {
                int bitmapIndex = random.nextInt(4);
                if (bitmapIndex == 0) {
                    bitmap = getBalloon1();
                } else if (bitmapIndex == 1) {
                    bitmap = getBalloon2();
                } else if (bitmapIndex == 2) {
                    bitmap = getBalloon3();
                } else {
                    bitmap = getBalloon4();
                }
            }

            // speedX starts as an integer in [0, speedMaxLevel) clamped to at least 1: that gives
            // 1 or 2 normally, and always 1 for snow, where the bound is 2.
            int speedMaxLevel = 3;
            if (themeId == 15 || themeId == 53) {
                speedMaxLevel = 2;
            }
            speedX = random.nextInt(speedMaxLevel);
            if (speedX < 1) {
                speedX = 1;
            }
            // The start height is somewhere in the top half; balloons later replace it with the
            // top quarter.
            y = random.nextInt(height / 2);

            if (themeId == 15 || themeId == 53) {
                // Size is the target drawn width as a fraction of screen width: with width 1000,
                // snow is 30 to 60 px, leaves 80 to 160, clouds 100 to 200 and balloons 150 to
                // 300.
                size = (float) (0.03 * width + random.nextFloat() * width * 0.03f);
                if (random.nextBoolean()) {
                    speedX = -speedX;
                }
            } else if (themeId == 14) {
                size = (float) (0.08 * width + random.nextFloat() * width * 0.08f);
                if (random.nextBoolean()) {
                    speedX = -speedX;
                }
            } else if (themeId == 10) {
                size = (float) (0.1 * width + random.nextFloat() * width * 0.1f);
                // First placement spreads clouds over [0, 2*width) so some are visible at once; a
                // respawn puts them in [width, 2*width), off the right edge, and the negated speed
                // moves them left.
                if (first) {
                    x = random.nextInt(width * 2);
                } else {
                    int rgeX = random.nextInt(width);
                    x = width + rgeX;
                }
                speedX = -speedX;
            } else if (themeId == 22) {
                size = (float) (0.15 * width + random.nextFloat() * width * 0.15f);
                if (first) {
                    // The first three balloons start on screen, spread by thirds of the free
                    // width: with width 1000 and size 200 the free width is 800, so index 1 starts
                    // at 266.67 plus up to 332. The rest start fully off the left edge.
                    if (index <= 2) {
                        float rgeX = width - size;
                        x = rgeX / 3 * index + random.nextInt(width / 3);
                    } else {
                        x = -random.nextInt(width) - size;
                    }
                } else {
                    int rgeX = random.nextInt(width);
                    x = -rgeX;
                    // Clamping to -size keeps a respawned balloon entirely off screen until it
                    // drifts in.
                    if (x > -size) {
                        x = -size;
                    }
                }
                // Balloon speed replaces the integer one: size/width lies between 0.15 and 0.3, so
                // speed runs from about 0.045 to under 0.29 px per frame, and larger balloons move
                // faster.
                speedX = size / width * 0.3f + random.nextFloat() * 0.2f;
                y = random.nextInt(height / 4);
            }

            // Scale maps the bitmap's own width onto size; for example, a 120 px bitmap with size
            // 45 gets 0.375.
            scale = size / bitmap.getWidth();

            if (themeId == 15 || themeId == 53 || themeId == 14) {
                // Snow falls 2 or 3 and leaves 3 to 5 pixels per frame; spin adds 0 to 9 degrees
                // per frame, and angle restarts at 0.
                speedY = speedMaxLevel + random.nextInt(speedMaxLevel);
                spin = random.nextInt(10);
                angle = 0;
            }

            if (themeId == 15 || themeId == 53) {
                // Snow opacity is 85 to 254 out of 255; every other theme is fully opaque.
                alpha = 85 + random.nextInt(170);
            } else {
                alpha = 0xff;
            }

        }
    }

    public static Bitmap getSnow1() {
        return snow1;
    }

    public static Bitmap getSnow2() {
        return snow2;
    }

    public static Bitmap getSnow3() {
        return snow3;
    }

    public static Bitmap getLeaf1() {
        return leaf1;
    }

    public static Bitmap getLeaf2() {
        return leaf2;
    }

    public static Bitmap getLeaf3() {
        return leaf3;
    }

    public static Bitmap getLeaf4() {
        return leaf4;
    }

    public static Bitmap getCloud1() {
        return cloud1;
    }

    public static Bitmap getCloud2() {
        return cloud2;
    }

    public static Bitmap getBalloon1() {
        return balloon1;
    }

    public static Bitmap getBalloon2() {
        return balloon2;
    }

    public static Bitmap getBalloon3() {
        return balloon3;
    }

    public static Bitmap getBalloon4() {
        return balloon4;
    }
}
