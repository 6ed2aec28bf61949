/*
 * Calls are expected in this order: beforeShow before the dialog is shown, then setupWindow, then
 * afterShow once it is showing.
 */
package ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.view.WindowManager;

/**
 * Hooks around showing a dialog, so the dialog keeps the system bars as its activity has them:
 * the window does not take focus while it is shown, and takes the activity's system UI flags.
 */
public class WindowUtils {

    public static void beforeShow(Window window) {
        // Setting the flag before the window appears keeps it from taking focus. afterShow must
        // clear the flag, or the window stays unable to take input focus.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void setupWindow(Window window) {
        Context context = window.getContext();
        // A dialog's window often has a wrapped context, such as a theme wrapper, so this unwraps
        // base contexts until it reaches an Activity or a context that is not a wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // With no Activity in the chain, e.g. only an application context, the window's flags are
        // left as they are.
        if (context instanceof Activity) {
            int flags = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    public static void afterShow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
