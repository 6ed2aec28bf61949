/*
 * Shows a seven-day login reward strip with a large icon and amount for the current day. The
 * constructor stores the day and the per-day values, wires the confirm and underlined cancel
 * labels, and makes a tap outside the panel dismiss. show() builds the strip through fillDays, so
 * colour setters and heartDays must be set before it. After showing, it briefly keeps the cancel
 * label invisible and records the big icon's screen rectangle in visibleRect.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.ThemeInflater;
import util.ResUtils;
import util.ExitHelper;
import ui.dialog.Colors;
import ui.dialog.DialogConfig;
import ui.dialog.Drawables;
import ui.dialog.Layouts;
import ui.dialog.ViewIds;

import java.util.List;

public class DailyLoginDialog extends BaseDialog {

    public View.OnClickListener positiveListener, negativeListener;
    public TextView confirmText;
    public TextView cancelText;
    public TextView titleText;

    public ImageView bigIcon;
    /**
     * Filled after show() with the big icon's visible area, moved so its top-left matches the
     * icon's on-screen position.
     */
    public Rect visibleRect;
    public List<String> dayLabels;
    /**
     * One-based: 1 marks the first of the seven items as today.
     */
    public int currentDay;
    public int dayColor, pointColor;
    public List<Integer> pointValues;
    /**
     * Day numbers, one-based like currentDay, that use the heart icons instead of the default
     * ones; null means no day does.
     */
    public List<Integer> heartDays;
    public View rootParentView;

    public DailyLoginDialog(Context ctx, String title, int currentDay, List<Integer> pointValues, List<String> dayLabels) {
        super(ctx);
        pointColor = ResUtils.getColor(Colors.setting_item_text);
        dayColor = ResUtils.getColor(Colors.setting_item_text);
        visibleRect = new Rect();
        setContentView(Layouts.lib_dialog_daily_login_v3);
        View root = findViewById(ViewIds.v_root);
        root.setBackgroundResource(DialogConfig.builder.rootBackgroundRes);
        // Making the panel clickable keeps a tap on it from falling through to rootParentView,
        // whose click dismisses the dialog.
        root.setClickable(true);
        rootParentView = findViewById(ViewIds.v_root_parent);
        rootParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleText = (TextView) findViewById(ViewIds.tv_title);
        titleText.setText(title);
        this.currentDay = currentDay;
        this.pointValues = pointValues;
        this.dayLabels = dayLabels;
        confirmText = (TextView) findViewById(ViewIds.tv_confirm);
        confirmText.setBackgroundResource(DialogConfig.builder.confirmBackground);
        confirmText.setTextColor(ResUtils.getColor(DialogConfig.builder.textColor));
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != positiveListener) {
                    positiveListener.onClick(v);
                }
            }
        });
        cancelText = (TextView) findViewById(ViewIds.tv_cancel);
        // The flags are OR-ed in, so the paint's existing flags stay and underline is added.
        cancelText.getPaint().setFlags(cancelText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        cancelText.setTextColor(ResUtils.getColor(DialogConfig.builder.textColor));
        // Cancel always dismisses, after the optional handler runs.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != negativeListener) {
                    negativeListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    /**
     * Each call clears the container and inflates seven items. Colors must be set before this
     * runs.
     */
    public final void fillDays() {
        // Holds the current day's value for the big label; it stays 0 if currentDay is not within
        // 1 to 7.
        int point = 0;
        LinearLayout listContainer = (LinearLayout) findViewById(ViewIds.v_list_container);
        listContainer.removeAllViews();
        // pointValues and dayLabels need at least seven entries each, or get(i) throws.
        for (int i = 0; i < 7; i++) {
            View view = ThemeInflater.from(DialogConfig.app)
                    .inflate(Layouts.lib_dialog_daily_login_item_v3, listContainer, false);
            listContainer.addView(view, new LinearLayout.LayoutParams(0
                    , LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            int value = pointValues.get(i);
            TextView tvPoint = (TextView) view.findViewById(ViewIds.tv_point_value);
            tvPoint.setText("+" + value);
            tvPoint.setTextColor(pointColor);
            TextView day = (TextView) view.findViewById(ViewIds.tv_day_1);
            day.setTextColor(dayColor);
            day.setText(dayLabels.get(i));
            ImageView icon = (ImageView) view.findViewById(ViewIds.iv_icon);
            // Compares the zero-based index with one-based currentDay. With currentDay 3, items 0
            // and 1 are past, item 2 is today and its value goes to the big label, and items 3 to
            // 6 are upcoming.
            if (i == currentDay - 1) {
                if (isHeartDay(i + 1)) {
                    icon.setImageResource(Drawables.lib_daily_heart_01);
                } else {
                    icon.setImageResource(Drawables.lib_daily_01);
                }
                point = value;
            } else if (i < currentDay - 1) {
                if (isHeartDay(i + 1)) {
                    icon.setImageResource(Drawables.lib_daily_heart_03);
                } else {
                    icon.setImageResource(Drawables.lib_daily_03);
                }
                // Past days override dayColor with a fixed colour.
                day.setTextColor(0xffb9ff10);
            } else {
                if (isHeartDay(i + 1)) {
                    icon.setImageResource(Drawables.lib_daily_heart_02);
                } else {
                    icon.setImageResource(Drawables.lib_daily_02);
                }
            }
        }
        bigIcon = (ImageView) findViewById(ViewIds.iv_icon_big);
        if (isCurrentHeart()) {
            bigIcon.setImageResource(Drawables.lib_toolbar_heart);
        } else {
            bigIcon.setImageResource(Drawables.lib_toolbar_diamond);
        }
        TextView tvPoint = (TextView) findViewById(ViewIds.tv_point_value_big);
        tvPoint.setTextColor(pointColor);
        tvPoint.setText("+" + point);
    }

    public boolean isCurrentHeart() {
        return isHeartDay(currentDay);
    }

    /**
     * Takes a one-based day; fillDays passes i + 1 to match.
     */
    public boolean isHeartDay(int day) {
        if (heartDays == null) {
            return false;
        }
        return heartDays.contains(day);
    }

    public void setItemHeight(int height) {
        // Does nothing when confirmText is null and leaves the other views as they are.
        if (confirmText == null) return;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) confirmText.getLayoutParams();
        layoutParams.height = height;
        confirmText.setLayoutParams(layoutParams);
    }

    public void setDayColor(int color) {
        this.dayColor = color;
    }

    /**
     * Colours the "+N" values. Like setDayColor, only takes effect if called before show().
     */
    public void setHighlightColor(int color) {
        this.pointColor = color;
    }

    public void setConfirmTextColor(int color) {
        confirmText.setTextColor(color);
    }

    public void setTitleColor(int color) {
        if (null != titleText) {
            titleText.setTextColor(color);
        }
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        confirmText.setVisibility(View.VISIBLE);
        confirmText.setText(text);
        positiveListener = listener;
    }

    @Override
    public void show() {
        fillDays();
        // The strip is rebuilt on every show, so changes to colours, day or values apply to the
        // next show.
        super.show(-1);
        // A visible cancel label is hidden right away and shown again one second later. INVISIBLE
        // keeps its space, so the layout does not shift when it appears.
        if (cancelText.getVisibility() == View.VISIBLE) {
            confirmText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancelText.setVisibility(View.VISIBLE);
                }
            }, 1000);
            cancelText.setVisibility(View.INVISIBLE);
        }
        // Posted so it runs after the just-shown window has laid out the icon.
        ExitHelper.post(new Runnable() {
            @Override
            public void run() {
                bigIcon.getGlobalVisibleRect(visibleRect);
                int[] location = new int[2];
                bigIcon.getLocationOnScreen(location);
                // Shifts the rectangle by the gap between its own top-left and the icon's screen
                // location, keeping its size. Left 10 and top 50 against a location of (10, 74)
                // shift it by (0, 24).
                visibleRect.offset(location[0] - visibleRect.left, location[1] - visibleRect.top);
            }
        });
    }

}
