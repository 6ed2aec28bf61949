package com.galnono.remark;

import android.app.Activity;
import android.content.Context;

/**
 * Asks the user for an in-app review.
 */
public interface RemarkProxy {
    void checkReady(Context context);

    void remark(Activity activity);

    void setRemarkListener(RemarkListener listener);
}
