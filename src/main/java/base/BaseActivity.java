/*
 * Every activity that extends this reads resources through ThemeResources.wrap, which getResources
 * calls anew each time rather than caching the result.
 */
package base;

import android.app.Activity;
import android.content.res.Resources;

import app.theme.ThemeResources;

/**
 * The game's base activity: its resources are read through ThemeManager, like the application's.
 */
public class BaseActivity extends Activity {
    @Override
    public Resources getResources() {
        return ThemeResources.wrap(super.getResources());
    }
}
