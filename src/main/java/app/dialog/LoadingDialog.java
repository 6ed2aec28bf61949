/*
 * Shows a spinning image in a progress-dialog window. The constructor inflates the content view
 * and starts its animation, show() sets the window's dimming and then attaches that view, and
 * dismiss() closes the window and stops the animation. Errors while showing or dismissing are
 * printed and otherwise dropped.
 */
package app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.theme.ThemeInflater;
import ui.util.WindowUtils;
import ui.dialog.Anims;
import ui.dialog.DialogConfig;
import ui.dialog.Layouts;
import ui.dialog.Styles;
import ui.dialog.ViewIds;

public class LoadingDialog extends ProgressDialog {

    public Context context;
    public View contentView;
    public int mode = 0; // 0-by config, 1-enabled, 2-disabled
    /**
     * Used only when above 0; the default -1 keeps the window's own dim amount.
     */
    public float dimAmount = -1;

    public LoadingDialog(Context ctx, Drawable drawable) {
        super(ctx, Styles.foo_progress_dialog);
        context = ctx;
        contentView = ThemeInflater.from(DialogConfig.app).inflate(Layouts.lib_dialog_progress, null);
        Animation animation = AnimationUtils.loadAnimation(ctx, Anims.loading);
        ImageView imageView = (ImageView) contentView.findViewById(ViewIds.iv_loading);
        imageView.setImageDrawable(drawable);
        imageView.startAnimation(animation);
    }

    /**
     * Overrides the shared config for this dialog; mode 0 (follow config) is never set again from
     * here.
     */
    public void setDimBehind(boolean dimBehind) {
        mode = dimBehind ? 1 : 2;
    }

    @Override
    public void dismiss() {
        try {
            // Skips dismissing when the context is an Activity that is already destroyed; a null
            // or non-Activity context always dismisses.
            if (context == null || !(context instanceof Activity) || !((Activity) context).isDestroyed()) {
                super.dismiss();
                contentView.findViewById(ViewIds.iv_loading).clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            Window win = getWindow();
            // Mode 0 follows DialogConfig.builder.dimBackground, mode 1 dims, and mode 2 or any
            // other value does not.
            boolean dimAmountEnabled = mode == 0 ? DialogConfig.builder.dimBackground : mode == 1;
            if (dimAmountEnabled) {
                win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                if(dimAmount > 0)
                    win.setDimAmount(dimAmount);
            } else {
                win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            WindowUtils.beforeShow(win);
            WindowUtils.setupWindow(win);
            super.show();
            WindowUtils.afterShow(win);
            // The content view is attached only after super.show().
            setContentView(contentView);
            // dismiss() clears the animation, so each show starts it again.
            contentView.findViewById(ViewIds.iv_loading).startAnimation(AnimationUtils.loadAnimation(context, Anims.loading));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
