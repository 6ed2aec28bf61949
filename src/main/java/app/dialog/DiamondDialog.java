/*
 * Shows a diamond balance with a title, a description and two or three mission rows, plus one
 * reward button. The constructor styles everything from DialogConfig.builder and fills the rows
 * from missions. The button then works in one of two states: setReward and setRewardWithDesc show
 * the amount and take a handler, while showVideoLocked shows a hint and disables it. Clicks go
 * through positiveListener, which the reward setters replace.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import util.ResUtils;
import ui.dialog.DialogConfig;
import ui.dialog.ViewIds;
import ui.dialog.Layouts;

import java.util.List;

public class DiamondDialog extends BaseDialog {

    public View confirmView;
    public ImageView videoIcon;
    public ImageView diamondBtnIcon;
    /**
     * Read when the button is clicked; setRewardWithDesc overwrites it with each call.
     */
    public View.OnClickListener positiveListener;

    public DiamondDialog(Context ctx, String title, String subTitle, long diamondNum, String desc, List<MissionItem> missions, boolean onlyVideo) {
        super(ctx);
        setContentView(Layouts.lib_dialog_diamond);
        View root = findViewById(ViewIds.v_root);
        root.setBackgroundResource(DialogConfig.builder.rootBackgroundRes);
        TextView titleView = (TextView) findViewById(ViewIds.tv_title);
        titleView.setText(title);
        titleView.setTextColor(ResUtils.getColor(DialogConfig.builder.diamondTextColor));
        TextView currentView = (TextView) findViewById(ViewIds.tv_current);
        currentView.setTextColor(ResUtils.getColor(DialogConfig.builder.diamondTextColor));
        currentView.setText(subTitle);
        TextView diamondNumTView = (TextView) findViewById(ViewIds.tv_diamond_num);
        diamondNumTView.setTextColor(ResUtils.getColor(DialogConfig.builder.diamondTextColor));
        // Concatenating with an empty string turns the long into its decimal text.
        diamondNumTView.setText(diamondNum + "");
        TextView descTView = (TextView) findViewById(ViewIds.tv_desc);
        descTView.setText(desc);
        descTView.setTextColor(ResUtils.getColor(DialogConfig.builder.diamondTextColor));
        descTView.setAlpha(0.6f);
        ((ImageView) findViewById(ViewIds.iv_diamond)).setImageResource(DialogConfig.builder.diamondIconRes);

        confirmView = findViewById(ViewIds.v_confirm);
        videoIcon = (ImageView) confirmView.findViewById(ViewIds.iv_video);
        videoIcon.setImageResource(DialogConfig.builder.videoIcon);
        diamondBtnIcon = (ImageView) confirmView.findViewById(ViewIds.iv_diamond_btn);
        diamondBtnIcon.setImageResource(DialogConfig.builder.diamondIconRes);
        confirmView.setBackgroundResource(DialogConfig.builder.confirmBackground);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        ((TextView) confirmView.findViewById(ViewIds.tv_diamond_num2)).setTextColor(ResUtils.getColor(DialogConfig.builder.textColor));

        // Only a positive configured height replaces the layout's height.
        if (DialogConfig.builder.diamondButtonHeight > 0) {
            confirmView.getLayoutParams().height = DialogConfig.builder.diamondButtonHeight;
        }
        // missions needs at least two entries or get(1) throws; a third is optional and a fourth
        // is ignored.
        MissionItem mission = missions.get(0);
        applyTextStyle((TextView) findViewById(ViewIds.tv_name_1)).setText(mission.name);
        applyTextStyle((TextView) findViewById(ViewIds.tv_value_1)).setText(mission.value);
        ((ImageView) findViewById(ViewIds.iv_diamond_1)).setImageResource(DialogConfig.builder.diamondIconRes);
        mission = missions.get(1);
        applyTextStyle((TextView) findViewById(ViewIds.tv_name_2)).setText(mission.name);
        applyTextStyle((TextView) findViewById(ViewIds.tv_value_2)).setText(mission.value);
        ((ImageView) findViewById(ViewIds.iv_diamond_2)).setImageResource(DialogConfig.builder.diamondIconRes);
        if (missions.size() >= 3) {
            mission = missions.get(2);
            applyTextStyle((TextView) findViewById(ViewIds.tv_name_3)).setText(mission.name);
            applyTextStyle((TextView) findViewById(ViewIds.tv_value_3)).setText(mission.value);
            ((ImageView) findViewById(ViewIds.iv_diamond_3)).setImageResource(DialogConfig.builder.diamondIconRes);
        } else {
            // With fewer than three missions, the whole third row is removed from layout.
            findViewById(ViewIds.v_mission_3).setVisibility(View.GONE);
        }
    }

    /**
     * Dims the button to half opacity and stops clicks, and replaces the amount and diamond icon
     * with the hint text. A later setRewardWithDesc call reverses each of these changes.
     */
    public void showVideoLocked(String hint) {
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setAlpha(0.5f);
        confirmView.setClickable(false);
        confirmView.findViewById(ViewIds.tv_diamond_num2).setVisibility(View.GONE);
        diamondBtnIcon.setVisibility(View.GONE);
        TextView videoDesc = (TextView) confirmView.findViewById(ViewIds.tv_video_desc);
        videoDesc.setTextColor(ResUtils.getColor(DialogConfig.builder.textColor));
        videoDesc.setText(hint);
        videoDesc.setVisibility(View.VISIBLE);
    }

    public void setDiamondNumColor(int color) {
        ((TextView) confirmView.findViewById(ViewIds.tv_diamond_num2)).setTextColor(color);
    }

    /**
     * Same as setRewardWithDesc with no description.
     */
    public void setReward(long diamondNum, View.OnClickListener listener) {
        setRewardWithDesc(null, diamondNum, listener);
    }

    public void setRewardWithDesc(String desc, long diamondNum, View.OnClickListener listener) {
        confirmView.setVisibility(View.VISIBLE);
        // A null listener leaves the button dimmed and not clickable; any other listener makes it
        // fully opaque and clickable.
        confirmView.setAlpha(null != listener ? 1.0f : 0.5f);
        confirmView.setClickable(null != listener);
        TextView diamondNumView = (TextView) confirmView.findViewById(ViewIds.tv_diamond_num2);
        diamondNumView.setVisibility(View.VISIBLE);
        // The amount is shown with a plus sign, so 50 becomes "+50".
        diamondNumView.setText("+" + diamondNum);
        diamondBtnIcon.setVisibility(View.VISIBLE);

        // The hint line is hidden first and shown again only when a non-empty description is
        // given, so text from showVideoLocked or an earlier call never stays.
        confirmView.findViewById(ViewIds.tv_video_desc).setVisibility(View.GONE);
        positiveListener = listener;

        if (desc != null && desc.length() > 0) {
            TextView videoDesc = (TextView) confirmView.findViewById(ViewIds.tv_video_desc);
            videoDesc.setTextColor(ResUtils.getColor(DialogConfig.builder.textColor));
            videoDesc.setText(desc);
            videoDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives mission labels the diamond text colour at 60% opacity and returns the same view so
     * callers can chain setText.
     */
    public final TextView applyTextStyle(TextView view) {
        view.setTextColor(ResUtils.getColor(DialogConfig.builder.diamondTextColor));
        view.setAlpha(0.6f);
        return view;
    }

    public static class MissionItem {
        public String name, value;

        public MissionItem(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
