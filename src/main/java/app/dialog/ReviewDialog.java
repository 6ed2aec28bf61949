/*
 * Shows five stars filled up to a given rating. Tapping a star marks the dialog as rated. With a
 * StarSelectListener set, the tap passes the star number to it. With none set, five stars open the
 * app page and fewer send feedback. dismiss reports onCancel only when no star was tapped.
 * showDialog wires a listener that notifies the caller, opens the app page or sends feedback, and
 * then dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ui.dialog.DialogConfig;
import ui.dialog.DrawableRes;
import ui.dialog.LayoutRes;
import ui.dialog.StringRes;
import ui.dialog.ViewIds;

import util.ResUtils;
import util.AppUtils;
import util.FeedbackUtils;

import java.util.ArrayList;
import java.util.List;

public class ReviewDialog extends BaseDialog {
    public List<ImageView> starViews;
    public TextView tvMessage;
    public StarSelectListener callback;
    public boolean rated = false;

    public ReviewDialog(Activity activity, String message, int myRate) {
        super(activity);
        setContentView(LayoutRes.lib_dialog_review);
        ((TextView) findViewById(ViewIds.tv_title)).setTextColor(ResUtils.getColor(DialogConfig.builder.textColor));
        tvMessage = (TextView) findViewById(ViewIds.tv_message);
        tvMessage.setTextColor(ResUtils.getColor(DialogConfig.builder.textColor));
        tvMessage.setText(message);
        findViewById(ViewIds.v_root).setBackgroundResource(DialogConfig.builder.rootBackgroundRes);
        if (message == null) {
            findViewById(ViewIds.tv_message).setVisibility(View.GONE);
        }
        starViews = new ArrayList<ImageView>();
        starViews.add((ImageView) findViewById(ViewIds.iv_star1));
        starViews.add((ImageView) findViewById(ViewIds.iv_star2));
        starViews.add((ImageView) findViewById(ViewIds.iv_star3));
        starViews.add((ImageView) findViewById(ViewIds.iv_star4));
        starViews.add((ImageView) findViewById(ViewIds.iv_star5));
        for (int i = 0; i < starViews.size(); i++) {
            ImageView star = starViews.get(i);
            // With myRate 3, stars 1 to 3 get lib_star_01 and stars 4 and 5 get lib_star_02.
            if (i + 1 <= myRate) {
                star.setImageResource(DrawableRes.lib_star_01);
            } else {
                star.setImageResource(DrawableRes.lib_star_02);
            }
            // The tag holds the 1-based star number that the click handler reads back.
            star.setTag(i + 1);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int rate = (Integer) view.getTag();
                    // Set before the callback runs, so a dismiss made inside the callback does not
                    // also report onCancel.
                    rated = true;
                    if (callback != null) {
                        callback.onStarSelected(rate);
                    } else {
                        if (rate >= 5) {
                            AppUtils.openAppPage(activity, activity.getPackageName());
                        } else {
                            FeedbackUtils.sendFeedback(activity, AppUtils.getAppName(activity));
                        }
                    }
                }
            });
        }
    }

    public void setCallback(StarSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // onCancel fires only on a dismiss with no prior star tap; when no callback is set,
        // nothing is reported.
        if (!rated && callback != null) {
            callback.onCancel();
        }
        super.dismiss();
    }

    public interface StarSelectListener {
        void onStarSelected(int star);

        void onCancel();
    }

    /**
     * listener must be non-null; onDone runs only on a five-star pick, while lower picks send
     * feedback and just dismiss.
     */
    public static void showDialog(Activity activity, int rate, StarSelectListener listener, Runnable onDone) {
        ReviewDialog dialog = new ReviewDialog(activity, ResUtils.getString(StringRes.lib_app_rate_hint), rate);
        dialog.setCallback(new StarSelectListener() {
            @Override
            public void onStarSelected(int star) {
                listener.onStarSelected(star);
                if (star >= 5) {
                    AppUtils.openAppPage(activity, activity.getPackageName());
                    onDone.run();
                } else {
                    FeedbackUtils.sendFeedback(activity, AppUtils.getAppName(activity));
                }
                // Dismissing after a pick finds rated already true, so listener.onCancel is not
                // called.
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
        dialog.show();
    }

}
