/*
 * Wraps a platform Dialog so the content view sits centered in a FrameLayout that fills the whole
 * window, where taps outside the content dismiss the dialog. show sizes the content before
 * displaying it: the width comes from the screen, and the height is either clamped, left to wrap
 * inside window padding, or full screen. The dim and full-screen flags are read only in show, so
 * set them before calling it. An optional night-mode overlay can cover FrameLayout content.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.theme.ThemeInflater;

import ui.dialog.DialogConfig;
import ui.dialog.StyleRes;
import ui.util.ScreenUtils;
import ui.util.WindowUtils;

public class BaseDialog extends Dialog {
    private FrameLayout rootView;
    public View dlgContentView = null;
    private FrameLayout.LayoutParams rootLP;
    private Context mContext;
    public boolean nightModeViewAdded = false;
    public FrameLayout nightModeView = null;
    /**
     * setDlgBkDim only ever writes 1 or 2, so once it is called show no longer reads the
     * DialogConfig default.
     */
    public int dlgBkDim = 0; //0-setting 1-dim 2-no dim
    public boolean isFullScreenDialog = false;
    private boolean skipBackPress = false;

    public BaseDialog(Context context) {
        super(context, StyleRes.dialog);
        mContext = context;
        rootView = new FrameLayout(context);
        rootLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLP.gravity = Gravity.CENTER;
        // The parent dialog's content is this full-window frame; the overridden setContentView
        // places callers' views inside it instead.
        super.setContentView(rootView);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Filling the window lets rootView receive taps outside the centered content, which is how
        // outside dismissal works here.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(StyleRes.noAnimationDialog);
        // Runs the override below, which needs rootView to exist already, and installs the
        // dismiss-on-tap listener.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void enableNightMode(boolean enable, int color) {
        if (!nightModeViewAdded && enable) {
            // The overlay is added only once, as the last child so it draws above the content, and
            // only when setContentView has already supplied a FrameLayout.
            if (dlgContentView instanceof FrameLayout) {
                nightModeView = new FrameLayout(getContext());
                ((FrameLayout) dlgContentView).addView(nightModeView);
                nightModeViewAdded = true;
            }
        }
        if (nightModeView != null) {
            nightModeView.setBackgroundColor(enable ? color : 0);
        }
    }

    public int generateDialogWidth() {
        boolean isTabletDevice = ScreenUtils.isTablet(getContext());
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point p = new Point();

        // On a tablet this is 90% of the shorter side, e.g. 1600x2560 gives 1440. Otherwise it is
        // 85% of the current width, e.g. 1080x2400 in portrait gives 918.
        int w = 0;
        // getSize follows the current orientation, so the phone width changes on rotation while
        // the tablet value, taken from the shorter side, does not.
        display.getSize(p);
        if (isTabletDevice) {
            w = (int) (Math.min(p.y, p.x) * 0.9F);
        } else {
            w = (int) (p.x * 0.85F);
        }
        return w;
    }

    public View getContentView() {
        return dlgContentView;
    }

    @Override
    public void onBackPressed() {
        if (skipBackPress) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        if (!cancelable) {
            setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (cancel) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls dismiss, not cancel, so outside taps do not notify an
                    // OnCancelListener.
                    dismiss();
                }
            });
        } else {
            rootView.setClickable(false);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(ThemeInflater.from(mContext == null ? DialogConfig.app : mContext).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(@NonNull View view) {
        rootView.removeAllViews();
        rootView.addView(view, rootLP);
        dlgContentView = view;
        // Clickable content consumes its own taps, so only taps on the surrounding rootView reach
        // the dismiss listener.
        dlgContentView.setClickable(true);
    }

    public void setDlgBkDim(boolean dim) {
        dlgBkDim = dim ? 1 : 2;
    }

    public void setFullScreenDialog(boolean full) {
        isFullScreenDialog = full;
    }

    @Override
    public void show() {
        show(-1);
    }

    public void skipBackPress(boolean skip) {
        skipBackPress = skip;
    }

    public void show(int height) {
        show(height,false);
    }

    public void show(int h, boolean isRecyclerViewNested) {
        rootLP.width = generateDialogWidth();

        int maxHeight;
        if(getContext() instanceof Activity) {
            maxHeight = ScreenUtils.getActivityHeight((Activity) getContext());
        } else {
            maxHeight = ScreenUtils.getScreenHeight(getContext());
        }

        if (h > 0) {
            // An explicit height is capped at 90% of the available height; for example, 2500 with
            // a 2000 px maximum becomes 1800.
            h = (int) Math.min(h, 0.9F * maxHeight);
            rootLP.height = h;
        } else {
            if (!isFullScreenDialog) {
                View v = getWindow().getDecorView();
                // Without a fixed height the content wraps, kept off the edges by 5% padding at
                // top and bottom, for example 100 px each for 2000 px.
                int padding = (int) (0.05F * maxHeight);
                v.setPadding(0, padding, 0, padding);
            }
        }

        // Full screen overrides both the computed width and any clamped height.
        if (isFullScreenDialog) {
            rootLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        boolean dim;
        Window window = getWindow();
        if (dlgBkDim == 0) {
            dim = DialogConfig.builder.dimBackground;
        } else if (dlgBkDim == 1) {
            dim = true;
        } else {
            dim = false;
        }

        if (dim) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        try {
            WindowUtils.beforeShow(window);
        } catch (Exception e) {
        }

        // Unlike the hooks before and after it, setupWindow is not wrapped in a try block, so its
        // exceptions reach the caller.
        WindowUtils.setupWindow(window);

        try {
            super.show();
        } catch (Exception e) {
        }

        try {
            WindowUtils.afterShow(window);
        } catch (Exception e) {
        }
    }
}
