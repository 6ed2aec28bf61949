/*
 * Builds the activity through its whole setup, advances the main looper three seconds, draws the
 * window's decor view into a bitmap of the same size, writes that bitmap as a PNG and prints its
 * absolute path.
 */
package com.galnono.android.game.chess;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, not a test: Robolectric builds App and ChessActivity on a phone-sized screen, the main looper runs
 * past the splash, and a picture of the activity's window is written to target/chess.png (or -Dlaunch.png=path).
 * Run it alone: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class Launch {

    @Test
    public void start() throws Exception {
        ChessActivity activity = Robolectric.buildActivity(ChessActivity.class).setup().get();
        // Three seconds of looper time runs every callback posted within that span, including the
        // splash's delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View window = activity.getWindow().getDecorView();
        // The decor view's size comes from the w360dp-h740dp qualifiers, and NATIVE graphics mode
        // makes draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The absolute form gives getParentFile a folder even when the property is a bare file
        // name, so mkdirs can create it.
        File file = new File(System.getProperty("launch.png", "target/chess.png")).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window picture: " + file);
    }
}
