/*
 * Runs the avatar chooser and the ad slots through a started ChessActivity, faking the system
 * image picker with Robolectric's activity and content resolver shadows. importPicked clicks the
 * chooser's add tile, checks the GET_CONTENT request it sends, registers a small PNG for a content
 * uri and hands that uri back as the activity result. The import then runs on another thread, so
 * awaitAvatar or a toast poll pumps the main looper until its outcome shows. Each test resets ads
 * and hearts and marks the policy dialog as shown before starting, and tears the activity down
 * afterwards.
 */
package com.galnono.android.game.chess;

import static com.galnono.android.game.chess.ScreenTests.click;
import static com.galnono.android.game.chess.ScreenTests.idle;
import static com.galnono.android.game.chess.ScreenTests.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.FrameViewItem;
import app.dialog.SettingsDialog;
import app.dialog.ThemeSettingsDialog;
import app.ids.DrawableIds;
import app.ids.StringIds;
import chess.game.AvatarPicker;
import chess.game.ChessPaths;
import chess.game.GamePrefs;
import dialog.ButtonItem;
import graphics.AvatarDrawable;
import ui.dialog.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Player pictures (the avatar chooser behind both player icons and the import of a picked image) and the ads the
 * main screen shows, driven through ChessActivity as App starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarJobsTest {
    private ActivityController<ChessActivity> controller;
    private ChessActivity activity;

    @Before
    public void start() {
        ScreenTests.restartAds();
        ScreenTests.freshHearts();
        GamePrefs.get().setPolicyDlgShown(true);
        controller = ScreenTests.start(null);
        activity = controller.get();
    }

    @After
    public void finish() {
        // finish comes first, then the lifecycle is walked down to destroy, so the activity does
        // not outlive the test.
        activity.finish();
        controller.pause().stop().destroy();
    }

    /** A tile of the open avatar chooser, laid out as the grid shows it. */
    private static View tile(int index) {
        RecyclerView list = AvatarPicker.getInstance().menu.view.recycler;
        // The recycler has no children until it is measured and laid out; 600 by 2000 pixels gives
        // room for the few tiles these tests use.
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        return list.getChildAt(index).findViewById(ViewIds.iv_icon);
    }

    /** From the chooser's add tile: the picker is asked for an image, and answers with a picked PNG. */
    private void importPicked(int requestCode) {
        // The last item of the chooser is the add tile.
        click(tile(AvatarPicker.getInstance().menu.items.size() - 1));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        assertEquals(requestCode, request.requestCode);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://picker/picked/" + requestCode);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // The answer reaches the activity's onActivityResult under the same request code, with the
        // uri as its data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Runs the main looper until the import thread's result shows on that icon. */
    private static void awaitAvatar(ImageView icon) throws InterruptedException {
        // Up to 200 rounds of 10 ms of real sleep plus 100 ms of looper time; an AvatarDrawable on
        // the icon marks the import as done.
        for (int i = 0; i < 200 && !(icon.getDrawable() instanceof AvatarDrawable); i++) {
            Thread.sleep(10);
            idle(100);
        }
        assertTrue(icon.getDrawable() instanceof AvatarDrawable);
    }

    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anImportedPictureShowsOnMyIconTheDefaultTileGivesItBackAndTheChoiceIsKept() throws Exception {
        click(activity.myIcon);
        ThemeSettingsDialog chooser = shown(ThemeSettingsDialog.class);
        importPicked(60001);
        awaitAvatar(activity.myIcon);
        // The saved path is stored under a key ending in the request code, and the file it names
        // is in the avatar folder and is not empty.
        String path = GamePrefs.get().getStringValue("KEY_AVATAR_PLAYER_60001");
        assertTrue(path.startsWith(ChessPaths.avatarDir));
        assertTrue(new File(path).length() > 0);
        // the open chooser now holds the default picture, the imported one and the add tile
        assertEquals(3, AvatarPicker.getInstance().menu.items.size());

        // Tile 0 is the default picture, drawn from chess_vs_people; tile 1 is the imported one.
        click(tile(0));
        assertEquals(DrawableIds.chess_vs_people, resId(activity.myIcon));
        click(tile(1));
        assertTrue(activity.myIcon.getDrawable() instanceof AvatarDrawable);
        chooser.dismiss();

        // A new start reads the choice back from prefs, so the icon still shows the imported
        // picture.
        controller.pause().stop().destroy();
        controller = ScreenTests.start(null);
        activity = controller.get();
        assertTrue(activity.myIcon.getDrawable() instanceof AvatarDrawable);
    }

    @Test
    public void theRivalIconChoosesOnlyInATwoPlayerGameAndForTheRival() throws Exception {
        // The game at start is against the computer, so the rival icon opens no chooser.
        assertTrue(activity.game.againstComputer);
        click(activity.rivalIcon);
        assertNull(shown(ThemeSettingsDialog.class));

        click(activity.menuNew);
        // Row 4 of the new-game dialog starts a two-player game.
        click(((ButtonItem) shown(SettingsDialog.class).items.get(4)).button);
        click(activity.rivalIcon);
        importPicked(60002);
        awaitAvatar(activity.rivalIcon);
        // The rival's import leaves the player's own icon on its default.
        assertEquals(DrawableIds.chess_vs_people, resId(activity.myIcon));
        shown(ThemeSettingsDialog.class).dismiss();
    }

    @Test
    public void aPictureThatCannotBeSavedIsReportedAndNothingChanges() throws Exception {
        String failed = RuntimeEnvironment.getApplication().getString(StringIds.lib_operation_failed);
        String avatarDir = ChessPaths.avatarDir;
        // A plain file named file in the files folder; an avatar folder beneath it cannot be made,
        // so saving the picture fails.
        File notADirectory = new File(RuntimeEnvironment.getApplication().getFilesDir(), "file");
        notADirectory.createNewFile();
        // ChessPaths.avatarDir is static and every later test would see this path, so the finally
        // block puts it back.
        ChessPaths.avatarDir = notADirectory.getPath() + "/";
        try {
            click(activity.myIcon);
            importPicked(60001);
            // Polls until the failure toast is the latest one, with the same limits as
            // awaitAvatar.
            for (int i = 0; i < 200 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(10);
                idle(100);
            }
        } finally {
            ChessPaths.avatarDir = avatarDir;
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals(DrawableIds.chess_vs_people, resId(activity.myIcon));
        // Two items, the default and the add tile, show that no picture was added.
        assertEquals(2, AvatarPicker.getInstance().menu.items.size());
        shown(ThemeSettingsDialog.class).dismiss();
    }

    /**
     * The banner and the dialogs' ads show only what is loaded when they open, and asking starts the loads: the
     * settings dialog loads slot 8005, the new-game dialog 8003 (it shows in 8005), the first start the banner.
     */
    @Test
    public void aLoadedBannerShowsOnTheNextStartAndALoadedAdInTheNewGameDialog() {
        // Both dialogs are closed at once; the loads they start finish during the 1.5 s idle, too
        // late to show in them.
        click(activity.menuSetting);
        shown(SettingsDialog.class).dismiss();
        click(activity.menuNew);
        shown(SettingsDialog.class).dismiss();
        idle(1500);

        // The second start shows the banner that was loaded during the first.
        controller.pause().stop().destroy();
        controller = ScreenTests.start(null);
        activity = controller.get();
        assertEquals(1, activity.adBanner.getChildCount());
        click(activity.menuNew);
        SettingsDialog newGame = shown(SettingsDialog.class);
        // Seven items against the six of a plain new-game dialog: item 6 is the frame that holds
        // the loaded ad.
        assertEquals(7, newGame.items.size());
        assertTrue(((FrameViewItem) newGame.items.get(6)).container.getChildCount() > 0);
        newGame.dismiss();
    }
}
