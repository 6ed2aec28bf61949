/*
 * Imports an image picked for one player as an avatar on a background thread. It decodes the
 * content URI, saves the image as a PNG in the avatar directory, appends the path to that side's
 * stored list and makes it the current avatar. Results go back to the main thread through
 * SavedCallback or FailedCallback, and FinishedCallback runs after every attempt.
 */
package chess.game;

import android.content.Intent;
import android.graphics.Bitmap;

import util.DpUtils;
import util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class AvatarImporter implements Runnable {
    final Intent intent;
    final int side;
    final AvatarPicker picker;

    public AvatarImporter(AvatarPicker picker, Intent intent, int side) {
        this.picker = picker;
        this.intent = intent;
        this.side = side;
    }

    @Override
    public void run() {
        try {
            // A null bitmap skips saving and posts no failure, so only FinishedCallback runs.
            Bitmap bitmap =  BitmapUtils.decodeUri(intent.getData(), DpUtils.dp(100));
            if (bitmap != null) {
                String outPath = ChessPaths.avatarDir + System.currentTimeMillis() + ".png";
                BitmapUtils.saveBitmap(bitmap, outPath);
                List<String> paths = new ArrayList<>();
                paths.addAll(GamePrefs.get().getAvatarFiles(side));
                paths.add(outPath);
                GamePrefs.get().setAvatarFiles(paths, side);
                GamePrefs.get().setText("KEY_AVATAR_PLAYER_" + side, outPath);
                FileStore.runOnMainThread(new SavedCallback(this));

            }
        } catch (Exception e) {
            e.printStackTrace();
            FileStore.runOnMainThread(new FailedCallback(this));
        } finally {
            FileStore.runOnMainThread(new FinishedCallback(this));
        }
    }
}
