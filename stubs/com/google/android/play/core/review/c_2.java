// Stand-in for Play In-App Review's review manager under its obfuscated name: b() requests the review info and
// succeeds at once; a(activity, info) launches the flow, which ends at once.
package com.google.android.play.core.review;

import android.app.Activity;

import tasks.TaskResult;

public class c_2 {
    public TaskResult<ReviewInfo> b() {
        return new TaskResult<>(true, new ReviewInfo());
    }

    public TaskResult<Void> a(Activity activity, ReviewInfo reviewInfo) {
        return new TaskResult<>(true, null);
    }
}
