/*
 * Base for items that build their own view and may supply LinearLayout params, which are null by
 * default; margins start at dp8 on top and 0 at the bottom.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ui.dialog.DimenRes;

import util.ResUtils;

public abstract class ViewItem {
    public String name;

    public ViewItem(String name) {
        this.name = name;
    }

    public abstract View createView(Context context, ViewGroup parent);

    public LinearLayout.LayoutParams createLayoutParams() {
        return null;
    }

    public int labelColor = 0;
    public int topMargin = 0;

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public ViewItem setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    public int bottomMargin = 0;

    {
        // Runs after the field initializers above, so topMargin starts at dp8 rather than 0 unless
        // setTopMargin changes it.
        topMargin = ResUtils.getDimension(DimenRes.dp8);
    }

}
