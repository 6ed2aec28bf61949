/*
 * Lets the user pick an image or video and stores it as a background file. startMediaPicker
 * launches a GET_CONTENT chooser, and the result Intent is later passed to handlePickedMedia. On a
 * worker thread, handlePickedMedia reads the MIME type and size, then either copies a video of at
 * most 10 MiB to videoPath or decodes an image and saves it to imagePath. It posts the matching
 * update runnable through ExitHelper, and finishRunnable is posted after every outcome, including
 * errors.
 */
package app.resources;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.galnono.android.game.library.background.GameBackground;

import ui.dialog.DialogConfig;
import util.ResUtils;
import util.BitmapUtils;
import util.DpUtils;
import util.ExitHelper;
import util.FileUtils;
import util.ToastUtils;

public class BackgroundPickerBase {
    public GameBackground background;
    public String imagePath;
    public String videoPath;

    public BackgroundPickerBase(GameBackground background, String imagePath, String videoPath) {
        this.background = background;
        this.imagePath = imagePath;
        this.videoPath = videoPath;
    }

    public static void pickAnyMedia(Activity activity) {
        startMediaPicker(activity, REQ_CODE_ANY_MEDIA);
    }

    private static final int REQ_CODE_ANY_MEDIA = 801;

    public static void startMediaPicker(Activity activity, int reqCode) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        if (REQ_CODE_ANY_MEDIA == reqCode) {
            String[] mimetypes = {"image/*", "video/*"};
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        } else {
            intent.setType("image/*");
        }
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Runs on a new thread because the query, file copy and bitmap decode all do I/O. The Intent
     * must carry the picked content's Uri as its data. Only the first cursor row is read, with
     * column 0 as the MIME type and column 1 as the size in bytes, following the projection order.
     */
    public void handlePickedMedia(final Intent intent, final Runnable updateImgRunnable, final Runnable updateVideoRunnable, final Runnable finishRunnable, int currentBgId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cur = null;
                try {
                    String[] projection = new String[]{MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE};
                    Uri uri = intent.getData();
                    cur = DialogConfig.app.getContentResolver().query(uri,
                            projection,
                            null,
                            null,
                            null);

                    if (cur != null && cur.getCount() > 0) {
                        cur.moveToFirst();
                        String mimeType = cur.getString(0);
                        long size = cur.getLong(1);
                        // A missing MIME type becomes empty, so it falls through to the
                        // unsupported-format toast instead of throwing on startsWith.
                        mimeType = mimeType == null ? "" : mimeType;

                        if (mimeType.startsWith("video")) {
                            // 1024 * 1024 * 10 = 10485760 bytes, and a file of exactly that size
                            // is still accepted.
                            if (size <= (1024 * 1024 * 10)) {
                                // When the current background is the video (99998), it is paused on
                                // the posted thread before new media replaces it.
                                if (currentBgId == 99998) {
                                    ExitHelper.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            background.pauseVideo();
                                        }
                                    });
                                }
                                FileUtils.copyToFile(DialogConfig.app.getContentResolver().openInputStream(uri), videoPath);
                                // Waits one second after the copy finishes before posting the
                                // video update; this blocks only the worker thread.
                                ExitHelper.sleep(1000);
                                ExitHelper.post(updateVideoRunnable);
                            } else {
                                // The toast formats the same 10 MiB literal as the check above, so
                                // both must change together to keep the message accurate.
                                ToastUtils.show(ResUtils.getFormattedString(StringIds.lib_file_size_limit, FileUtils.formatSize((1024 * 1024 * 10), false)), Toast.LENGTH_LONG);
                            }
                        } else if (mimeType.startsWith("image")) {
                            if (currentBgId == 99998) {
                                ExitHelper.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        background.pauseVideo();
                                    }
                                });
                            }
                            // Decodes with a size argument of 460 dp converted to pixels. A null
                            // bitmap skips both saving and the image update, but finishRunnable
                            // still runs.
                            Bitmap bm = BitmapUtils.decodeUri(uri, DpUtils.dp(460));
                            if (bm != null) {
                                BitmapUtils.saveBitmap(bm, imagePath);
                                ExitHelper.post(updateImgRunnable);
                            }
                        } else {
                            ToastUtils.show(ResUtils.getString(StringIds.lib_unsupported_format), Toast.LENGTH_LONG);
                        }

                    }
                } catch (Exception e) {
                    // Any failure, such as a null Uri or a stream that cannot be opened, is only
                    // logged, and the user sees no message.
                    e.printStackTrace();
                } finally {
                    if (cur != null) {
                        cur.close();
                    }
                    // Posted in finally so the caller's completion step runs after success, a size
                    // rejection, an unsupported type or an exception alike.
                    ExitHelper.post(finishRunnable);
                }
            }
        }).start();
    }
}
