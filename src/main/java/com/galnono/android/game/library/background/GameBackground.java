/*
 * Shows a game background in one of three forms: a center-cropped bitmap with optional animated
 * effect layers, a looping muted video in a separate BGVideoView, or a plain bitmap handed to a
 * separate still-image view. Ids map to int arrays in a static registry filled by
 * registerBackground, while ids 99999 and 99998 load an image file and a video file from the paths
 * given to setSources. Both must be set up before showBackground runs. A DrawThread that is
 * started and stopped with the surface repaints the bitmap and layers about every 20 ms. It shares
 * bgBitmap, srcRect, dstRect and layers with the UI thread, which changes them in applyBg,
 * onSizeChanged and updateBitmap.
 */
package com.galnono.android.game.library.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.resources.AnimatedBackground;
import app.resources.BubbleBackground;
import effects.LibStrings;
import app.resources.ParticleEffect;
import app.resources.StarEffect;
import app.resources.SunEffect;

import util.ToastUtils;
import util.ResUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GameBackground extends SurfaceView {

    /**
     * Each value holds a resource id at index 0, either a drawable or a raw video, and an extra
     * number at index 1 that getBgExtra reads. Insertion order is kept so getRandomBgId can pick
     * an entry by position.
     */
    public static LinkedHashMap<Integer, int[]> bgResources = new LinkedHashMap<>();
    public static String imagePath;
    public static String videoPath;

    public BGVideoView videoView;
    /**
     * 0 means no background is set: updateBitmap does nothing for it, and showBackground sets it
     * first to force applyBg to rebuild.
     */
    public int bgId = 0;
    public Canvas canvas = null;
    public Bitmap bgBitmap = null;
    public Rect srcRect = new Rect();
    public RectF dstRect = new RectF();
    /**
     * Anti-aliasing and bitmap filtering are switched on for every frame so the scaled crop draws
     * smoothly.
     */
    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public int viewWidth, viewHeight;
    public List<AnimatedBackground> layers = new ArrayList<>();
    /**
     * When this is set, plain bitmap backgrounds become this view's background and the surface is
     * hidden.
     */
    public View stillImageView = null;
    public ArrayList<Object> objects = new ArrayList<>();
    public DrawThread drawThread;
    /**
     * showBackground uses this in place of any id that is neither registered nor 99999 or 99998.
     */
    public static int defaultBgId = 1;

    public class DrawThread extends Thread {

        public SurfaceHolder holder;
        /**
         * Volatile so that a requestStop call from the UI thread is seen by the drawing loop
         * without locking.
         */
        public volatile boolean stopRequested;

        public DrawThread(SurfaceHolder holder) {
            stopRequested = false;
            this.holder = holder;
            holder.setFormat(PixelFormat.TRANSPARENT);
        }

        public void requestStop() {
            stopRequested = true;
        }

        /**
         * Synchronized on the thread object, which is the same lock held while a frame is drawn,
         * so the holder is never swapped in the middle of a frame.
         */
        public synchronized void setHolder(SurfaceHolder holder) {
            this.holder = holder;
            holder.setFormat(PixelFormat.TRANSPARENT);
        }

        @Override
        public void run() {
            while (!stopRequested) {
                try {
                    long start = System.currentTimeMillis();
                    synchronized (this) {
                        // Video backgrounds are left to the video view, so no frame is drawn while
                        // one is active.
                        if (!isVideoBg(GameBackground.this.bgId) && holder != null) {
                            Canvas canvas;
                            // Hardware canvases are used from API 26 onward; a null canvas from
                            // either call skips the frame.
                            if (Build.VERSION.SDK_INT >= 26)
                                canvas = holder.lockHardwareCanvas();
                            else
                                canvas = holder.lockCanvas();
                            if (canvas != null) {
                                canvas.setDrawFilter(drawFilter);
                                // Failures while drawing are caught inside the lock so
                                // unlockCanvasAndPost still runs and the surface is not left
                                // locked.
                                try {
                                    if (bgBitmap != null)
                                        canvas.drawBitmap(bgBitmap, srcRect, dstRect, null);
                                    // Layers are drawn in list order on top of the bitmap while
                                    // the list's own lock is held.
                                    synchronized (layers) {
                                        for (int i = 0; i < layers.size(); i++) {
                                            layers.get(i).draw(canvas);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                holder.unlockCanvasAndPost(canvas);
                            }
                        }
                    }


                    try {
                        long cost = System.currentTimeMillis() - start;
                        // Targets about 50 frames a second: a frame that took 8 ms sleeps 12 ms,
                        // and one that took 25 ms still sleeps 5 ms.
                        if (20 > cost)
                            Thread.sleep(20 - cost);
                        else
                            Thread.sleep(5);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public GameBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurfaceCallback();
    }

    public final void initSurfaceCallback() {
        getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A new thread is started for each created surface, since a Thread that has
                // finished cannot be started again.
                drawThread = new DrawThread(holder);
                drawThread.start();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (drawThread != null) {
                    drawThread.requestStop();
                    boolean retry = true;
                    // Blocks until the thread exits, retrying if interrupted, so no frame is drawn
                    // after the surface is gone.
                    while (retry) {
                        try {
                            drawThread.join();
                            drawThread = null;
                            retry = false;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Passes the new holder so later frames lock the current surface.
                if (drawThread != null)
                    drawThread.setHolder(holder);
            }
        });

        // The transparent format keeps pixels that the bitmap and layers leave undrawn
        // transparent.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    /**
     * Drawing happens on DrawThread through the holder, so the view's own draw pass paints
     * nothing.
     */
    @Override
    public void onDraw(Canvas canvas) {

    }

    /**
     * Does nothing for the id already shown. Otherwise it resets and drops the old layers, reloads
     * the bitmap, then adds effect layers by id: 10, 14, 15 and 22 get particles, 1 and 16 get
     * stars, 53 gets stars with particles on top, 12 gets bubbles and 17 gets a sun. Layers start
     * at the current viewWidth and viewHeight, which are 0 before the first size change, and
     * onSizeChanged resizes them later.
     */
    public void applyBg(int id) {
        if (bgId == id)
            return;

        if (bgId != id && layers != null) {
            for (AnimatedBackground l : layers) {
                l.reset();
            }
            layers.clear();
        }

        bgId = id;
        updateBitmap();



        if (bgId == 15 || bgId == 14 || bgId == 10 || bgId == 22) {
            ParticleEffect effect = new ParticleEffect(id);
            effect.initialize(getContext(), viewWidth, viewHeight);
            layers.add(effect);

        } else if (bgId == 1 || bgId == 16 || bgId == 53) {

            StarEffect effect = new StarEffect(bgId);
            effect.initialize(getContext(), viewWidth, viewHeight);
            layers.add(effect);
            if (bgId == 53) {
                ParticleEffect particleEffect = new ParticleEffect(id);
                particleEffect.initialize(getContext(), viewWidth, viewHeight);
                layers.add(particleEffect);
            }
        } else if (bgId == 12) {
            BubbleBackground effect = new BubbleBackground();
            effect.initialize(getContext(), viewWidth, viewHeight);
            layers.add(effect);
        } else if (id == 17) {
            SunEffect effect = new SunEffect();
            effect.initialize(getContext(), viewWidth, viewHeight);
            layers.add(effect);
        }
    }

    /**
     * The id must be registered; otherwise the lookup yields null and indexing it throws
     * NullPointerException.
     */
    public static int getBgExtra(int bkId) {
        return bgResources.get(bkId)[1];
    }

    public static void registerBackground(int id, int[] values) {
        bgResources.put(id, values);
    }

    /**
     * Picks a random position and walks the entries in insertion order up to it, so with ids 1, 12
     * and 23 registered and r = 2 the result is 23. An empty registry makes nextInt throw
     * IllegalArgumentException.
     */
    public static int getRandomBgId() {
        int r = new Random().nextInt(bgResources.size());
        int i = 0;
        int val = 0;
        for (Map.Entry<Integer, int[]> e : bgResources.entrySet()) {
            if (i == r) {
                val = e.getKey();
                break;
            }
            i++;
        }
        return val;
    }

    public static void setSources(String imgPath, String videoPath, int defaultId) {
        GameBackground.imagePath = imgPath;
        GameBackground.videoPath = videoPath;
        defaultBgId = defaultId;
    }

    /**
     * Lists the same ids that applyBg gives effect layers, so showBackground keeps the surface
     * visible for them.
     */
    public static boolean isAnimatedBg(int id) {
        return id == 1 || id == 14 || id == 15 || id == 10 || id == 12 || id == 16 || id == 17 || id == 22 || id == 53;
    }

    /**
     * Id 23 plays its registered raw video, and 99998 plays the file at videoPath.
     */
    public static boolean isVideoBg(int id) {
        return id == 23 || id == 99998;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // An unchanged size skips reloading the bitmap.
        if (w == viewWidth && h == viewHeight)
            return;

        viewWidth = w;
        viewHeight = h;

        // The whole view is the destination, and updateBitmap then picks a source crop to match
        // this size.
        dstRect.set(0, 0, w, h);

        updateBitmap();

        for (AnimatedBackground l : layers) {
            l.setSize(viewWidth, viewHeight);
        }
    }

    /**
     * Decodes the bitmap for bgId and sets srcRect to a centered crop with the view's aspect
     * ratio, so drawing it into dstRect fills the view without distortion.
     */
    public final void updateBitmap() {
        if (bgId == 0) return;

        // 99999 decodes the file at imagePath; decodeFile returns null if the file can't be read,
        // which leaves srcRect as it was.
        if (bgId == 99999) {
            bgBitmap = BitmapFactory.decodeFile(imagePath);
        } else if (bgId == 99998) {
            bgBitmap = null;
        } else {
            // Every bundled id must be registered through registerBackground before it is shown.
            if (!bgResources.containsKey(bgId))
                throw new RuntimeException("must call registerBackground(id, values) first before your activity created");
            bgBitmap = BitmapFactory.decodeResource(getContext().getResources(), bgResources.get(bgId)[0]);
        }

        if (bgBitmap != null) {
            int w = bgBitmap.getWidth();
            int h = bgBitmap.getHeight();

            // An image wider than the view keeps its full height and trims the sides. For example,
            // a 1920x1080 image in a 1080x1920 view gives viewRatio 0.5625, ww 607 and a srcRect x
            // range of 656 to 1263. A taller image keeps its full width and trims the top and
            // bottom instead.
            float viewRatio = 1f * viewWidth / viewHeight;
            float imageRatio = 1f * w / h;

            if (imageRatio < viewRatio) {
                int hh = (int) (w / viewRatio);
                srcRect.set(0, (h - hh) / 2, w, (h + hh) / 2);
            } else {
                int ww = (int) (h * viewRatio);
                srcRect.set((w - ww) / 2, 0, (w + ww) / 2, h);
            }
        }
    }

    /**
     * Resetting bgId to 0 first makes applyBg rebuild even when the same id is shown again.
     * Returns the id actually used, which is defaultBgId for an unknown id.
     */
    public int showBackground(int bkId) {
        bgId = 0;

        if (bgResources.containsKey(bkId) || bkId == 99999 || bkId == 99998) {
            // known background, keep it
        } else {
            bkId = defaultBgId;
        }
        applyBg(bkId);

        if (videoView != null) {
            try {
                if (isVideoBg(bkId)) {
                    videoView.setVisibility(View.VISIBLE);
                    // fillParent clears old enlarging margins, and BGVideoView works out new ones
                    // when its size next changes.
                    videoView.fillParent();

                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The background video plays silently.
                            mp.setVolume(0, 0);
                        }
                    });

                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Restarting on completion makes the video loop.
                            videoView.start();
                        }
                    });

                    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // Only this error pair shows the unsupported-format toast. Returning
                            // true marks every error as handled, so the completion listener is not
                            // called for it.
                            if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == Integer.MIN_VALUE) {
                                ToastUtils.show(ResUtils.getString(LibStrings.lib_unsupported_format), Toast.LENGTH_LONG);
                            }
                            return true;
                        }
                    });

                    String v;
                    if (99998 == bkId) {
                        v = Uri.fromFile(new File(videoPath)).toString();
                    } else {
                        v = "android.resource://" + getContext().getPackageName() + "/" + bgResources.get(bkId)[0];
                    }
                    videoView.setVideoURI(Uri.parse(v));
                    videoView.start();
                } else {
                    videoView.pause();
                    videoView.setVisibility(View.INVISIBLE);
                }
            } catch (Error e) {
                e.printStackTrace();
            }
        }

        if (stillImageView != null) {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
            stillImageView.setBackground(null);
            // Plain bitmap backgrounds move to the still view and the surface is hidden; animated
            // or video backgrounds, or those without a bitmap, keep the surface visible with the
            // still view cleared.
            if (!isVideoBg(bkId) && !isAnimatedBg(bkId) && bgBitmap != null) {
                setVisibility(View.INVISIBLE);
                stillImageView.setBackground(new BitmapDrawable(GameBackground.this.getResources(), bgBitmap));
            }

        } else if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        return bkId;
    }

    public void pauseVideo() {
        if (videoView != null) {
            // Pauses only when the current background is a video.
            if (isVideoBg(bgId))
                videoView.pause();
        }
    }

    public void setBkViewForStillImgBk(View v) {
        stillImageView = v;
    }

    /**
     * Call this once the video view has a parent, since that parent is checked here; the field is
     * assigned before the check runs.
     */
    public void setVideoView(BGVideoView videoView) {
        this.videoView = videoView;
        View parent = (View) videoView.getParent();
        if (!(parent instanceof FrameLayout) && !(parent instanceof RelativeLayout)) {
            throw new RuntimeException("BGVideoView parent view must be FrameLayout or RelativeLayout");
        }
    }

}
