package com.galnono.android.game.chess;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the code that runs before any activity and starts each part of the game.
 */
public class App extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}
