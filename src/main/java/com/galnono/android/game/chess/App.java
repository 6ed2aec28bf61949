/*
 * onCreate runs before any activity and sets up shared state in a fixed order: the static context,
 * GamePrefs, UiContext and the saved theme, then the dialog look and the menu. getResources sends
 * every app resource lookup through ThemeResources.wrap.
 */
package com.galnono.android.game.chess;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import app.core.UiContext;
import app.ids.DrawableIds;
import app.theme.ThemeManager;
import app.theme.ThemeResources;
import chess.game.GamePrefs;
import chess.game.MenuConfig;
import res.ColorIds;
import ui.dialog.DialogConfig;

/**
 * The application: keeps its context for the code that runs before any activity and starts each part of the game.
 */
public class App extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // GamePrefs must be ready before GamePrefs.get() reads the saved theme two lines down.
        GamePrefs.init(this);
        // Set here, ahead of the ThemeManager.getInstance() call that follows.
        UiContext.context = this;
        ThemeManager.getInstance().setThemeName(GamePrefs.get().getTheme());
        // A static of DialogConfig, assigned directly rather than through the builder.
        DialogConfig.ThemeDrawables.itemBackground = DrawableIds.chess_theme_content_bg;
        // Only the text colour goes through a setter; the remaining fields are assigned directly,
        // and all of them are set before the builder reaches DialogConfig.init.
        DialogConfig.Builder builder = new DialogConfig.Builder()
                .setTextColor(ColorIds.setting_item_text);
        builder.rootBackgroundRes = DrawableIds.chess_dialog_bg;
        builder.confirmBackground = DrawableIds.chess_btn_click_green_selector;
        builder.cancelBackground = DrawableIds.chess_btn_click_gray_selector;
        builder.dimBackground = true;
        builder.diamondIconRes = DrawableIds.lib_toolbar_diamond;
        builder.firstConfirmBg = DrawableIds.chess_ad_button_bg01;
        builder.bottomButtonBackground = DrawableIds.chess_toolbar_click_bg;
        builder.buttonTextColor = ColorIds.setting_dlg_btn_value_color;
        builder.diamondTextColor = ColorIds.setting_item_text;
        builder.titleColor = ColorIds.button_name_color;
        builder.switchOnColor = ColorIds.setting_dlg_btn_value_color;
        builder.videoIcon = DrawableIds.lib_toolbar_play;
        builder.deleteIconRes = DrawableIds.chess_toolbar_delete;
        builder.selectedItemBackgroundRes = DrawableIds.chess_theme_content_bg_select;
        DialogConfig.init(this, builder);
        // MenuConfig is initialised last, after the dialog configuration.
        MenuConfig.init(this);
    }

    /**
     * App resources read through ThemeManager while a theme other than the default is active.
     */
    @Override
    public Resources getResources() {
        return ThemeResources.wrap(super.getResources());
    }
}
