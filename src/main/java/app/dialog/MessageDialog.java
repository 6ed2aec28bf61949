/*
 * Shows a title, a message and up to two buttons styled from the shared DialogConfig builder. The
 * click handlers are attached once in the constructor and forward to listener fields, so
 * setPositiveButton and setNegativeButton only swap text, visibility and listener. The negative
 * button starts hidden, and each button setter makes the bottom button row visible. Text colors
 * come from the builder and can be overridden afterwards.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.dialog.DialogConfig;
import ui.dialog.LayoutRes;
import ui.dialog.ViewIds;

import util.ResUtils;

public class MessageDialog extends BaseDialog {
    private View vBottomBtnLayout;
    private View.OnClickListener negativeBtnListener, positiveBtnListener;
    public TextView tvTitle;
    private TextView tvMessage, tvConfirm;
    public TextView tvCancel;
    private ImageView ivTitle;
    public LinearLayout titleRow;

    public MessageDialog(Context context, String title, String message) {
        super(context);
        setContentView(LayoutRes.lib_dialog_message);
        tvTitle = (TextView) findViewById(ViewIds.tv_title);
        // isEmpty hides the title when it is null or empty, while the message below is hidden only
        // when it is null.
        if (TextUtils.isEmpty(title)) {
            findViewById(ViewIds.tv_title).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(ViewIds.tv_title)).setText(title);
        }
        ivTitle = (ImageView) findViewById(ViewIds.iv_title);
        titleRow = (LinearLayout) findViewById(ViewIds.title_row);
        tvMessage = (TextView) findViewById(ViewIds.tv_message);
        tvMessage.setText(message);
        findViewById(ViewIds.v_root).setBackgroundResource(DialogConfig.builder.rootBackgroundRes);
        vBottomBtnLayout = findViewById(ViewIds.bottom_btn_layout);
        tvConfirm = (TextView) findViewById(ViewIds.tv_confirm);
        tvConfirm.setBackgroundResource(DialogConfig.builder.confirmBackground);
        tvConfirm.setTextColor(ResUtils.getColor( DialogConfig.builder.buttonTextColor));

        tvCancel = (TextView) findViewById(ViewIds.tv_cancel);

        tvCancel.setBackgroundResource(DialogConfig.builder.cancelBackground);

        tvCancel.setTextColor(ResUtils.getColor( DialogConfig.builder.buttonTextColor));

        // The wrapper reads positiveBtnListener at click time, so a listener set later still takes
        // effect and a null one makes the click do nothing.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveBtnListener != null)
                    positiveBtnListener.onClick(v);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeBtnListener != null)
                    negativeBtnListener.onClick(v);
            }
        });
        // The cancel button stays hidden until setNegativeButton supplies its text.
        tvCancel.setVisibility(View.GONE);

        if (message == null) {
            findViewById(ViewIds.tv_message).setVisibility(View.GONE);
        }

        // Runs after all lookups so that the title and the message get the builder's text color.
        setTextColor(ResUtils.getColor( DialogConfig.builder.textColor));
    }

    public TextView getNegativeButton() {
        return tvCancel;
    }

    public TextView getPositiveButton() {
        return tvConfirm;
    }

    /**
     * Hides or shows both buttons together, without touching their own visibility or listeners.
     */
    public void setBottomBtnLayoutVisibility(boolean visible) {
        vBottomBtnLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Overrides, for both buttons, the builder's buttonTextColor set in the constructor.
     */
    public void setButtonTextColor(int color) {
        tvCancel.setTextColor(color);
        tvConfirm.setTextColor(color);
    }

    public void setMessageGravity(int gravity) {
        tvMessage.setGravity(gravity);
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    public void setNegativeButton(int resId, View.OnClickListener clickListener) {
        setNegativeButton(ResUtils.getString(resId), clickListener);
    }

    public void setPositiveButton(int resId, View.OnClickListener clickListener) {
        setPositiveButton(ResUtils.getString(resId), clickListener);
    }

    public void setTextColor(int color) {
        ((TextView) findViewById(ViewIds.tv_title)).setTextColor(color);
        ((TextView) findViewById(ViewIds.tv_message)).setTextColor(color);
    }

    /**
     * titleRow must sit in a FrameLayout, since its params are cast to FrameLayout.LayoutParams.
     */
    public void setTitleAlignToLeft() {
        if (titleRow != null) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) titleRow.getLayoutParams();
            flp.gravity = Gravity.LEFT;
            titleRow.setLayoutParams(flp);
        }
    }

    public void setTitleAndMsgColor(int color) {
        ((TextView) findViewById(ViewIds.tv_title)).setTextColor(color);
        ((TextView) findViewById(ViewIds.tv_message)).setTextColor(color);
    }

    /**
     * Skipped when the layout lacks a title icon view.
     */
    public void setTitleIcon(int resId) {
        if (ivTitle != null) {
            ivTitle.setImageResource(resId);
            ivTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the row as well as the button, since setBottomBtnLayoutVisibility(false) may have
     * hidden it.
     */
    public void setNegativeButton(String text, View.OnClickListener clickListener) {
        vBottomBtnLayout.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setText(text);
        negativeBtnListener = clickListener;
    }

    /**
     * The confirm button's visibility is forced here, though the constructor never hides it.
     */
    public void setPositiveButton(String text, View.OnClickListener clickListener) {
        vBottomBtnLayout.setVisibility(View.VISIBLE);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(text);
        positiveBtnListener = clickListener;
    }
}
