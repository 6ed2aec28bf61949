/*
 * A process-wide singleton that holds the current theme name and resolves resource ids to themed
 * variants. A themed variant is found by prefixing the theme name to the resource's entry name and
 * looking that name up in the app package. If no such entry exists, or the lookup throws, the
 * original id is read instead. Changing to a different name runs the registered Runnables.
 * ThemeResources and ThemeInflater call in here for colors, color lists, dimensions, drawables and
 * integers.
 */
package app.theme;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.core.UiContext;

import java.util.ArrayList;
import java.util.List;

public class ThemeManager {

    /**
     * Created on the first getInstance call. The constructor reads UiContext.context, which must
     * already be set by then.
     */
    public static ThemeManager instance = null;

    public Context context;
    /**
     * Empty means the default theme; otherwise this is the prefix prepended to entry names.
     */
    public String themeName = "";
    public Resources resources;
    public String packageName;
    public List<Runnable> listeners;

    public ThemeManager() {
        listeners = new ArrayList<>();
        context = UiContext.context;
        initResources();
    }

    /**
     * Caches the resources and package name that getIdentifier searches for themed entries.
     */
    public final void initResources() {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    /**
     * No locking here: the first caller creates the instance.
     */
    public static ThemeManager getInstance() {
        if (instance == null)
            instance = new ThemeManager();
        return instance;
    }

    /**
     * Duplicates are ignored, so a Runnable registered twice runs once per theme change.
     */
    public void addListener(Runnable r) {
        synchronized (listeners) {
            if (!listeners.contains(r)) {
                listeners.add(r);
            }
        }
    }

    public void removeListener(Runnable r) {
        synchronized (listeners) {
            listeners.remove(r);
        }
    }

    /**
     * A change from empty to empty or null does nothing, and neither does a same-name change
     * ignoring case: "Dark" to "dark" notifies no one. A null name is stored as "". Listeners run
     * in order under the lock, and an exception from one is printed without stopping the rest.
     */
    public void setThemeName(String themeName) {
        if (this.themeName.length() == 0 && (themeName == null || themeName.length() == 0))
            return;
        if (this.themeName.equalsIgnoreCase(themeName))
            return;
        this.themeName = themeName;
        if (themeName == null)
            this.themeName = "";
        synchronized (listeners) {
            for (Runnable r : listeners) {
                try {
                    r.run();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
    }

    public boolean isDefaultTheme() {
        if (themeName == null)
            return true;
        return themeName.length() == 0;
    }

    /**
     * An id of 0 returns 0. With theme "dark" and an id whose entry is "accent", it looks up color
     * "darkaccent" in the app package. If that exists its value is returned, otherwise the value
     * of the original id. On any exception it logs and reads the original id; an exception there
     * propagates.
     */
    public int getColor(int id) {
        int color = 0;
        if (id == 0)
            return color;
        try {
            String entryName = getThemedEntryName(id);
            int themeId = resources.getIdentifier(entryName, "color", packageName);
            if (themeId != 0) {
                // The Compat call reads the wrapped Resources directly, so the themed lookup does
                // not re-enter ThemeManager through ThemeResources.getColor.
                if (isDefaultTheme())
                    color = resources.getColor(themeId);
                else
                    color = ((ThemeResources) resources).getColorCompat(themeId, null);
            }
            else {
                // The context's current resources may be a ThemeResources, so the Compat path
                // keeps this read from looping back into the themed lookup.
                Resources res = context.getResources();
                if (res instanceof ThemeResources)
                    color = ((ThemeResources) res).getColorCompat(id, null);
                else
                    color = res.getColor(id);
            }
        } catch (Exception e) {
            Log.d("ThemeMgr", e.getMessage());
            Resources res = context.getResources();
            if (res instanceof ThemeResources)
                color = ((ThemeResources) res).getColorCompat(id, null);
            else
                color = res.getColor(id);
        }
        return color;
    }

    /**
     * Uses the same resolution as getColor for color state lists; an id of 0 returns null.
     */
    public ColorStateList getColorStateList(int id) {
        ColorStateList colorStateList = null;
        if (id == 0)
            return colorStateList;
        try {
            String entryName = getThemedEntryName(id);
            int themeId = resources.getIdentifier(entryName, "color", packageName);
            if (themeId != 0) {
                if (isDefaultTheme())
                    colorStateList = resources.getColorStateList(themeId);
                else
                    colorStateList = ((ThemeResources) resources).getColorStateListCompat(themeId, null);
            }
            else {
                Resources res = context.getResources();
                if (res instanceof ThemeResources)
                    colorStateList = ((ThemeResources) res).getColorStateListCompat(id, null);
                else
                    colorStateList = res.getColorStateList(id);
            }
        } catch (Exception e) {
            Log.d("ThemeMgr", e.getMessage());
            Resources res = context.getResources();
            if (res instanceof ThemeResources)
                colorStateList = ((ThemeResources) res).getColorStateListCompat(id, null);
            else
                colorStateList = res.getColorStateList(id);
        }
        return colorStateList;
    }

    /**
     * Plain concatenation with no separator: "dark" + "accent" gives "darkaccent". Under the
     * default theme the name is unchanged, so the lookup finds the original entry. Unknown ids
     * throw here, and the callers' catch blocks handle that.
     */
    public final String getThemedEntryName(int id) {
        String entryName = context.getResources().getResourceEntryName(id);
        entryName = this.themeName + entryName;

        return entryName;
    }

    /**
     * Uses the same resolution for "dimen" entries; an id of 0 returns 0.
     */
    public float getDimension(int id) {
        float value = 0;
        if (id == 0)
            return value;
        try {
            String entryName = getThemedEntryName(id);
            int themeId = resources.getIdentifier(entryName, "dimen", packageName);
            if (themeId != 0) {
                if (isDefaultTheme())
                    value = resources.getDimension(themeId);
                else
                    value = ((ThemeResources) resources).getDimensionCompat(themeId);
            }
            else {
                Resources res = context.getResources();
                if (res instanceof ThemeResources)
                    value = ((ThemeResources) res).getDimensionCompat(id);
                else
                    value = res.getDimension(id);
            }
        } catch (Exception e) {
            Log.d("ThemeMgr", e.getMessage());
            Resources res = context.getResources();
            if (res instanceof ThemeResources)
                value = ((ThemeResources) res).getDimensionCompat(id);
            else
                value = res.getDimension(id);
        }
        return value;
    }

    /**
     * Uses the same resolution for "drawable" entries, but with no shortcut for an id of 0.
     */
    public Drawable getDrawable(int id) {
        Drawable drawable = null;
        try {
            String entryName = getThemedEntryName(id);
            int themeId = resources.getIdentifier(entryName, "drawable", packageName);
            if (themeId != 0) {
                if (!isDefaultTheme())
                    drawable = ((ThemeResources) resources).getDrawableCompat(themeId, null);
                else
                    drawable = resources.getDrawable(themeId);
            }
            else {
                Resources res = context.getResources();
                if (res instanceof ThemeResources)
                    drawable = ((ThemeResources) res).getDrawableCompat(id, null);
                else
                    drawable = res.getDrawable(id);
            }
        } catch (Exception e) {
            Log.d("ThemeMgr", e.getMessage());
            Resources res = context.getResources();
            if (res instanceof ThemeResources)
                drawable = ((ThemeResources) res).getDrawableCompat(id, null);
            else
                drawable = res.getDrawable(id);
        }
        // ORs the touchscreen bit into the drawable's changing-configurations mask; a null
        // drawable is returned as is.
        if (drawable != null)
            drawable.setChangingConfigurations(drawable.getChangingConfigurations() | ActivityInfo.CONFIG_TOUCHSCREEN);
        return drawable;
    }

    /**
     * Uses the same resolution for "integer" entries, except that the catch block does not log.
     */
    public int getInteger(int id) {
        int value = 0;
        if (id == 0)
            return value;

        try {
            String entryName = getThemedEntryName(id);
            int themeId = resources.getIdentifier(entryName, "integer", packageName);
            if (themeId != 0) {
                if (isDefaultTheme())
                    value = resources.getInteger(themeId);
                else
                    value = ((ThemeResources)resources).getIntegerCompat(themeId);
            }
            else {
                Resources res = context.getResources();
                if (res instanceof ThemeResources)
                    value = ((ThemeResources)res).getIntegerCompat(id);
                else
                    value = res.getInteger(id);
            }
        }
        catch (Exception e) {
            Resources res = context.getResources();
            if (res instanceof ThemeResources)
                value = ((ThemeResources)res).getIntegerCompat(id);
            else
                value = res.getInteger(id);
        }
        return value;
    }
}
