/*
 * A ViewItem whose created view is an empty plain View, with only its background set from
 * backgroundResId on each createView call.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class BackgroundResourceItem extends ViewItem {
    public int backgroundResId;

    public BackgroundResourceItem(int backgroundResId) {
        super(null);
        this.backgroundResId = backgroundResId;
    }

    @Override
    public View createView(Context context, ViewGroup container) {
        View v = new View(context);
        v.setBackgroundResource(backgroundResId);
        return v;
    }
}
