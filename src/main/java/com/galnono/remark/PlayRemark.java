package com.galnono.remark;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.c_2;
import com.google.android.play.core.review.d_2;

import tasks.TaskCompleteListener;
import tasks.TaskResult;

import ads.AdLog;

public class PlayRemark implements RemarkProxy {
    private static final String TAG = "PlayRemark";
    private c_2 mReviewManager;
    private ReviewInfo mReviewInfo;
    private RemarkListener mListener;
    @Override
    public void checkReady(Context context) {
        // checkReady must run before remark, because the manager is assigned only here.
        mReviewManager = d_2.a(context);
        AdLog.logError(TAG, "to check ready");
        mReviewManager.b().addOnCompleteListener(new TaskCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(TaskResult<ReviewInfo> request) {
                if (request.isSuccessful()) {
                    mReviewInfo = request.getResult();
                    // onReady fires only on success. A listener set after this completes never
                    // receives it.
                    if (mListener != null) {
                        mListener.onReady();
                    }
                } else {
                    // A failed request leaves no review info, and no callback is made.
                    mReviewInfo = null;
                }

            }
        });
    }

    @Override
    public void remark(Activity activity) {
        AdLog.logError(TAG, "to remark");
        mReviewManager.a(activity, mReviewInfo).addOnCompleteListener(new TaskCompleteListener<Void>() {
            @Override
            public void onComplete(TaskResult<Void> voidResult) {
                // onComplete fires whether or not the task succeeded.
                if (mListener != null) {
                    mListener.onComplete();
                }
            }
        });
    }

    @Override
    public void setRemarkListener(RemarkListener listener) {
        mListener = listener;
    }
}
