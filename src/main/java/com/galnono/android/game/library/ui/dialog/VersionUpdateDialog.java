/*
 * Message dialogs about app versions, titled with lib_hint and showing the version string as the
 * message. The first constructor's upgrade button opens marketUrl in the Play Store app when
 * Google Play is present, or otherwise downloadUrl through a chooser. When optional is true it
 * adds a skip button and lets upgrade dismiss; when false, the non-cancelable dialog stays up
 * after upgrading. The second constructor offers an Open button that launches another installed
 * package.
 */
package com.galnono.android.game.library.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialog.MessageDialog;

import util.ResUtils;
import util.AppUtils;

import res.StringRes;

public class VersionUpdateDialog extends MessageDialog {

    /**
     * optional must be non-null because it is unboxed when the dialog is built and again on each
     * upgrade click.
     */
    public VersionUpdateDialog(final Context context, final String version, final Boolean optional, final String marketUrl, final String downloadUrl) {
        super(context, ResUtils.getString(StringRes.lib_hint), version);
        setCancelable(false);
        setPositiveButton(StringRes.lib_upgrade, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String appPackageName = "com.android.vending";
                    String url = marketUrl;
                    // Without Google Play, the market URL is replaced by the direct download URL
                    // and the package restriction is dropped.
                    if (!AppUtils.hasGooglePlay(context)) {
                        url = downloadUrl;
                        appPackageName = null;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK lets the start succeed when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    if (appPackageName != null) {
                        intent.setPackage(appPackageName);
                        context.startActivity(intent);
                    } else {
                        // With no package set, a chooser lets the user pick any app that can view
                        // the download URL.
                        context.startActivity(Intent.createChooser(intent, ResUtils.getString(StringRes.lib_open)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A mandatory update leaves the dialog open, so the user cannot get past it.
                if (optional) {
                    dismiss();
                }
            }
        });
        if (optional) {
            setNegativeButton(StringRes.lib_skip, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Has only an Open button and is non-cancelable, so the dialog is never dismissed by this
     * class.
     */
    public VersionUpdateDialog(final Context context, final String version, final String packageName) {
        super(context, ResUtils.getString(StringRes.lib_hint), version);
        setCancelable(false);
        setPositiveButton(StringRes.lib_open, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // getLaunchIntentForPackage returns null when the package is missing or has no
                    // launcher entry; the resulting exception is caught and logged.
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
