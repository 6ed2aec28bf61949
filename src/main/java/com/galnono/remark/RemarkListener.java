package com.galnono.remark;

/**
 * Told when a review can be asked for, and when the review flow has ended.
 */
public interface RemarkListener {
    void onReady();

    void onComplete();
}
