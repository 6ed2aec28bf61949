package com.galnono.android.game.chess;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import app.core.UiContext;
import app.theme.ThemeResources;

/**
 * The application: keeps its context for the code that runs before any activity and starts each part of the game.
 */
public class App extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        UiContext.context = this;
    }

    /**
     * App resources read through ThemeManager while a theme other than the default is active.
     */
    @Override
    public Resources getResources() {
        return ThemeResources.wrap(super.getResources());
    }
}
