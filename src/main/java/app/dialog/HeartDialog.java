/*
 * Shows the current heart count and the time until the next heart, with two buttons whose enabled
 * state follows the count. The first button is wired by setWatchAdListener and the second by
 * setBuyListener. The constructor inflates the layout, styles the views from the shared
 * DialogConfig builder, hides the third button and ends by calling update. Callers then attach
 * listeners and call update again whenever the count or the timer changes.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import ui.dialog.DialogConfig;
import ui.dialog.LayoutRes;
import ui.dialog.ViewIds;

import util.ResUtils;
import util.TimeUtils;

public class HeartDialog extends BaseDialog {
    /**
     * Threshold at or above which update disables both buttons.
     */
    public long needHearts;
    public TextView tvHeartTime;
    public TextView tvHeartNum;
    public View vHeartTimeContainer, vConfirm1, vConfirm2;
    public Rect tmpRect = new Rect();
    /**
     * When false, the first button stays disabled even while the count is below needHearts.
     */
    public boolean heartEnabled = false;

    public HeartDialog(Context context, long heartNumber, long nextHeartTimeMillis, long needHeart, boolean enabled) {
        super(context);
        needHearts = needHeart;
        heartEnabled = enabled;
        setContentView(LayoutRes.lib_dialog_heart);
        findViewById(ViewIds.v_root).setBackgroundResource(DialogConfig.builder.rootBackgroundRes);
        ((TextView) findViewById(ViewIds.tv_title)).setTextColor(ResUtils.getColor(DialogConfig.builder.textColor ));

        tvHeartNum = (TextView) findViewById(ViewIds.tv_heart_num);
        tvHeartNum.setTextColor(ResUtils.getColor(DialogConfig.builder.textColor ));
        vConfirm1 = findViewById(ViewIds.v_confirm_1);
        vConfirm1.setBackgroundResource(DialogConfig.builder.firstConfirmBg );
        ((TextView) findViewById(ViewIds.tv_heart_1_x)).setText("X1");
        // A buttonHeight of zero or less keeps the layout's own height; the params are changed in
        // place before the first layout, so no setLayoutParams call is needed.
        if ( DialogConfig.builder.buttonHeight >0) {
            vConfirm1.getLayoutParams().height = DialogConfig.builder.buttonHeight;
        }
        vConfirm2 = findViewById(ViewIds.v_confirm_2);
        vConfirm2.setBackgroundResource(DialogConfig.builder.confirmBackground);
        ((TextView) findViewById(ViewIds.tv_heart_2_x)).setText("X1");
        ((TextView) findViewById(ViewIds.tv_text_2)).setText("-2");
        if ( DialogConfig.builder.buttonHeight >0) {
            vConfirm2.getLayoutParams().height = DialogConfig.builder.buttonHeight;
        }

        // The third button is hidden here, yet it is still styled and labelled below.
        findViewById(ViewIds.v_confirm_3).setVisibility(View.GONE);
        findViewById(ViewIds.v_confirm_3).setBackgroundResource( DialogConfig.builder.cancelBackground);
        ((TextView) findViewById(ViewIds.tv_heart_3_x)).setText("X5");
        ((TextView) findViewById(ViewIds.tv_text_3)).setText("0.99");
        if ( DialogConfig.builder.buttonHeight >0) {
            findViewById(ViewIds.v_confirm_3).getLayoutParams().height = DialogConfig.builder.buttonHeight;
        }

        vHeartTimeContainer = findViewById(ViewIds.v_heart_time_container);
        tvHeartTime = (TextView) vHeartTimeContainer.findViewById(ViewIds.tv_heart_time);

        // This must run last, because update uses every view looked up above.
        update(heartNumber, nextHeartTimeMillis);
    }

    /**
     * A null listener hides the buy button; a later non-null listener does not make it visible
     * again.
     */
    public void setBuyListener(View.OnClickListener clickListener) {
        if ( clickListener == null) {
            vConfirm2.setVisibility(View.GONE);
            return;
        }
        vConfirm2.setOnClickListener(clickListener);
    }

    public void setHeartNumColor(int color) {
        tvHeartNum.setTextColor(color);
    }

    public void setTimeColor(int color) {
        tvHeartTime.setTextColor(color);
    }

    public void setWatchAdListener(View.OnClickListener clickListener) {
        vConfirm1.setOnClickListener(clickListener);
    }

    public void update(long heartNumber, long nextHeartTimeMillis) {
        tvHeartNum.setText("" + heartNumber);
        // The timer is given in milliseconds and formatted in whole seconds, so 90500 ms becomes
        // 90.
        tvHeartTime.setText(TimeUtils.formatDuration(nextHeartTimeMillis / 1000));
        // With needHearts 10, a count of 10 or more disables both buttons at half alpha; a count
        // of 7 enables the second button, and enables the first only if heartEnabled.
        if (heartNumber >= needHearts) {
            vConfirm1.setEnabled(false);
            vConfirm1.setAlpha(0.5f);
            vConfirm2.setEnabled(false);
            vConfirm2.setAlpha(0.5f);
        } else {
            if (heartEnabled) {
                vConfirm1.setEnabled(true);
                vConfirm1.setAlpha(1f);
            } else {
                vConfirm1.setEnabled(false);
                vConfirm1.setAlpha(0.5f);
            }

            vConfirm2.setEnabled(true);
            vConfirm2.setAlpha(1f);
        }
    }
}
