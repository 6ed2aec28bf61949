/*
 * Drives BackgroundPickerBase.handlePickedMedia with a content uri whose type and size come from a
 * fake cursor and whose bytes come from a registered stream. It then checks which of the image,
 * video and finish callbacks ran and what reached the disk. The pick helper records callback names
 * in the order they run and pumps the main looper, because the picker works on another thread and
 * only posts its finish back. NATIVE graphics mode lets the test's bitmaps be encoded to PNG and
 * decoded again.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import chess.game.ChessPaths;
import com.galnono.android.game.library.background.GameBackground;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundPickerBaseTest {
    /**
     * The application Robolectric builds for each test; the shadow of its content resolver holds
     * the uri's cursor and stream.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Uri uri = Uri.parse("content://picker/picked/1");

    @Test
    public void pickedImageIsSavedAndItsCallbackRuns() throws IOException {
        Bitmap image = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The supplier makes a new stream on every open, so each read of the uri starts at the
        // first byte of the PNG.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));

        // The image callback runs before finish, and the size handed to the cursor is the PNG's
        // real byte count.
        assertEquals(Arrays.asList("image", "finish"), pick("image/png", png.size()));
        try (FileInputStream saved = new FileInputStream(ChessPaths.bgPath)) {
            // Decoding the saved file and reading a height of 30 shows that the 20 by 30 picture
            // was written, not just an empty file.
            assertEquals(30, BitmapFactory.decodeStream(saved).getHeight());
        }
    }

    @Test
    public void videoOverTenMibIsRefusedWithItsToast() {
        // 10 * 1024 * 1024 + 1 is 10485761 bytes, one byte over the 10 MB the toast names, so only
        // finish runs and neither the image nor the video callback is called.
        assertEquals(Arrays.asList("finish"), pick("video/mp4", 10 * 1024 * 1024 + 1));
        assertEquals(context.getString(StringIds.lib_file_size_limit, "10 MB"), ShadowToast.getTextOfLatestToast());
        // A refused video writes nothing; the video folder is not even created.
        assertFalse(new File(ChessPaths.videoDir).exists());
    }

    /**
     * Hands the picked uri to the picker as ChessActivity.onActivityResult does and runs the main
     * looper until the picker's worker thread has posted its finish callback.
     */
    private List<String> pick(String mimeType, long size) {
        // Every column read returns the same mime type or size whichever column is asked for, one
        // row is always present, and close does nothing.
        shadowOf(context.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return mimeType;
            }

            @Override
            public long getLong(int column) {
                return size;
            }

            @Override
            public void close() {
            }
        });
        // Each callback appends its name, so the list gives the order the callbacks ran in.
        List<String> events = new ArrayList<>();
        BackgroundPickerBase picker = new BackgroundPickerBase(new GameBackground(context, null), ChessPaths.bgPath, ChessPaths.videoDir);
        picker.handlePickedMedia(new Intent().setData(uri), () -> events.add("image"), () -> events.add("video"), () -> events.add("finish"), 44);
        // Polls up to 500 times, about five seconds of real time at 10 ms each, idling the main
        // looper so posted callbacks run; if finish never comes the list is returned anyway and
        // the caller's assertion fails.
        for (int i = 0; i < 500 && !events.contains("finish"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return events;
    }
}
