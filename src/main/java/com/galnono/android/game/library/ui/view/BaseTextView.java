/*
 * Text view with no font padding that, when DialogConfig.builder.shadowEnabled or its
 * force_show_shadow attribute is set, draws bold text with a black drop shadow. The shadow radius
 * and offset are derived from the text size both after inflation and on every size change, so they
 * scale with the text.
 */
package com.galnono.android.game.library.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ui.dialog.DialogConfig;
import ui.dialog.StyleRes;
import res.Styleables;

public class BaseTextView extends AppCompatTextView {

    /**
     * Set from the force_show_shadow XML attribute in the three-argument constructor and defaults
     * to false.
     */
    public boolean forceShowShadow = false;

    public BaseTextView(Context context) {
        this(context, null);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (DialogConfig.builder.shadowEnabled || forceShowShadow) {
            // Example: a 48px text size gives a shadow radius of 4px and a downward offset of
            // about 3.4px.
            setShadowLayer(getTextSize() / 12.0f, 0,  getTextSize() / 14f, Color.BLACK);
            setTypeface(getTypeface(), Typeface.BOLD);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The shadow is recomputed here because it was sized from the old text size; TextView's
        // single-argument setTextSize routes through this override too.
        if (DialogConfig.builder.shadowEnabled || forceShowShadow) {
            setShadowLayer(getTextSize() / 12.0f, 0,  getTextSize() / 14f, Color.BLACK);
            setTypeface(getTypeface(), Typeface.BOLD);
        }
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        // Uses the platform textViewStyle as the default style attribute, the same default as a
        // plain TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
            Styleables.BaseTextView, defStyleAttr, StyleRes.BaseTextView);
        try {
            forceShowShadow = a.getBoolean(Styleables.BaseTextView_force_show_shadow, false);
            setIncludeFontPadding(false);
        } catch (Exception e) {
        }
        // The TypedArray is recycled after the try, so it is released even if reading the
        // attribute fails.
        a.recycle();
    }
}
