/*
 * Exercises GameBackground under Robolectric. setUp registers six bundled backgrounds, gives
 * setSources the image path, the video folder and 44, and lays the view out at 90 by 160 beside
 * the BGVideoView it drives. The tests call showBackground with animated, unregistered, still and
 * video ids, draw effect layers onto real bitmaps, and run a lone StarBackground burst to its end.
 */
package com.galnono.android.game.library.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import app.resources.AnimatedBackground;
import app.resources.ParticleEffect;
import app.resources.StarBackground;
import app.resources.StarEffect;
import app.ids.DrawableIds;
import chess.game.ChessPaths;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameBackgroundTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private GameBackground background;
    private BGVideoView videoView;

    @Before
    public void setUp() {
        // Registered and set up as ChessActivity does it.
        int[][] bundled = {{1, DrawableIds.lib2_bg_01, DrawableIds.lib2_bg_01_thumbnail},
                {12, DrawableIds.lib2_bg_12, DrawableIds.lib2_bg_12_thumbnail},
                {14, DrawableIds.lib2_bg_14, DrawableIds.lib2_bg_14_thumbnail},
                {15, DrawableIds.lib2_bg_15, DrawableIds.lib2_bg_15_thumbnail},
                {44, DrawableIds.lib2_bg_44, DrawableIds.lib2_bg_44_thumbnail},
                {53, DrawableIds.lib2_bg_53, DrawableIds.lib2_bg_53_thumbnail}};
        for (int[] bg : bundled) {
            // Each row holds an id, then its image and thumbnail drawables, which
            // registerBackground gets as a pair.
            GameBackground.registerBackground(bg[0], new int[]{bg[1], bg[2]});
        }
        GameBackground.setSources(ChessPaths.bgPath, ChessPaths.videoDir, 44);
        FrameLayout parent = new FrameLayout(context);
        background = new GameBackground(context, null);
        videoView = new BGVideoView(context, null);
        parent.addView(background);
        parent.addView(videoView);
        background.setVideoView(videoView);
        // These 90 by 160 bounds set the size of the background bitmap, as the width check of 90
        // in the first test shows.
        background.layout(0, 0, 90, 160);
    }

    @Test
    public void animatedBackgroundGetsItsLayersAndAnUnknownIdFallsBackToTheDefault() {
        assertEquals(53, background.showBackground(53));
        assertEquals(2, background.layers.size());
        assertTrue(background.layers.get(0) instanceof StarEffect);
        assertTrue(background.layers.get(1) instanceof ParticleEffect);

        // 17 is not registered, so showBackground returns 44, the id given to setSources, and that
        // still image leaves no layers.
        assertEquals(44, background.showBackground(17));
        assertTrue(background.layers.isEmpty());
        assertEquals(90, background.bgBitmap.getWidth());
    }

    @Test
    public void userVideoShowsTheVideoViewAndAStillImageHidesIt() {
        // 99998 is not registered either, yet it returns itself and plays the video folder's URI
        // instead of falling back to 44.
        assertEquals(99998, background.showBackground(99998));
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertEquals(Uri.fromFile(new File(ChessPaths.videoDir)).toString(), shadowOf(videoView).getVideoURIString());

        assertEquals(44, background.showBackground(44));
        assertEquals(View.INVISIBLE, videoView.getVisibility());
    }

    @Test
    public void effectLayersDrawFramesOnABitmapCanvas() {
        // 44 is left out because a still background has no layers to draw.
        for (int id : new int[]{1, 12, 14, 15, 53}) {
            background.showBackground(id);
            Bitmap frame = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            for (int i = 0; i < 10; i++) {
                for (AnimatedBackground layer : background.layers) {
                    layer.draw(canvas);
                }
            }
            // A blank bitmap of the same size is the baseline, so any pixel a layer drew in ten
            // rounds passes.
            assertFalse("nothing drawn for " + id, frame.sameAs(Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void starBurstEnds() {
        StarBackground burst = new StarBackground();
        burst.initialize(context, 90, 160);
        burst.spawnAt(45, 80);
        assertFalse(burst.isFinished());
        Bitmap frame = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // 500 frames is only a cap, so a burst that never ends fails the assertion below instead
        // of looping forever.
        for (int i = 0; i < 500 && !burst.isFinished(); i++) {
            burst.draw(canvas);
        }
        assertTrue(burst.isFinished());
    }
}
