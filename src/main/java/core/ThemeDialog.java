package core;

import android.content.DialogInterface;

import com.galnono.android.game.chess.ChessActivity;
import com.galnono.android.game.library.background.GameBackground;

import app.dialog.BackgroundPage;
import app.dialog.BackgroundPage.BackgroundItem;
import app.dialog.IndexListener;
import app.dialog.ThemeSettingsDialog;

import app.resources.BackgroundPickerBase;
import app.ids.DrawableIds;
import app.ids.StringIds;

import chess.game.GamePrefs;

import util.ResUtils;

import ui.dialog.DialogConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's theme chooser: a page of the six themes and a page of the registered
 * backgrounds, whose last tile picks a custom picture or video (request 801, handled by
 * ChessActivity.onActivityResult).
 */
public class ThemeDialog {

    public static final int[] THEME_THUMBNAILS = {DrawableIds.chess_theme_thumbnail_01, DrawableIds.chess_theme_thumbnail_02,
            DrawableIds.chess_theme_thumbnail_03, DrawableIds.chess_theme_thumbnail_04, DrawableIds.chess_theme_thumbnail_05,
            DrawableIds.chess_theme_thumbnail_06};

    public ChessActivity activity;
    public ThemeSettingsDialog picker;
    public boolean changed = false;

    public ThemeDialog(ChessActivity chessActivity) {
        this.activity = chessActivity;

        // Tile i of the theme page is theme i + 1.
        BackgroundPage themePage = newPage(StringIds.lib_theme);
        for (int thumbnail : THEME_THUMBNAILS) {
            themePage.items.add(newItem(thumbnail));
        }
        themePage.setCallback(new IndexListener() {
            @Override
            public void onIndexSelected(int index) {
                if (index < 0 || isIndexValid(index))
                    return;
                GamePrefs.get().setThemeId(index + 1);
                activity.applyThemeSelection(true);
                changed = true;
                // The theme brings its own background, so that page's highlight moves too.
                picker.refreshPages(1);
            }

            @Override
            public boolean isIndexValid(int index) {
                return GamePrefs.get().getThemeId() == index + 1;
            }
        });

        // Tiles follow the registry's order; the add tile comes last.
        final List<Integer> bgIds = new ArrayList<>(GameBackground.bgResources.keySet());
        BackgroundPage backgroundPage = newPage(StringIds.lib_background);
        for (int id : bgIds) {
            backgroundPage.items.add(newItem(GameBackground.bgResources.get(id)[1]));
        }
        backgroundPage.items.add(newItem(DrawableIds.chess_toolbar_new));
        backgroundPage.setCallback(new IndexListener() {
            @Override
            public void onIndexSelected(int index) {
                if (index < 0 || isIndexValid(index))
                    return;
                if (index == bgIds.size()) {
                    BackgroundPickerBase.pickAnyMedia(activity);
                    return;
                }
                GamePrefs.get().setBackgroundId(bgIds.get(index));
                activity.applyBackground();
                changed = true;
            }

            @Override
            public boolean isIndexValid(int index) {
                return index < bgIds.size() && GamePrefs.get().getBackgroundId() == bgIds.get(index);
            }
        });

        List<ThemeSettingsDialog.TabPage> pages = new ArrayList<>();
        pages.add(themePage);
        pages.add(backgroundPage);
        picker = new ThemeSettingsDialog(activity, pages);
    }

    public final BackgroundPage newPage(int titleRes) {
        BackgroundPage page = new BackgroundPage();
        page.setTitle(ResUtils.getString(titleRes));
        page.setBackgroundRes(DrawableIds.chess_button_bg_yellow);
        page.setItems(new ArrayList<BackgroundItem>());
        return page;
    }

    public final BackgroundItem newItem(int imageRes) {
        BackgroundItem item = new BackgroundItem();
        item.imageRes = imageRes;
        item.background = ResUtils.getDrawable(DialogConfig.ThemeDrawables.itemBackground);
        return item;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        picker.setOnDismissListener(listener);
    }

    /**
     * True once a theme or a bundled background has been chosen; a custom one is applied by the
     * activity when the picker returns.
     */
    public boolean isChanged() {
        return changed;
    }

    public void showDialog() {
        picker.startRefresh();
        picker.show();
    }

    public boolean isDialogShowing() {
        return picker.isShowing();
    }

    public void dismissDialog() {
        picker.dismiss();
    }
}
