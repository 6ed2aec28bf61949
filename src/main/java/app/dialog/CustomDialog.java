/*
 * Builds a titled dialog from a fixed layout and fills its middle with an optional caller layout.
 * The constructor hides the title, content, text buttons and icon row according to its arguments,
 * and each setter later reveals a button or row. Button clicks read positiveListener and
 * negativeListener when they happen, so a setter may swap the handler after construction. show()
 * reads which bottom rows were made visible, so the button and icon setters must run before it to
 * get the right spacing.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.ThemeInflater;
import util.ResUtils;
import util.DpUtils;
import ui.dialog.DialogConfig;
import ui.dialog.Dimens;
import ui.dialog.Layouts;
import ui.dialog.ViewIds;

public class CustomDialog extends BaseDialog {
    /**
     * Confirm and cancel labels share one row, bottomBtnLayout, which stays hidden until
     * setPositiveButton or setNegativeButton runs.
     */
    public TextView confirmText;
    public TextView cancelText;
    /**
     * Read at click time by the fixed listeners set up in the constructor; null means a click does
     * nothing.
     */
    public View.OnClickListener positiveListener, negativeListener;
    public TextView titleText;

    public LinearLayout titleContainer;
    public ImageView titleIcon;
    public FrameLayout contentContainer;
    public LinearLayout bottomImageBtnLayout;
    public View bottomBtnLayout;

    /**
     * Four icon slots in bottomImageBtnLayout, addressed as indexes 0 to 3 by disableAction and
     * filled in that order by setActionButtons.
     */
    public ImageView bottomLeftIcon, bottomCenterIcon, bottomRightIcon, bottomLastIcon;

    public CustomDialog(Context ctx, String title, int contentLayout) {
        super(ctx);
        setContentView(Layouts.lib_dialog_custom);
        titleContainer = (LinearLayout) findViewById(ViewIds.title_container);
        titleText = (TextView) findViewById(ViewIds.tv_title);
        titleIcon = (ImageView) findViewById(ViewIds.iv_title);
        // A null title hides the whole title row, icon included; any other string, even an empty
        // one, keeps it shown.
        if (title != null) {
            titleText.setText(title);
        } else {
            titleContainer.setVisibility(View.GONE);
        }
        contentContainer = (FrameLayout) findViewById(ViewIds.content_container);
        bottomImageBtnLayout = (LinearLayout) findViewById(ViewIds.bottom_image_btn_layout);
        // The icon row starts hidden and only setActionButtons makes it visible.
        bottomImageBtnLayout.setVisibility(View.GONE);
        bottomLeftIcon = (ImageView) bottomImageBtnLayout.findViewById(ViewIds.iv_bottom_left);
        bottomCenterIcon = (ImageView) bottomImageBtnLayout.findViewById(ViewIds.iv_bottom_center);
        bottomRightIcon = (ImageView) bottomImageBtnLayout.findViewById(ViewIds.iv_bottom_right);
        bottomLastIcon = (ImageView) bottomImageBtnLayout.findViewById(ViewIds.iv_bottom_last);
        // Zero or a negative id means there is no body, so the title row gets 36dp above and 12dp
        // below in place of the hidden content.
        if (contentLayout <= 0) {
            contentContainer.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
            params.topMargin = ResUtils.getDimension(Dimens.dp36);
            params.bottomMargin = ResUtils.getDimension(Dimens.dp12);
            titleContainer.setLayoutParams(params);
        } else {
            // With attachToRoot true the inflated views go straight into contentContainer, which
            // stays visible.
            ThemeInflater.from(ctx).inflate(contentLayout, contentContainer, true);
        }
        findViewById(ViewIds.v_root).setBackgroundResource(DialogConfig.builder.rootBackgroundRes);
        bottomBtnLayout = findViewById(ViewIds.bottom_btn_layout);
        confirmText = (TextView) findViewById(ViewIds.tv_confirm);
        confirmText.setBackgroundResource(DialogConfig.builder.confirmBackground);
        confirmText.setTextColor(ResUtils.getColor(DialogConfig.builder.textColor));

        cancelText = (TextView) findViewById(ViewIds.tv_cancel);
        cancelText.setBackgroundResource(DialogConfig.builder.cancelBackground);
        cancelText.setTextColor(ResUtils.getColor(DialogConfig.builder.textColor));

        // Both text buttons and their row start hidden, so a dialog with no button setter called
        // shows no button row.
        cancelText.setVisibility(View.GONE);
        confirmText.setVisibility(View.GONE);
        bottomBtnLayout.setVisibility(View.GONE);

        // Routing through the fields lets a later setter replace the handler without adding a new
        // click listener.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
    }

    /**
     * Indexes 0 to 3 map to left, center, right and last; any other value changes nothing. The
     * icon is dimmed to 40% opacity and stops taking clicks, and no method here enables it again.
     */
    public void disableAction(int which) {
        if (which == 0) {
            bottomLeftIcon.setEnabled(false);
            bottomLeftIcon.setAlpha(0.4f);
        } else if (which == 1) {
            bottomCenterIcon.setEnabled(false);
            bottomCenterIcon.setAlpha(0.4f);
        } else if (which == 2) {
            bottomRightIcon.setEnabled(false);
            bottomRightIcon.setAlpha(0.4f);
        } else if (which == 3) {
            bottomLastIcon.setEnabled(false);
            bottomLastIcon.setAlpha(0.4f);
        }
    }

    /**
     * drawables and listeners need at least three entries each, or this throws
     * ArrayIndexOutOfBoundsException. A non-null contentDescriptions needs one entry per icon
     * being set.
     */
    public void setActionButtons(Drawable[] drawables, View.OnClickListener[] listeners, String[] contentDescriptions) {
        bottomLeftIcon.setImageDrawable(drawables[0]);
        bottomLeftIcon.setOnClickListener(listeners[0]);
        bottomLeftIcon.setBackgroundResource(DialogConfig.builder.bottomButtonBackground);
        if (contentDescriptions != null) {
            bottomLeftIcon.setContentDescription(contentDescriptions[0]);
        }
        bottomCenterIcon.setImageDrawable(drawables[1]);
        bottomCenterIcon.setOnClickListener(listeners[1]);
        bottomCenterIcon.setBackgroundResource(DialogConfig.builder.bottomButtonBackground);
        if (contentDescriptions != null) {
            bottomCenterIcon.setContentDescription(contentDescriptions[1]);
        }
        bottomRightIcon.setImageDrawable(drawables[2]);
        bottomRightIcon.setOnClickListener(listeners[2]);
        bottomRightIcon.setBackgroundResource(DialogConfig.builder.bottomButtonBackground);
        if (contentDescriptions != null) {
            bottomRightIcon.setContentDescription(contentDescriptions[2]);
        }
        // The fourth slot is made visible only when both arrays hold four or more entries;
        // otherwise its visibility is left as the layout has it.
        if (drawables.length >= 4 && listeners.length >= 4) {  // support 4 bottom icons
            bottomLastIcon.setVisibility(View.VISIBLE);
            bottomLastIcon.setImageDrawable(drawables[3]);
            bottomLastIcon.setOnClickListener(listeners[3]);
            bottomLastIcon.setBackgroundResource(DialogConfig.builder.bottomButtonBackground);
            if (contentDescriptions != null) {
                bottomLastIcon.setContentDescription(contentDescriptions[3]);
            }
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomBtnLayout.getLayoutParams();
        // The text-button row loses its bottom margin so the icon row sits right below it.
        layoutParams.bottomMargin = 0;
        bottomBtnLayout.setLayoutParams(layoutParams);
        bottomImageBtnLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Changes only the title; setTextColor also recolours both buttons.
     */
    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setNegativeButton(int resid, View.OnClickListener listener) {
        setNegativeButton(ResUtils.getString(resid), listener);
    }

    public void setPositiveButton(int resid, View.OnClickListener listener) {
        setPositiveButton(ResUtils.getString(resid), listener);
    }

    public void setTextColor(int color) {
        titleText.setTextColor(color);
        confirmText.setTextColor(color);
        cancelText.setTextColor(color);
    }

    /**
     * With neither bottom row visible, the content's bottom margin becomes its top margin plus
     * 14dp. For a 16px top margin at 2x density that is 16 + 28 = 44px. The value is computed from
     * topMargin each time, so showing again does not make it grow.
     */
    @Override
    public void show() {
        if (bottomImageBtnLayout.getVisibility() != View.VISIBLE
                && bottomBtnLayout.getVisibility() != View.VISIBLE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
            layoutParams.bottomMargin = layoutParams.topMargin + DpUtils.dp(14);
            contentContainer.setLayoutParams(layoutParams);
        }
        super.show();
    }

    /**
     * Shows the row and the cancel label. If confirm is already visible, both sides get a 4dp gap
     * between them, so whichever of the two setters runs second sets the spacing.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        bottomBtnLayout.setVisibility(View.VISIBLE);
        cancelText.setVisibility(View.VISIBLE);
        cancelText.setText(text);
        if (confirmText.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams lpConfirm = (LinearLayout.LayoutParams) confirmText.getLayoutParams();
            lpConfirm.leftMargin = ResUtils.getDimension(Dimens.dp4);
            confirmText.setLayoutParams(lpConfirm);
            LinearLayout.LayoutParams lpCancel = (LinearLayout.LayoutParams) cancelText.getLayoutParams();
            lpCancel.rightMargin = ResUtils.getDimension(Dimens.dp4);
            cancelText.setLayoutParams(lpCancel);
        }
        negativeListener = listener;
    }

    /**
     * Mirror of setNegativeButton: the 4dp gaps are added only when cancel is already visible.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        bottomBtnLayout.setVisibility(View.VISIBLE);
        confirmText.setVisibility(View.VISIBLE);
        confirmText.setText(text);
        if (cancelText.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams lpConfirm = (LinearLayout.LayoutParams) confirmText.getLayoutParams();
            lpConfirm.leftMargin = ResUtils.getDimension(Dimens.dp4);
            confirmText.setLayoutParams(lpConfirm);
            LinearLayout.LayoutParams lpCancel = (LinearLayout.LayoutParams) cancelText.getLayoutParams();
            lpCancel.rightMargin = ResUtils.getDimension(Dimens.dp4);
            cancelText.setLayoutParams(lpCancel);
        }
        positiveListener = listener;
    }
}
