/*
 * Handles taps in the avatar menu for one side and updates GamePrefs for each action. Item 0 is
 * the default image, item i from 1 to n maps to avatarPaths[i-1], and a trailing add item, when
 * present, starts the image picker.
 */
package chess.game;

import android.text.TextUtils;

import app.dialog.BackgroundPage;
import app.dialog.BackgroundPage.BackgroundItem;
import app.dialog.IndexCallback;

import java.util.ArrayList;
import java.util.List;

public class AvatarListener implements IndexCallback {
    final AvatarPicker picker;
    final List<BackgroundItem> items;
    final int side;
    final BackgroundPage menu;
    final List<String> avatarPaths;

    public AvatarListener(AvatarPicker picker, List<BackgroundItem> items, int side, BackgroundPage menu, List<String> paths) {
        this.picker = picker;
        this.items = items;
        this.side = side;
        this.menu = menu;
        this.avatarPaths = paths;
    }

    @Override
    public void onIndexSelected(int i) {
        if (i < 0 || i >= items.size()) {
            return;
        }

        if (i == 0) {
            GamePrefs.get().remove("KEY_AVATAR_PLAYER_" + side);
            picker.activity.loadAvatars();
        } else if (i == items.size() - 1 && i == avatarPaths.size() + 1) {
            picker.startPicker(side);
        } else {
            GamePrefs.get().setText("KEY_AVATAR_PLAYER_" + side, avatarPaths.get(i-1));
            picker.activity.loadAvatars();
        }
    }

    @Override
    public void onIndexChanged(int i) {
        if (i < 0 || i >= items.size()) {
            return;
        }

        // Removing an entry also clears the current choice, so the default avatar is used;
        // RemoveCallback then rebuilds the menu.
        GamePrefs.get().remove("KEY_AVATAR_PLAYER_" + side);
        List<String> paths = new ArrayList<>();
        paths.addAll(GamePrefs.get().getAvatarFiles(side));
        paths.remove(i-1);
        GamePrefs.get().setAvatarFiles(paths, side);
        picker.activity.loadAvatars();
        FileStore.runOnMainThread(new RemoveCallback(this));
    }

    @Override
    public boolean isIndexValid(int i) {
        if (i < 0 || i >= items.size()) {
            return false;
        }

        // Reports whether item i is the current avatar: item 0 when no path is stored, any other
        // item when its path equals the stored one.
        if (i == 0) {
            return TextUtils.isEmpty(GamePrefs.get().getStringValue("KEY_AVATAR_PLAYER_" + side));
        } else if (i-1 < avatarPaths.size()) {
            String path = GamePrefs.get().getStringValue("KEY_AVATAR_PLAYER_" + side);
            return avatarPaths.get(i-1).equals(path);
        }

        return false;
    }
}
