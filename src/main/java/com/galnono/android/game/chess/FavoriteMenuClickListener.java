/*
 * Keeps the activity and the settings dialog it was built for; a click hands that dialog to
 * showFavoriteDialog and ignores which view was clicked.
 */
package com.galnono.android.game.chess;

import android.view.View;

import app.dialog.SettingsDialog;

/**
 * The new-game dialog's favourites row: opens the list of saved games over it.
 */
public class FavoriteMenuClickListener implements View.OnClickListener {
    public ChessActivity activity;
    public SettingsDialog dialog;

    public FavoriteMenuClickListener(ChessActivity activity, SettingsDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.showFavoriteDialog(dialog);
    }
}
