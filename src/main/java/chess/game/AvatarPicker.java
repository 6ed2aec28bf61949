/*
 * Runs the avatar chooser for a player side. showDialog builds a one-page dialog whose grid
 * fillMenu fills from GamePrefs, AvatarListener reacts to taps, and startPicker with importImage
 * brings in new images. The shared instance holds the activity, menu and dialog, which the
 * callbacks read to reload avatars and refresh the open page. setActivity must run before the
 * dialog or the picker is used.
 */
package chess.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galnono.android.game.chess.ChessActivity;

import app.dialog.BackgroundPage;
import app.dialog.BackgroundPage.BackgroundItem;
import app.dialog.ThemeSettingsDialog;

import app.ids.DrawableIds;
import app.ids.StringIds;

import util.ResUtils;
import device.DeviceUtils;

import graphics.AvatarDrawable;

import ui.dialog.DialogConfig;

import java.util.ArrayList;
import java.util.List;

public class AvatarPicker {

    public ChessActivity activity;
    public BackgroundPage menu;
    public ThemeSettingsDialog dialog;

    /**
     * The holder class creates the single instance lazily, on the first call to getInstance.
     */
    public static final class InstanceHolder {
        public static AvatarPicker instance = new AvatarPicker();
    }

    public static final AvatarPicker getInstance() {
        return InstanceHolder.instance;
    }

    public void launchPicker(int side) {
        showDialog(side);
    }

    /**
     * Decodes the chosen file on every call; without a stored path the default vs-people drawable
     * is returned.
     */
    public Drawable getAvatar(int side) {
        String path = GamePrefs.get().getStringValue("KEY_AVATAR_PLAYER_" + side);
        if (!TextUtils.isEmpty(path)) {
            return new AvatarDrawable(BitmapFactory.decodeFile(path), Integer.MAX_VALUE);
        }

        return ResUtils.getDrawable(DrawableIds.chess_vs_people);
    }

    public boolean hasAvatar(int side) {
        return !TextUtils.isEmpty(GamePrefs.get().getStringValue("KEY_AVATAR_PLAYER_" + side));
    }

    /**
     * Decoding and saving run off the calling thread; AvatarImporter posts its results back
     * through FileStore.runOnMainThread.
     */
    public void importImage(final int side, final Intent intent) {
        Thread t = new Thread(new AvatarImporter(this, intent, side));
        t.start();
    }

    public void setActivity(ChessActivity chessActivity) {
        this.activity = chessActivity;
    }

    public final void fillMenu(final BackgroundPage menu, final int side) {
        List<BackgroundItem> items = new ArrayList<>();
        // scaleTypes is kept parallel to items, with one entry per tile in the same order.
        final List<ImageView.ScaleType> scaleTypes = new ArrayList<>();

        BackgroundItem item = new BackgroundItem();
        item.itemType = 0;
        item.subType = 0;
        item.imageRes = DrawableIds.chess_vs_people;
        item.background = ResUtils.getDrawable(DialogConfig.ThemeDrawables.itemBackground);

        items.add(item);
        scaleTypes.add(ImageView.ScaleType.CENTER_INSIDE);

        // Each saved avatar advances itemCnt twice, so with two paths their itemType values are 2
        // and 4 and an add tile gets 6.
        int itemCnt = 2;
        List<String> paths = new ArrayList<>();
        paths.addAll(GamePrefs.get().getAvatarFiles(side));
        for (String path : paths) {
            item = new BackgroundItem();
            item.itemType = itemCnt ++;
            item.subType = 0;
            item.drawable = new AvatarDrawable(BitmapFactory.decodeFile(path), Integer.MAX_VALUE);
            item.locked = true;
            item.background = ResUtils.getDrawable(DialogConfig.ThemeDrawables.itemBackground);
            items.add(item);
            scaleTypes.add(ImageView.ScaleType.FIT_CENTER);
            itemCnt ++;
        }

        // The add tile is appended only while there are fewer than four tiles, which happens when
        // at most two avatars are saved.
        if (items.size() < 4) {
            item = new BackgroundItem();
            item.itemType = itemCnt ++;
            item.subType = 0;
            item.imageRes = DrawableIds.chess_toolbar_new;
            scaleTypes.add(ImageView.ScaleType.CENTER_INSIDE);
            item.background = ResUtils.getDrawable(DialogConfig.ThemeDrawables.itemBackground);
            items.add(item);
        }

        menu.setScaleTypes(scaleTypes);
        menu.setItems(items);

        // The listener receives the same paths list the tiles were built from, so tile i matches
        // paths[i-1].
        menu.setCallback(new AvatarListener(this, items, side, menu, paths));
    }


    public final void showDialog(final int side) {
        List<ThemeSettingsDialog.TabPage> pages= new ArrayList<>();

        menu = new BackgroundPage();
        menu.setColumns(DeviceUtils.isTablet(activity)?4:6);
        menu.setTitle(ResUtils.getString(StringIds.lib_customize));
        menu.setBackgroundRes(DrawableIds.chess_button_bg_yellow);

        fillMenu(menu, side);
        pages.add(menu);

        dialog = new ThemeSettingsDialog(activity, pages);
        // Clearing menu and dialog on dismiss lets SavedCallback and RemoveCallback skip
        // refreshing a closed dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                menu = null;
                dialog = null;
            }
        });

        final Point point=  new Point();
        activity.getWindow().getWindowManager().getDefaultDisplay().getSize(point);

        // The dialog size is 60% of the shorter screen side; on a 1080 by 1920 display that is
        // 648.
        dialog.show((int)(Math.min(point.y, point.x)*0.6f));
    }

    public final void startPicker(int side) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        // The side doubles as the request code, so the activity result can be matched to the
        // player.
        activity.startActivityForResult(i, side);
    }
}
