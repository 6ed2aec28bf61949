/*
 * A tab page for ThemeSettingsDialog that holds background items, optional per-position scale
 * types, an IndexListener and a column count. createView builds a BackgroundSetView grid over this
 * page, and refresh rebinds it. The adapter reads items, callback and scaleTypes from the page
 * each time a row binds, so they must be set before the grid is first shown.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import device.DeviceUtils;

import java.util.List;

public class BackgroundPage extends ThemeSettingsDialog.TabPage {


    public static class BackgroundItem extends ThemeSettingsDialog.ItemInfo {
        public int imageRes;

        public Drawable background;
        public Drawable drawable;

        public boolean locked = false;
        public boolean badged = false;
        public int badgeRes;
        // -1 hides the foreground overlay
        public int foregroundColor = -1;
    }

    public List<BackgroundItem> items;
    /**
     * Indexed by row position, so when set it needs at least as many entries as items.
     */
    public List<ImageView.ScaleType> scaleTypes;
    public IndexListener callback;
    public int columns = -1;
    public BackgroundSetView view;

    @Override
    public View createView(Context context, ViewGroup parent) {
        // A positive columns value wins; otherwise tablets get 3 columns and other devices 5, so
        // the default -1 on a tablet gives 3.
        view = new BackgroundSetView(context, this, title, columns > 0 ? columns : DeviceUtils.isTablet(context) ? 3 : 5);
        return view.getView();
    }

    @Override
    public void refresh() {
        // Before createView runs, view is null and refresh does nothing.
        if (view != null)
            view.refresh();
    }

    public void setItems(List<BackgroundItem> items) {
        this.items = items;
    }

    public void setCallback(IndexListener callback) {
        this.callback = callback;
    }

    public void setScaleTypes(List<ImageView.ScaleType> scaleType) {
        this.scaleTypes = scaleType;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }
}
