/*
 * Shows a message with a single confirm button, styled from the shared DialogConfig builder; each
 * click on the button is forwarded to the listener that setButtonListener last stored.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.dialog.DialogConfig;
import ui.dialog.LayoutRes;
import ui.dialog.ViewIds;

import util.ResUtils;

public class NoNetworkDialog extends BaseDialog {
    public View.OnClickListener confirmListener;
    public TextView tvConfirm;

    public NoNetworkDialog(Context context, String message, String buttonText) {
        super(context);
        setContentView(LayoutRes.lib_dialog_no_network);
        findViewById(ViewIds.v_root).setBackgroundResource(DialogConfig.builder.rootBackgroundRes);

        TextView tvMessage = (TextView) findViewById(ViewIds.tv_message);
        tvMessage.setTextColor(ResUtils.getColor( DialogConfig.builder.textColor));
        tvMessage.setText(message);
        tvConfirm = (TextView) findViewById(ViewIds.tv_confirm);
        tvConfirm.setText(buttonText);
        tvConfirm.setBackgroundResource(DialogConfig.builder.confirmBackground);
        tvConfirm.setTextColor(ResUtils.getColor( DialogConfig.builder.buttonTextColor));
        tvConfirm.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Clicking does nothing until setButtonListener gives a non-null listener.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        // The cast requires the button's parent to be a LinearLayout; the height is changed in
        // place before the first layout pass.
        if ( DialogConfig.builder.buttonHeight >0) {
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) tvConfirm.getLayoutParams();
            ll.height = DialogConfig.builder.buttonHeight;
        }
    }

    /**
     * A disabled button drops to half opacity so its state is visible, and enabling restores full
     * opacity.
     */
    public void setButtonEnabled(boolean enable) {
        tvConfirm.setEnabled(enable);
        tvConfirm.setAlpha(enable ? 1 : 0.5f);
    }

    /**
     * Replaces any earlier listener; the constructor's click handler reads this field on each
     * click.
     */
    public void setButtonListener(View.OnClickListener clickListener) {
        confirmListener = clickListener;
    }

}
