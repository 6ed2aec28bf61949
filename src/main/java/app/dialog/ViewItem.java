package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ui.dialog.DimenRes;

import util.AdStrings;

/**
 * Base class for list entries that build their own view. A null layout params result leaves the
 * choice to the caller.
 */
public abstract class ViewItem {
    public String name;

    public ViewItem(String name) {
        this.name = name;
    }

    public abstract View createView(Context context, ViewGroup parent);

    public LinearLayout.LayoutParams createLayoutParams() {
        return null;
    }

    public int gravity = Gravity.NO_GRAVITY;
    public int padding = 0;

    public void setLabelColor(int gravity) {
        this.gravity = gravity;
    }

    public ViewItem setTopMargin(int padding) {
        this.padding = padding;
        return this;
    }

    public int margin = 0;
{
  padding = AdStrings.getDimension(DimenRes.dp8);
}

}
