/*
 * A Resources subclass that wraps another Resources. Its color, color-list, dimension, drawable
 * and integer getters send app resources to ThemeManager while a non-default theme is active, and
 * read from the wrapped object otherwise. The Compat methods always read the wrapped object,
 * choosing the overload by SDK level. ThemeManager calls them so that it does not re-enter these
 * overrides. wrap caches one instance per hash code of the wrapped object.
 */
package app.theme;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import compat.VersionHelper;

public class ThemeResources extends Resources {

    public Resources wrapped;
    /**
     * Static; set by the latest instance constructed with a non-null configuration.
     */
    public static boolean isXLargeScreen;

    /**
     * Keyed by the wrapped Resources' hashCode; clearCache empties it.
     */
    public static SparseArray<ThemeResources> instances = new SparseArray<>();

    /**
     * Passing the wrapped object's assets, metrics and configuration makes the inherited,
     * non-overridden methods read the same data.
     */
    public ThemeResources(Resources wrapped) {
        super(wrapped.getAssets(), wrapped.getDisplayMetrics(), wrapped.getConfiguration());
        this.wrapped = wrapped;
        Configuration config = wrapped.getConfiguration();
        if (config != null)
            isXLargeScreen = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        updateConfiguration(config, wrapped.getDisplayMetrics());
    }

    /**
     * Returns the cached instance for the same hash code, or creates and stores one. The lock lets
     * concurrent callers share a single instance per key.
     */
    public static ThemeResources wrap(Resources resources) {
        ThemeResources themeResources = null;
        synchronized (instances) {
            themeResources = instances.get(resources.hashCode());
            if (themeResources == null) {
                themeResources = new ThemeResources(resources);
                instances.put(resources.hashCode(), themeResources);
            }
        }
        return themeResources;
    }

    public static void clearCache() {
        synchronized (instances) {
            instances.clear();
        }
    }

    // Framework resources (package id 0x01) are never themed
    @Override
    public int getColor(int id) throws NotFoundException {
        if (id >>> 24 == 1 || ThemeManager.getInstance().isDefaultTheme())
            return getColorCompat(id, null);
        else
            return ThemeManager.getInstance().getColor(id);
    }

    /**
     * When routed to ThemeManager, the theme argument is not passed on.
     */
    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        if (id >>> 24 == 1 || ThemeManager.getInstance().isDefaultTheme())
            return getColorCompat(id, theme);
        else
            return ThemeManager.getInstance().getColor(id);
    }

    /**
     * Below API 23 the theme-aware overload is unavailable, so the theme is ignored.
     */
    public int getColorCompat(int id, Theme theme) throws NotFoundException {
        if (VersionHelper.sdkInt() < Build.VERSION_CODES.M)
            return wrapped.getColor(id);
        else
            return wrapped.getColor(id, theme);
    }

    @Override
    public ColorStateList getColorStateList(int id, Theme theme) throws NotFoundException {
        if (id >>> 24 == 1 || ThemeManager.getInstance().isDefaultTheme())
            return getColorStateListCompat(id, theme);
        else
            return ThemeManager.getInstance().getColorStateList(id);
    }

    public ColorStateList getColorStateListCompat(int id, Theme theme) throws NotFoundException {
        if (VersionHelper.sdkInt() < Build.VERSION_CODES.M)
            return wrapped.getColorStateList(id);
        else
            return wrapped.getColorStateList(id, theme);
    }

    @Override
    public float getDimension(int id) throws NotFoundException {
        if (id >>> 24 == 1 || ThemeManager.getInstance().isDefaultTheme())
            return getDimensionCompat(id);
        else
            return ThemeManager.getInstance().getDimension(id);
    }

    public float getDimensionCompat(int id) throws NotFoundException {
        return wrapped.getDimension(id);
    }

    /**
     * An OutOfMemoryError while loading is logged and turned into a null result; only this
     * overload catches it.
     */
    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        try {
            if (id >>> 24 == 1 || ThemeManager.getInstance().isDefaultTheme())
                return getDrawableCompat(id, null);
            else
                return ThemeManager.getInstance().getDrawable(id);
        }
        catch (OutOfMemoryError e) {
            Log.e("UiResources", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Below API 21 the theme argument is ignored.
     */
    public Drawable getDrawableCompat(int id, Theme theme) throws NotFoundException {
        if (VersionHelper.sdkInt() < Build.VERSION_CODES.LOLLIPOP)
            return wrapped.getDrawable(id);
        else
            return wrapped.getDrawable(id, theme);
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        if (id >>> 24 == 1 || ThemeManager.getInstance().isDefaultTheme())
            return getDrawableCompat(id, theme);
        else
            return ThemeManager.getInstance().getDrawable(id);
    }

    @Override
    public int getInteger(int id) throws NotFoundException {
        if (id >>> 24 == 1 || ThemeManager.getInstance().isDefaultTheme())
            return getIntegerCompat(id);
        else
            return ThemeManager.getInstance().getInteger(id);
    }

    public int getIntegerCompat(int id) throws NotFoundException {
        return wrapped.getInteger(id);
    }
}
