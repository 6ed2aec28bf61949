/*
 * Shows the Play in-app review. checkReady creates the ReviewManager and requests a ReviewInfo,
 * and remark launches the flow with that info, so checkReady must be called first or
 * mReviewManager is still null. The listener gets onReady only when the request succeeds, and gets
 * onComplete whenever the launch finishes.
 */
package com.galnono.remark;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import ads.AdLog;

public class PlayRemark implements RemarkProxy {
    private static final String TAG = "PlayRemark";
    private ReviewManager mReviewManager;
    private ReviewInfo mReviewInfo;
    private RemarkListener mListener;
    @Override
    public void checkReady(Context context) {
        mReviewManager = ReviewManagerFactory.create(context);
        AdLog.logError(TAG, "to check ready");
        mReviewManager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> request) {
                if (request.isSuccessful()) {
                    mReviewInfo = request.getResult();
                    if (mListener != null) {
                        mListener.onReady();
                    }
                } else {
                    // A failed request clears any earlier info and sends no callback.
                    mReviewInfo = null;
                }

            }
        });
    }

    @Override
    public void remark(Activity activity) {
        AdLog.logError(TAG, "to remark");
        // onComplete fires whether or not the launch succeeded.
        mReviewManager.launchReviewFlow(activity, mReviewInfo).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> voidResult) {
                if (mListener != null) {
                    mListener.onComplete();
                }
            }
        });
    }

    @Override
    public void setRemarkListener(RemarkListener listener) {
        // The listener is read when each task completes, so one set after the request finishes
        // misses onReady.
        mListener = listener;
    }
}
