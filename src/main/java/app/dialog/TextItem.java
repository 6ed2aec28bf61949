/*
 * Describes a plain text row: createView builds a BaseTextView with the item's name, color, pixel
 * size and optional gravity, and keeps it in textView for getTextView.
 */
package app.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnono.android.game.library.ui.view.BaseTextView;

import ui.dialog.DialogConfig;
import ui.dialog.DimenRes;
import util.ResUtils;

public class TextItem extends ViewItem {
    // -1 keeps the default gravity
    public int textGravity = -1;
    public int textSize;
    public TextView textView;

    public TextItem(String name) {
        super(name);
        // createView applies textSize in pixels, so any value assigned here must be in px, not sp.
        textSize = ResUtils.getDimension(DimenRes.dp14);
    }

    @Override
    public View createView(Context context, ViewGroup container) {
        TextView tv = new BaseTextView(context);
        tv.setIncludeFontPadding(false);
        if (labelColor != 0) {
            tv.setTextColor(labelColor);
        } else {
            tv.setTextColor(ResUtils.getColor(DialogConfig.builder.textColor));
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setText(name);
        if (textGravity != -1) {
            tv.setGravity(textGravity);
        }
        // Only the latest created view is kept; getTextView returns null until createView has run.
        textView = tv;
        return tv;
    }

    public TextView getTextView() {
        return this.textView;
    }
}
