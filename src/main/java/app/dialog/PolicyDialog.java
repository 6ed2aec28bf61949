/*
 * Shows the user agreement text with a clickable privacy policy link, and two buttons whose clicks
 * forward to listener fields that are set later. The constructor builds the link text, styles the
 * views from the shared DialogConfig builder and wires the button handlers. setPositiveButton and
 * setNegativeButton then supply the text, visibility and listeners.
 */
package app.dialog;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import ui.dialog.DialogConfig;
import ui.dialog.LayoutRes;
import ui.dialog.StringRes;
import ui.dialog.ViewIds;

import util.ResUtils;
import util.AppUtils;
import util.RegionUtils;

import java.util.Locale;

public class PolicyDialog extends BaseDialog {
    public View bottomBtnLayout;
    public View.OnClickListener negativeListener, positiveListener;
    public TextView tvCancel, tvConfirm;

    public PolicyDialog(Context context) {
        super(context);
        setContentView(LayoutRes.lib_dialog_policy);
        // The policy address depends on the region check; outside that region it carries the
        // device's default language code as a query value.
        String privacyPolicyUrl = RegionUtils.isChina() ? "http://www.policyhost.example/privay-policy-cn/" :
                ("http://www.policyhost.example/policy?lang=" + Locale.getDefault().getLanguage());

        // The formatted string receives the app name and a ready-made anchor element as its two
        // arguments, and fromHtml turns the anchor into a link span.
        Spanned spanned = Html.fromHtml(ResUtils.getFormattedString(StringRes.user_agreement_content, AppUtils.getAppName(context),
                "<a href=\"" + privacyPolicyUrl + "\">" + ResUtils.getString(StringRes.user_agreement) + "</a>"));
        TextView tvMessage = (TextView) findViewById(ViewIds.tv_message);
        tvMessage.setText(spanned);
        // Without LinkMovementMethod the link span would still render, but taps would not open it.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(ViewIds.v_root).setBackgroundResource(DialogConfig.builder.rootBackgroundRes);
        bottomBtnLayout = findViewById(ViewIds.bottom_btn_layout);
        tvConfirm = (TextView) findViewById(ViewIds.tv_confirm);
        tvConfirm.setBackgroundResource(DialogConfig.builder.confirmBackground);
        tvConfirm.setTextColor(ResUtils.getColor( DialogConfig.builder.buttonTextColor));
        // Only the confirm button gets the configured height; the cancel button keeps its layout
        // height and its layout background.
        if ( DialogConfig.builder.buttonHeight >0) {
            tvConfirm.getLayoutParams().height = DialogConfig.builder.buttonHeight;
        }
        tvCancel = (TextView) findViewById(ViewIds.tv_cancel);
        tvCancel.setTextColor(ResUtils.getColor( DialogConfig.builder.buttonTextColor));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null)
                    positiveListener.onClick(v);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });

        skipBackPress(true);
    }

    /**
     * Replaces only the confirm button's background, overwriting the one taken from the builder.
     */
    public void setButtonBackground(int resId) {
        tvConfirm.setBackgroundResource(resId);
    }

    public void setNegativeButton(String text, View.OnClickListener clickListener) {
        bottomBtnLayout.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setText(text);
        negativeListener = clickListener;
    }

    public void setPositiveButton(String text, View.OnClickListener clickListener) {
        bottomBtnLayout.setVisibility(View.VISIBLE);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(text);
        positiveListener = clickListener;
    }

    /**
     * Overrides the builder colors on both buttons, the title and the message in one call.
     */
    public void setTextColor(int color) {
        tvCancel.setTextColor(color);
        tvConfirm.setTextColor(color);
        ((TextView) findViewById(ViewIds.tv_title)).setTextColor(color);
        ((TextView) findViewById(ViewIds.tv_message)).setTextColor(color);
    }
}
