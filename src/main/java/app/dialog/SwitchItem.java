/*
 * Describes one settings row with a label and a SwitchWidget, holding the switch's state, texts,
 * colors and listeners until createView inflates the row and applies them. The label color falls
 * back to the configured text color when labelColor is 0, and the thumb colors default to the
 * configured switch-on and text colors. The fluent setters only store values, except setStyle,
 * which also restyles a widget that already exists. The widget from the latest createView is kept
 * in switchWidget.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.theme.ThemeInflater;

import com.galnono.android.game.library.ui.view.SwitchWidget;

import ui.dialog.DialogConfig;
import ui.dialog.LayoutRes;
import ui.dialog.ViewIds;
import util.ResUtils;

public class SwitchItem extends ViewItem {
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public View.OnClickListener clickListener;
    public int thumbColorOn;
    public int thumbColorOff;
    public float alpha = 1f;
    public int textColor = 0;
    public boolean checked;
    public String textOn;
    public String textOff;
    /**
     * -1 means no custom thumb drawable, and createView then leaves the widget's own thumb.
     */
    public int thumbResource = -1;

    /**
     * Null until createView runs; each later call replaces it with the new row's widget.
     */
    public SwitchWidget switchWidget = null;

    public SwitchItem(String name) {
        super(name);
        thumbColorOn = ResUtils.getColor(DialogConfig.builder.switchOnColor);
        thumbColorOff = ResUtils.getColor(DialogConfig.builder.textColor);
    }

    @Override
    public View createView(Context context, ViewGroup container) {
        View v = ThemeInflater.from(DialogConfig.app).inflate(LayoutRes.lib_setting_item_switch, container, false);
        TextView tvSettingName = v.findViewById(ViewIds.tv_name);
        tvSettingName.setText(this.name);
        if (labelColor != 0) {
            tvSettingName.setTextColor(labelColor);
        } else {
            tvSettingName.setTextColor(ResUtils.getColor(DialogConfig.builder.textColor));
        }

        if (clickListener != null) {
            // The click listener goes on the label only, not on the switch.
            tvSettingName.setOnClickListener(clickListener);
        }

        switchWidget = (SwitchWidget) v.findViewById(ViewIds.v_switch_widget);
        switchWidget.setTextColor(textColor);
        // -1 works as a no-color marker: the colors are applied unless both are -1.
        if (thumbColorOn != -1 || thumbColorOff != -1) {
            switchWidget.setColors(thumbColorOn, thumbColorOff);
        }

        switchWidget.setTexts(textOn, textOff);
        switchWidget.setContentDescription(name);
        // Set before the listener is attached, so restoring the stored state does not fire
        // checkedChangeListener.
        switchWidget.setChecked(checked);
        switchWidget.setOnCheckedChangeListener(checkedChangeListener);
        switchWidget.setAlpha(alpha);
        if (-1 != thumbResource) {
            switchWidget.setSwitchThumbResource(thumbResource);
        }
        return v;
    }

    public SwitchItem setChecked(boolean check) {
        checked = check;
        return this;
    }

    public SwitchItem setStyle(String on, String off, int textC, int thumbColorOn, int thumbColorOff) {
        textOn = on;
        textOff = off;
        textColor = textC;
        this.thumbColorOn = thumbColorOn;
        this.thumbColorOff = thumbColorOff;
        // A live widget is restyled only when textC is non-zero, and the new on/off texts are
        // stored but not pushed to it.
        if (switchWidget != null && textC != 0) {
            switchWidget.setTextColor(textColor);
            if (this.thumbColorOn != -1 || this.thumbColorOff != -1) {
                switchWidget.setColors(this.thumbColorOn, this.thumbColorOff);
            }
        }
        return this;
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public SwitchItem setThumbResource(int res) {
        thumbResource = res;
        return this;
    }
}
