/*
 * A click asks the activity to save; only when saveGame returns true is the game marked saved and
 * action 2 disabled on the dialog, so a failed save leaves the icon usable for another try.
 */
package com.galnono.android.game.chess;

import android.view.View;

import app.dialog.CustomDialog;

/**
 * The result dialog's favourite icon: saves the game to the favourites, once.
 */
public class FavoriteSaveClickListener implements View.OnClickListener {
    public ChessActivity activity;
    public CustomDialog dialog;

    public FavoriteSaveClickListener(ChessActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (activity.saveGame()) {
            activity.game.gameSaved = true;
            dialog.disableAction(2);
        }
    }
}
