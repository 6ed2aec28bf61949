/*
 * Each AdEventObserver callback dismisses the wait dialog; close and show failure then resume what
 * the entrance held back, so the flow goes on whether or not the ad appeared. Rewards come
 * separately, only for 8009 and 8010, and resume nothing.
 */
package com.galnono.android.game.chess;

import app.ads.AdEventObserver;
import app.dialog.HeartManager;
import chess.game.GamePrefs;
import res.StringIds;
import util.ResUtils;

/**
 * ChessActivity's ad observer: what each entrance does once its ad opens, closes, fails to show or rewards the
 * player. 8001 new game or resume, 8002 settings or theme changed, 8004 hint, 8006 undo, 8007 app open, 8009
 * heart video, 8010 diamond video.
 */
public class GameEventListener implements AdEventObserver {
    public ChessActivity activity;

    /**
     * Built with the activity's fields, before onCreate, so it only keeps the activity.
     */
    public GameEventListener(ChessActivity activity) {
        this.activity = activity;
    }

    /**
     * The ad is on screen: the wait dialog goes, and with it the fallback of runAfterDelay.
     */
    @Override
    public void onAdOpened(int adType, int entranceType) {
        activity.dismissWaitDialog();
    }

    @Override
    public void onAdClosed(int adType, int entranceType) {
        activity.dismissWaitDialog();
        continueAfterAd(entranceType);
    }

    @Override
    public void onAdShowFailed(int adType, int entranceType) {
        activity.dismissWaitDialog();
        continueAfterAd(entranceType);
    }

    @Override
    public void onAdRewarded(int adType, int entranceType) {
        // Other entrances get nothing here, even when rewarded.
        if (entranceType == 8009) {
            // the heart dialog's video button gives one heart
            HeartManager.getInstance().grantHearts(activity, ResUtils.getString(StringIds.lib_hearts), 1L);
            activity.refreshHeartText();
        } else if (entranceType == 8010) {
            // the diamond dialog's video gives two diamonds
            GamePrefs.get().setLong("KEY_LAST_DIAMOND_AD_TIME", System.currentTimeMillis());
            ChessActivity.grantDiamonds(activity, ResUtils.getString(StringIds.lib_diamond), 2L, true);
        }
    }

    /**
     * The step the entrance held back for its ad.
     */
    public void continueAfterAd(int entranceType) {
        // Unknown entrance ids match no branch, so a close or failure for them only dismisses the
        // dialog.
        if (entranceType == 8001) {
            // a new game was chosen; the resume dialog clears pendingMode before its ad
            if (activity.pendingMode != -1) {
                activity.startNewGame();
            } else {
                activity.idle = true;
            }
        } else if (entranceType == 8002) {
            // Nothing is redone for 8002; idle goes back to true.
            activity.idle = true;
        } else if (entranceType == 8004) {
            // the hint search waits on aiLock until the ad is gone
            activity.openAiLock();
        } else if (entranceType == 8006) {
            // undoCount holds the moves queued before the ad; it is zeroed before undoSteps, so a
            // second close or failure for the same ad undoes nothing more.
            int steps = activity.undoCount;
            if (steps > 0) {
                activity.undoCount = 0;
                activity.game.undoSteps(steps);
                // Hint and undo come back only if the player may move now, on their turn or with
                // no computer opponent; otherwise they stay as they were.
                if (activity.game.isMyTurn() || !activity.game.againstComputer) {
                    activity.setHintEnabled(true);
                    activity.setUndoEnabled(true);
                }
            }
        } else if (entranceType == 8007) {
            // onCreate set startedFlag and stopped the clock while the app-open ad showed
            activity.startedFlag = false;
            // Set after startedFlag is cleared, so the activity becomes idle once the app-open ad
            // is gone.
            activity.idle = true;
        }
    }
}
