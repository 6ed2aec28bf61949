/*
 * A single static field, null until assigned, so code that reads it earlier gets null.
 */
package app.core;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own. App.onCreate sets it,
 * before the first ThemeManager.getInstance().
 */
public class UiContext {
    public static Context context;
}
