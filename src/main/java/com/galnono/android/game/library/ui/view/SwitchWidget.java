/*
 * A frame that wraps an inflated Switch with two labels, one for each state, and keeps their look
 * in step with the switch. Child views are looked up in onFinishInflate, so the methods that use
 * them need inflation to be done first. The switch's own change listener first passes the change
 * to the listener stored here. It then restyles the labels, either by dimming the inactive one or,
 * once colors are set, by swapping the two colors between them.
 */
package com.galnono.android.game.library.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import ui.dialog.DimenRes;
import ui.dialog.ViewIds;

import util.ResUtils;

public class SwitchWidget extends FrameLayout {
    public Switch switchView;
    public TextView onTextView;
    public TextView offTextView;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Both color fields at -1 means no custom colors. Since -1 is also opaque white, setColors(-1,
     * -1) keeps the alpha dimming.
     */
    public int onColor = -1;
    public int offColor = -1;

	public SwitchWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Only stores the colors. The labels change at the next state change or the next setChecked
	 * call.
	 */
	public void setColors(int on, int off) {
	    onColor = on;
	    offColor = off;
	}

	/**
	 * The labels are used without a null check, so this works only after inflation.
	 */
	public void setTexts(String on, String off) {
	    onTextView.setText(on);
	    offTextView.setText(off);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		switchView = findViewById(ViewIds.v_switch);
		onTextView = findViewById(ViewIds.tv_on_text);
		offTextView = findViewById(ViewIds.tv_off_text);
		switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                }

                // Without custom colors, the inactive label is dimmed instead
                if (offColor == -1 && onColor == -1) {
                    offTextView.setAlpha(isChecked ? 0.6f : 1f);
                    onTextView.setAlpha(isChecked ? 1f : 0.6f);
                } else {
                    // onColor goes to the label of the current state and offColor to the other.
                    // For example, when unchecked, the off label gets onColor and the on label
                    // gets offColor.
                    offTextView.setTextColor(!isChecked ? onColor : offColor);
                    onTextView.setTextColor(!isChecked ? offColor : onColor);
                }
            }
        });
	}
	
	/**
	 * Switch.setChecked calls the listener above only when the state actually changes, so the
	 * labels are restyled here too, which covers a call with an unchanged state.
	 */
	public void setChecked(boolean checked) {
   		switchView.setChecked(checked);
        if (offColor == -1 && onColor == -1) {
            offTextView.setAlpha(checked ? 0.5f : 1f);
            onTextView.setAlpha(checked ? 1f : 0.5f);
        } else {
            offTextView.setTextColor(!checked ? onColor : offColor);
            onTextView.setTextColor(!checked ? offColor : onColor);
        }
	}

	@Override
	public void setContentDescription(CharSequence description) {
        // The description goes on the inner Switch. One set in the layout comes before inflation,
        // when there is no Switch yet, and stays on the frame.
        if (switchView == null) {
            super.setContentDescription(description);
        } else {
            switchView.setContentDescription(description);
        }
    }

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
		checkedChangeListener = l;
	}

    public void setSwitchThumbResource(int resId) {
	    Drawable d = ResUtils.getDrawable(resId);
	    if (d instanceof NinePatchDrawable) {
	        // Render the nine-patch into a fixed-size bitmap for the thumb
	        int maxSize = ResUtils.getDimension(DimenRes.dp48);
            Bitmap b = Bitmap.createBitmap(maxSize, maxSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
            BitmapDrawable bd = new BitmapDrawable(getResources(), b);
	        switchView.setThumbDrawable(bd);
        } else {
	        switchView.setThumbResource(resId);
        }
    }

    public void setTextColor(int textColor) {
	    // A zero color is ignored, and so is any call before inflation, when the labels are still
	    // null. This sets both labels to one color and leaves onColor and offColor unchanged.
	    if (textColor != 0 && onTextView != null) {
            onTextView.setTextColor(textColor);
            offTextView.setTextColor(textColor);
        }
    }
}
