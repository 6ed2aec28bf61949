/*
 * Wraps one FrameLayout, built in the constructor, as an unnamed view item that spans its parent's
 * width at the fixed height passed in.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class FrameViewItem extends ViewItem {
    public FrameLayout container;
    public int height;

    public FrameViewItem(Context context, int height) {
        super(null);
        this.height = height;
        container = new FrameLayout(context);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Returns the same container on every call and ignores parent, so it can sit in only one
        // parent at a time.
        return container;
    }

    @Override
    public LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
    }

}
