/*
 * Runs the whole game screen. onCreate picks a layout from the display shape, wires every toolbar
 * button and starts the native engine. After an optional splash delay, checkNetworkThenStart leads
 * to loadGame, which continues the autosave, opens an .fcc file handed in by another app, or asks
 * for a new game. One main-thread Handler carries the one-second timerTick, the delayed dialogs
 * and the retried ad requests, and the shared idle flag stops the move clock while a dialog or ad
 * covers the board. Viewing a favorite parks the live game in backupGame until closeShowMode puts
 * it back, and onStop autosaves the live game with a companion .info state file.
 */
package com.galnono.android.game.chess;

import ads.config.NativeAdStyle;
import app.ads.AdEventHandlers;
import app.ads.AdEventObserver;
import app.resources.BackgroundPickerBase;
import app.resources.StarBackground;
import base.BaseActivity;
import ui.dialog.DialogConfig;
import app.analytics.AnalyticsTracker;
import chess.game.AvatarPicker;
import chess.game.BinaryBundle;
import chess.game.ChessGame;
import chess.game.ChessPaths;
import chess.game.ChessRemoteConfig;
import chess.game.FileStore;
import chess.game.GamePrefs;
import chess.game.MenuConfig;
import core.ThemeDialog;
import app.dialog.BackgroundResourceItem;
import dialog.ButtonItem;
import app.dialog.CustomDialog;
import app.dialog.DailyLoginDialog;
import app.dialog.DiamondDialog;
import app.dialog.FrameViewItem;
import app.dialog.HeartDialog;
import app.dialog.HeartManager;
import app.dialog.InputDialog;
import app.dialog.ListDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.NoNetworkDialog;
import app.dialog.PolicyDialog;
import app.dialog.ReviewDialog;
import app.dialog.SettingsDialog;
import app.dialog.StatisticsDialog;
import app.dialog.SwitchItem;
import app.dialog.TextItem;
import app.dialog.CountdownDialog;
import app.dialog.ViewItem;
import permission.PermissionHelper;
import promo.PromoManager;
import res.ColorIds;
import res.DimenIds;
import app.ids.DrawableIds;
import res.LayoutIds;
import res.RawIds;
import res.StringIds;
import app.ids.ViewIds;
import reward.RewardToast;
import app.theme.ThemeInflater;
import app.theme.ThemeManager;
import util.AppUtils;
import util.BitmapUtils;
import util.DpUtils;
import util.NetworkUtils;
import util.ResUtils;
import util.TimeUtils;
import util.ToastUtils;
import util.UiUtils;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galnono.android.game.library.background.BGVideoView;
import com.galnono.android.game.library.background.GameBackground;
import com.galnono.android.game.library.ui.view.BadgeImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ChessActivity extends BaseActivity {
   /**
    * Folder for saved .fcc games and their .png thumbnails. onCreate replaces this default with a
    * folder under the app's files directory. Every path is built by plain concatenation with a
    * file name, so the value must end with a slash.
    */
   public static String savePath = "/sdcard/SampleSave/cchess/save/";
   /**
    * Inserted into the text message that shareGame sends.
    */
   public static String shareUrl = "http://share.example";
   /**
    * File name inside savePath that an .fcc file opened from another app is copied to.
    * showSavedGame treats this name as not yet a favorite, and the favorite button renames the
    * copy to a permanent name.
    */
   public static String tmpOpenedName = "sampleTmpOpened";
   /**
    * Ad types handed to showAdInGroupFromList when a native ad is placed inside a container, such
    * as the banner or a dialog's ad row.
    */
   public static int[] viewAdTypes = new int[]{3, 2};
   /**
    * Ad types handed to showAdFromList for the full-screen ads shown before resuming or after a
    * settings or theme change.
    */
   public static int[] fullScreenAdTypes = new int[]{0, 1};
   /**
    * Exact 64 dp measure spec, computed once in the static initializer.
    */
   public static int iconMeasureSpec;
   public ImageView myIcon;
   public ImageView rivalIcon;
   public ImageView hintIcon;
   public ImageView undoIcon;
   public ImageView menuSettingDot;
   public ImageView endGameButton;
   /**
    * Label copied into textLevel when startNewGame runs. The new-game dialog buttons set it
    * together with pendingMode.
    */
   public String pendingLevelName;
   public ImageView menuNew;
   public ThemeDialog themeDialog;
   public ImageView menuTheme;
   public ImageView menuRecommend;
   public ImageView myIconHint;
   public ImageView rivalIconHint;
   public ImageView menuSetting;
   public View nightView;
   public View hintRow;
   public View undoRow;
   public FrameLayout levelRow;
   public LinearLayout undoBar;
   public HeartDialog heartDialog;
   public LinearLayout showModeTitleContainer;
   public LinearLayout titleContainer;
   public LinearLayout showModePrev;
   public LinearLayout showModeNext;
   public TextView showModeName;
   public TextView tvShowModePrev;
   public TextView tvShowModeNext;
   public ImageView showModeRename;
   public ImageView showModeDelete;
   public ImageView showModeClose;
   public BackgroundPickerBase themeBackground;
   public ImageView showModeShare;
   public GameBackground background;
   public ImageView showModeFavorite;
   public FrameLayout animationLayer;
   public ImageView ivShowModePrev;
   public LinearLayout contentContainer;
   public ImageView ivShowModeNext;
   public LinearLayout vsContainer;
   public TextView heartNumText;
   public LinearLayout bottomToolBar;
   public TextView heartTimeText;
   public LinearLayout heartBg;
   public View heartView;
   public LinearLayout diamondBar;
   public TextView diamondNumText;
   /**
    * Path of the engine opening file that copyRawResource writes in onCreate; initEngine passes it
    * to the native engine.
    */
   public String openPath;
   /**
    * Created on the first tap on the version row and reused for every later tap.
    */
   public CountdownDialog versionDialog;
   /**
    * Autosave file under the files directory, set by loadGame. onStop writes it together with a
    * ".info" file holding the game's state bundle. A new game or a side choice deletes it. onStop
    * skips saving while this is still empty, that is before loadGame has run.
    */
   public String tmpSavedGamePath;
   /**
    * The board drawn on screen. smallBoard is a second board used only to render thumbnails off
    * screen.
    */
   public ChessBoard board;
   public ChessBoard smallBoard;
   public ImageView myPiece;
   public ImageView rivalPiece;
   /**
    * Game currently attached to board. While a saved game is viewed, this holds the saved game and
    * the live one waits in backupGame.
    */
   public ChessGame game = new ChessGame();
   public TextView textLevel = null;
   public TextView textTime = null;
   public TextView tvUndo = null;
   public TextView tvHint = null;
   public TextView textThinking = null;
   /**
    * Main-thread handler shared by the timers, the delayed dialogs and the ad retries.
    */
   public Handler handler = new Handler();
   public FrameLayout adBanner = null;
   /**
    * True only while nothing covers the board. timerTick advances the game's clock only while it
    * is set. Each dialog clears it when shown and sets it again when dismissed.
    */
   public boolean idle = false;
   /**
    * Set in onCreate when a slot-8007 ad was shown at launch. While set, onResume and loadGame
    * leave idle false.
    */
   public boolean startedFlag = false;
   /**
    * Set once the splash delay has ended and startup has moved on to checkNetworkThenStart.
    */
   public boolean launched = false;
   /**
    * True while a saved game is viewed. timerTick then stops counting play time, and
    * refreshPlayers drives the previous/next buttons instead of undo and end-game.
    */
   public boolean savedOpen = false;
   /**
    * Registered with adService in onCreate and removed in onPause when the activity is finishing.
    * The undo flow calls its onAdClosed for slot 8006 after the wait dialog.
    */
   public AdEventObserver gameListener = new GameEventListener(this);
   /**
    * Moves still to be taken back once the undo ad has run: 2 against the computer, 1 in
    * two-player mode, 0 when nothing is pending. tryUndoWithAd reads it and clears it when called
    * with retry false.
    */
   public int undoCount = 0;
   /**
    * Posted by the undo button, and it does nothing unless the game is running and accepts input.
    * Against the computer it waits for the player's turn, then takes back two half-moves so the
    * player moves next. Two-player mode takes back one. When tryUndoWithAd reports that an ad
    * started, the count is stored in undoCount instead. The ad-closed call for slot 8006 is then
    * delivered to gameListener after runAfterDelay's 3-second wait.
    */
   public Runnable undoRunnable = new Runnable() {
      @Override
      public void run() {
         ChessGame current = ChessActivity.this.game;
         if (!current.finished && current.inputEnabled) {
            if (current.againstComputer) {
               if (current.isMyTurn()) {
                  // False means no ad was shown, so the moves are taken back now. undoCount is
                  // zeroed first so that no stale count is replayed later.
                  if (!ChessActivity.this.tryUndoWithAd(false)) {
                     ChessActivity.this.undoCount = 0;
                     ChessActivity.this.game.undoSteps(2);
                     // Hint and undo were disabled by the button press. They come back only if the
                     // player can move next.
                     if (ChessActivity.this.game.isMyTurn() || !ChessActivity.this.game.againstComputer) {
                        ChessActivity.this.setHintEnabled(true);
                        ChessActivity.this.setUndoEnabled(true);
                     }
                  } else {
                     // An ad is on screen: keep the count, and let the delayed ad-closed call for
                     // slot 8006 finish the undo.
                     ChessActivity.this.undoCount = 2;
                     ChessActivity.this.runAfterDelay(new Runnable() {
                        @Override
                        public void run() {
                           ChessActivity.this.gameListener.onAdClosed(0, 8006);
                        }
                     });
                  }
               } else {
                  // the engine is still thinking: stop it and retry
                  NativeChessGames.ucciInterruptCmd(1);
                  // The runnable posts itself again, so it keeps polling every 100 ms until
                  // isMyTurn is true or the game stops accepting input.
                  ChessActivity.this.handler.postDelayed(this, 100L);
               }
            } else if (!ChessActivity.this.tryUndoWithAd(false)) {
               ChessActivity.this.undoCount = 0;
               ChessActivity.this.game.undoSteps(1);
               if (ChessActivity.this.game.isMyTurn() || !ChessActivity.this.game.againstComputer) {
                  ChessActivity.this.setHintEnabled(true);
                  ChessActivity.this.setUndoEnabled(true);
               }
            } else {
               ChessActivity.this.undoCount = 1;
               ChessActivity.this.runAfterDelay(new Runnable() {
                  @Override
                  public void run() {
                     ChessActivity.this.gameListener.onAdClosed(0, 8006);
                  }
               });
            }
         }
      }
   };
   /**
    * Seconds counted since the last onStop. onStop adds them to totalSeconds, the stored play time
    * that onResume loads.
    */
   public int elapsedSeconds = 0;
   public int totalSeconds = 0;
   /**
    * Cached copies of the stored 60, 120 and 180-second play-time markers. They let each marker be
    * written once instead of on every tick.
    */
   public boolean playtime60Reached = false;
   public boolean playtime120Reached = false;
   public boolean playtime180Reached = false;
   /**
    * Runs once a second on handler between onResume and onPause. While no saved game is viewed, it
    * adds a second of play time and records a newly passed play-time threshold. When idle and the
    * game accepts moves, it also advances and shows the game's usedTime. tickTimers runs on every
    * tick, so hearts keep regenerating even while a saved game is viewed.
    */
   public Runnable timerTick = new Runnable() {
      @Override
      public void run() {
         if (!ChessActivity.this.savedOpen) {
            int elapsed = ++ChessActivity.this.elapsedSeconds;
            try {
               int total = ChessActivity.this.totalSeconds;
               // The else-if chain records at most one threshold per tick. Example: with total 170
               // and a fresh session, the first tick (171) records 60, the second (172) records
               // 120, and 180 is recorded on the tick where total plus elapsed first exceeds 180.
               if (total + elapsed > 60 && !ChessActivity.this.playtime60Reached) {
                  ChessActivity.this.playtime60Reached = true;
                  GamePrefs.get().setPlaytimeReached(1, true);
               } else if (total + elapsed > 120 && !ChessActivity.this.playtime120Reached) {
                  ChessActivity.this.playtime120Reached = true;
                  GamePrefs.get().setPlaytimeReached(2, true);
               } else if (total + elapsed > 180 && !ChessActivity.this.playtime180Reached) {
                  ChessActivity.this.playtime180Reached = true;
                  GamePrefs.get().setPlaytimeReached(3, true);
               }

               if (ChessActivity.this.idle) {
                  ChessGame current = ChessActivity.this.game;
                  if (current.inputEnabled && !current.finished) {
                     // usedTime belongs to the game and is saved with it, so it appears in the
                     // result dialog. It stops while any dialog has cleared idle.
                     int used = ++current.usedTime;
                     ChessActivity.this.textTime.setText(ChessActivity.this.formatTime(used));
                  }
               }
            } catch (Exception e) {
            }
         }

         // Posting again at the end keeps the tick alive. onResume removes any pending copy before
         // posting, so only one chain runs.
         ChessActivity.this.tickTimers();
         ChessActivity.this.handler.postDelayed(this, 1000L);
      }
   };
   /**
    * Registered with ThemeManager in onCreate and removed in onPause when finishing. It re-reads
    * every themed color and toolbar drawable, so a theme change shows without recreating the
    * activity. heartTimeText, bottomToolBar, heartBg and diamondBar are null-checked because the
    * layout may not contain them.
    */
   public Runnable themeRefresher = new Runnable() {
      @Override
      public void run() {
         ChessActivity.this.refreshPlayers();
         int textColor = ResUtils.getColor(ColorIds.window_text_color);
         ChessActivity.this.textLevel.setTextColor(textColor);
         ChessActivity.this.showModeName.setTextColor(textColor);
         ChessActivity.this.textTime.setTextColor(textColor);
         ChessActivity.this.textThinking.setTextColor(textColor);
         ChessActivity.this.tvUndo.setTextColor(textColor);
         ChessActivity.this.tvHint.setTextColor(textColor);
         int diamondColor = ResUtils.getColor(ColorIds.diamond_num_and_time_color);
         ChessActivity.this.diamondNumText.setTextColor(diamondColor);
         if (ChessActivity.this.heartTimeText != null) {
            ChessActivity.this.heartTimeText.setTextColor(diamondColor);
         }

         ChessActivity.this.undoIcon.setImageDrawable(ResUtils.getDrawable(DrawableIds.chess_toolbar_cancel));
         ChessActivity.this.hintIcon.setImageDrawable(ResUtils.getDrawable(DrawableIds.chess_toolbar_hint));
         ChessActivity.this.endGameButton.setImageDrawable(ResUtils.getDrawable(DrawableIds.chess_toolbar_draw));
         ChessActivity.this.menuTheme.setImageDrawable(ResUtils.getDrawable(DrawableIds.chess_toolbar_theme));
         ChessActivity.this.menuNew.setImageDrawable(ResUtils.getDrawable(DrawableIds.chess_toolbar_new));
         ChessActivity.this.menuRecommend.setImageDrawable(ResUtils.getDrawable(DrawableIds.chess_toolbar_recommend));
         ChessActivity.this.menuSetting.setImageDrawable(ResUtils.getDrawable(DrawableIds.chess_toolbar_setting));
         ChessActivity.this.showModeDelete.setImageDrawable(ResUtils.getDrawable(DrawableIds.chess_toolbar_delete));
         ChessActivity.this.showModeRename.setImageDrawable(ResUtils.getDrawable(DrawableIds.chess_toolbar_rename));
         ChessActivity.this.showModeClose.setImageDrawable(ResUtils.getDrawable(DrawableIds.chess_toolbar_close));
         ChessActivity.this.showModeShare.setImageDrawable(ResUtils.getDrawable(DrawableIds.chess_toolbar_share));
         ChessActivity.this.ivShowModePrev.setImageDrawable(ResUtils.getDrawable(DrawableIds.chess_toolbar_previous));
         ChessActivity.this.ivShowModeNext.setImageDrawable(ResUtils.getDrawable(DrawableIds.chess_toolbar_next));
         ChessActivity.this.myIcon.setImageDrawable(ResUtils.getDrawable(DrawableIds.chess_vs_people));
         // The rival icon depends on the mode: a computer icon against the engine, the person icon
         // in two-player games.
         if (ChessActivity.this.game.againstComputer) {
            ChessActivity.this.rivalIcon.setImageDrawable(ResUtils.getDrawable(DrawableIds.chess_vs_cpu));
         } else {
            ChessActivity.this.rivalIcon.setImageDrawable(ResUtils.getDrawable(DrawableIds.chess_vs_people));
         }

         ChessActivity.this.vsContainer.setBackground(ResUtils.getDrawable(DrawableIds.chess_vs_bg));
         if (ChessActivity.this.bottomToolBar != null) {
            ChessActivity.this.bottomToolBar.setBackground(ResUtils.getDrawable(DrawableIds.chess_toolbar_setting_bg));
         }

         if (ChessActivity.this.heartBg != null) {
            ChessActivity.this.heartBg.setBackground(ResUtils.getDrawable(DrawableIds.chess_toolbar_heart_bg));
         }

         if (ChessActivity.this.diamondBar != null) {
            ChessActivity.this.diamondBar.setBackground(ResUtils.getDrawable(DrawableIds.chess_toolbar_heart_bg));
         }

         // Native ad styles also use theme colors, so they are rebuilt for the new theme.
         ChessActivity.this.initAdSlots();
      }
   };
   /**
    * Remote settings created in onCreate and also handed to game.config. They supply the heart
    * limit and the startup, network-dialog and resume-dialog timings.
    */
   public ChessRemoteConfig remoteConfig = null;
   /**
    * The MenuConfig singleton, attached to this activity in onCreate and used for every ad query
    * on this screen.
    */
   public MenuConfig adService = null;
   /**
    * Gate for the hint thread. After finding its move, runHintSearch blocks here until openAiLock
    * or cancelHintWait opens it, or 60 seconds pass. This lets the hint move wait for a hint ad.
    */
   public ConditionVariable aiLock = new ConditionVariable();
   /**
    * Set when the user dismisses the loading dialog or when cancelHintWait runs. The hint thread
    * then drops its move. onPreExecute clears it for each new search.
    */
   public boolean aiCancelled = false;
   /**
    * Custom avatars for the two players, loaded from AvatarPicker under ids 60001 and 60002. They
    * are null when none is set.
    */
   public Drawable myAvatar = null;
   public Drawable rivalAvatar = null;
   /**
    * Mode for the next startNewGame: 1 to 4 for the engine levels, 100 for two players, -1 when
    * nothing is pending.
    */
   public int pendingMode = -1;
   /**
    * True while end-of-game animations sit on the animation layer. A second endGame call while it
    * is set only clears them.
    */
   public boolean endPending = false;
   /**
    * One-shot action run after the storage permission result. onRequestPermissionsResult clears it
    * before running it.
    */
   public Runnable permissionCallback = null;
   public LoadingDialog loadingDialog = null;
   /**
    * Replaces any loading dialog with a new undimmed one. A user dismiss cancels a running hint
    * search: the hint's move is dropped and the engine is interrupted. dismissLoading removes this
    * listener before its own dismiss, so a programmatic close does not cancel the hint.
    */
   public Runnable showLoadingRunnable = new Runnable() {
      @Override
      public void run() {
         try {
            if (ChessActivity.this.loadingDialog != null) {
               ChessActivity.this.loadingDialog.dismiss();
            }

            ChessActivity.this.loadingDialog = new LoadingDialog(
               ChessActivity.this, ResUtils.getDrawable(DrawableIds.chess_loading));
            ChessActivity.this.loadingDialog.setDimBehind(false);
            ChessActivity.this.loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
               @Override
               public void onDismiss(DialogInterface dialog) {
                  ChessActivity.this.aiCancelled = true;
                  NativeChessGames.ucciInterruptCmd(1);
               }
            });
            ChessActivity.this.loadingDialog.show();
         } catch (Exception e) {
         }
      }
   };
   public LoadingDialog waitDialog = null;
   /**
    * Same spinner as the loading dialog, but it cannot be cancelled by back or by an outside
    * touch. runAfterDelay uses it to cover its 3-second wait.
    */
   public Runnable showWaitRunnable = new Runnable() {
      @Override
      public void run() {
         try {
            if (ChessActivity.this.waitDialog != null) {
               ChessActivity.this.waitDialog.dismiss();
            }

            ChessActivity.this.waitDialog = new LoadingDialog(
               ChessActivity.this, ResUtils.getDrawable(DrawableIds.chess_loading));
            ChessActivity.this.waitDialog.setDimBehind(false);
            ChessActivity.this.waitDialog.setCanceledOnTouchOutside(false);
            ChessActivity.this.waitDialog.setCancelable(false);
            ChessActivity.this.waitDialog.show();
         } catch (Exception e) {
         }
      }
   };
   /**
    * Posted with a 1.5-second delay by showThinkingDelayed. hideThinking removes it, so a fast
    * engine reply never shows the label.
    */
   public Runnable showThinkingRunnable = new Runnable() {
      @Override
      public void run() {
         ChessActivity.this.textThinking.setVisibility(View.VISIBLE);
      }
   };
   /**
    * Keeps onResume from stacking a second resume dialog on an open one.
    */
   public boolean resumeDialogShowing = false;
   /**
    * Set only while the favorites list is open. An import result (request 60003) that arrives
    * after the list closes is ignored.
    */
   public FavorAdapter favorAdapter = null;
   /**
    * Live game parked while a saved game is viewed. closeShowMode restores it, and onStop
    * autosaves it in place of the viewed game.
    */
   public ChessGame backupGame = null;
   /**
    * File name, ".fcc" included, of the saved game being viewed. The rename, delete and share
    * buttons act on it.
    */
   public String currentSaveName = null;
   /**
    * Original file name of an .fcc opened from another app. The favorite button uses it to name
    * the permanent copy.
    */
   public String openedFileName = null;
   /**
    * Set when a tap on the diamond counter started the daily reward instead. The daily-login
    * dialog's dismiss then opens the diamond dialog.
    */
   public boolean rewardPending = false;
   /**
    * Daily login reward. KEY_SAVED_REWARD_DAYS holds day indices joined by "-". Today's reward day
    * is one more than the number of stored days. It restarts at 1 after a gap of more than a day,
    * or after seven days. If today is not stored yet, that many diamonds are granted, either
    * silently or through the daily-login dialog, and today is recorded. Without a network nothing
    * happens.
    */
   public Runnable rewardChecker = new Runnable() {
      @Override
      public void run() {
         if (!NetworkUtils.isConnected(ChessActivity.this)) {
            return;
         }

         long today = TimeUtils.dayIndex(System.currentTimeMillis());
         GamePrefs prefs = GamePrefs.get();
         String days = prefs.getStringOr("KEY_SAVED_REWARD_DAYS", "");
         String[] parts = days.split("-");
         // Example: stored "100-101-102" and today 103 give three parts, so count is 4. With no
         // gap of more than one day reported, 4 diamonds are granted and "100-101-102-103" is
         // stored.
         int count;
         if (TextUtils.isEmpty(days)) {
            count = 1;
         } else {
            count = parts.length + 1;
         }

         // The gap check needs a previous day, so it runs only when something is stored. A parse
         // failure keeps the streak count.
         if (count >= 2) {
            try {
               if (TimeUtils.daysBetween("" + today, parts[parts.length - 1]) > 1L) {
                  count = 1;
               }
            } catch (ParseException e) {
            }
         }

         try {
            // This block is skipped once today is in the list, so the reward is given only once
            // per day.
            if (!days.contains("" + today)) {
               // After a full week the count would be 8, so the streak starts again at day 1 and
               // the reward cycles through 1 to 7.
               if (count >= 8) {
                  count = 1;
               }

               if (count <= 7) {
                  // With KEY_NOT_REMIND_REWARD set, the reward is granted at once and only the
                  // toast appears.
                  if (GamePrefs.get().getBooleanOr("KEY_NOT_REMIND_REWARD", false)) {
                     grantDiamonds(ChessActivity.this, ResUtils.getString(StringIds.lib_text_login_everyday), count, true);
                  } else {
                     List<Integer> dayNumbers = new ArrayList<>();
                     List<String> dayNames = new ArrayList<>();
                     int i = 0;
                     // i is incremented before use, so the two lists hold days 1 to 7 and their
                     // ordinal labels.
                     while (i < 7) {
                        i++;
                        dayNumbers.add(i);
                        dayNames.add(ResUtils.getFormattedString(StringIds.lib_day_ordinal, i));
                     }

                     final DailyLoginDialog dailyLoginDialog = new DailyLoginDialog(ChessActivity.this,
                        ResUtils.getString(StringIds.lib_text_login_everyday), count, dayNumbers, dayNames);
                     dailyLoginDialog.setPositiveButton(ResUtils.getString(StringIds.lib_button_confirm),
                        new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                              dailyLoginDialog.dismiss();
                           }
                        });
                     dailyLoginDialog.setTitleColor(ResUtils.getColor(ColorIds.setting_item_text));
                     dailyLoginDialog.setConfirmTextColor(ResUtils.getColor(ColorIds.button_name_color));
                     dailyLoginDialog.setHighlightColor(ResUtils.getColor(ColorIds.setting_dlg_btn_value_color));
                     // Final copy for the listener. The diamonds are granted on dismiss, so they
                     // arrive whichever way the dialog is closed.
                     final int rewardDay = count;
                     dailyLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                           grantDiamonds(ChessActivity.this, ResUtils.getString(StringIds.lib_text_login_everyday),
                              rewardDay, true);
                           if (ChessActivity.this.rewardPending) {
                              ChessActivity.this.rewardPending = false;
                              ChessActivity.this.showDiamondDialog();
                           }
                        }
                     });
                     dailyLoginDialog.setItemHeight(DpUtils.dp(48));
                     dailyLoginDialog.show();
                  }

                  // A count of 1 starts a new streak and replaces the stored list. Otherwise today
                  // is appended after a "-" separator, with no separator when the list was empty.
                  if (count == 1) {
                     GamePrefs.get().putString("KEY_SAVED_REWARD_DAYS", "" + today);
                  } else {
                     GamePrefs.get().putString("KEY_SAVED_REWARD_DAYS",
                        days + (!TextUtils.isEmpty(days) ? "-" : "") + today);
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   };

   static {
      // Registers each background id with its full image and its thumbnail. applyThemeSelection,
      // the 44 fallback passed to GameBackground.setSources and the ids stored in GamePrefs all
      // refer to ids in this table.
      GameBackground.registerBackground(1, new int[]{DrawableIds.lib2_bg_01, DrawableIds.lib2_bg_01_thumbnail});
      GameBackground.registerBackground(14, new int[]{DrawableIds.lib2_bg_14, DrawableIds.lib2_bg_14_thumbnail});
      GameBackground.registerBackground(15, new int[]{DrawableIds.lib2_bg_15, DrawableIds.lib2_bg_15_thumbnail});
      GameBackground.registerBackground(12, new int[]{DrawableIds.lib2_bg_12, DrawableIds.lib2_bg_12_thumbnail});
      GameBackground.registerBackground(53, new int[]{DrawableIds.lib2_bg_53, DrawableIds.lib2_bg_53_thumbnail});
      GameBackground.registerBackground(4, new int[]{DrawableIds.lib2_bg_04, DrawableIds.lib2_bg_04_thumbnail});
      GameBackground.registerBackground(7, new int[]{DrawableIds.lib2_bg_07, DrawableIds.lib2_bg_07_thumbnail});
      GameBackground.registerBackground(8, new int[]{DrawableIds.lib2_bg_08, DrawableIds.lib2_bg_08_thumbnail});
      GameBackground.registerBackground(11, new int[]{DrawableIds.lib2_bg_11, DrawableIds.lib2_bg_11_thumbnail});
      GameBackground.registerBackground(26, new int[]{DrawableIds.lib2_bg_26, DrawableIds.lib2_bg_26_thumbnail});
      GameBackground.registerBackground(27, new int[]{DrawableIds.lib2_bg_27, DrawableIds.lib2_bg_27_thumbnail});
      GameBackground.registerBackground(37, new int[]{DrawableIds.lib2_bg_37, DrawableIds.lib2_bg_37_thumbnail});
      GameBackground.registerBackground(44, new int[]{DrawableIds.lib2_bg_44, DrawableIds.lib2_bg_44_thumbnail});
      GameBackground.registerBackground(45, new int[]{DrawableIds.lib2_bg_45, DrawableIds.lib2_bg_45_thumbnail});
      GameBackground.registerBackground(50, new int[]{DrawableIds.lib2_bg_50, DrawableIds.lib2_bg_50_thumbnail});
      GameBackground.registerBackground(51, new int[]{DrawableIds.lib2_bg_51, DrawableIds.lib2_bg_51_thumbnail});
      GameBackground.registerBackground(52, new int[]{DrawableIds.lib2_bg_52, DrawableIds.lib2_bg_52_thumbnail});
      // Computed here because it depends only on the dp conversion.
      iconMeasureSpec = View.MeasureSpec.makeMeasureSpec(DpUtils.dp(64), View.MeasureSpec.EXACTLY);
   }

   /**
    * Callers check the balance first; the heart purchase requires at least 2. The stored value is
    * simply decreased. The counter is refreshed only when the context is this activity.
    */
   public static void deductDiamonds(Context context, long amount) {
      long left = GamePrefs.get().getDiamonds() - amount;
      GamePrefs.get().setDiamonds(left);
      if (context instanceof ChessActivity) {
         ((ChessActivity) context).refreshDiamondText();
      }
   }

   /**
    * Shows the dialog's info again on each tap.
    */
   private void showVersionDialog(View view) {
      if (this.versionDialog == null) {
         this.versionDialog = new CountdownDialog(this, "2023-12-10 15:55:21");
      }

      this.versionDialog.showInfo();
   }

   /**
    * Adds diamonds with the balance capped at 9999: 9995 plus 7 stores 9999. The toast uses the
    * stored toast style. Any Context works, and only this activity's counter is refreshed.
    */
   public static void grantDiamonds(Context context, String title, long amount, boolean showToast) {
      GamePrefs.get().setDiamonds(Math.min(9999L, GamePrefs.get().getDiamonds() + amount));
      if (showToast) {
         new RewardToast(context, title, amount).setStyle(GamePrefs.get().getToastStyle()).display();
      }

      if (context != null && context instanceof ChessActivity) {
         ((ChessActivity) context).refreshDiamondText();
      }
   }

   /**
    * Explains the ways to earn diamonds and shows the balance. When a full-screen ad of type 0 or
    * 1 exists for slot 8010, a +2 row lets the user watch it. Otherwise the row is locked with a
    * waiting text or, offline, with the first clause of the no-network message.
    */
   public void showDiamondDialog() {
      long lastAdTime = GamePrefs.get().getLongOr("KEY_LAST_DIAMOND_AD_TIME", 0L);
      long elapsed = Math.abs(System.currentTimeMillis() - lastAdTime);
      boolean adAvailable;
      if (elapsed >= 0L && MenuConfig.getInstance().hasAnyAd(new int[]{0, 1}, 8010)) {
         adAvailable = true;
      } else {
         adAvailable = false;
      }

      List<DiamondDialog.MissionItem> missions = new ArrayList<>();
      missions.add(new DiamondDialog.MissionItem(ResUtils.getString(StringIds.lib_first_game), "+10"));
      missions.add(new DiamondDialog.MissionItem(ResUtils.getString(StringIds.lib_text_login_everyday), "+1~+7"));
      missions.add(new DiamondDialog.MissionItem(ResUtils.getString(StringIds.lib_wins), "+1"));
      final DiamondDialog diamondDialog = new DiamondDialog(this, ResUtils.getString(StringIds.lib_diamond),
         ResUtils.getString(StringIds.lib_current), GamePrefs.get().getDiamonds(),
         ResUtils.getString(StringIds.lib_diamond_desc), missions, adAvailable);
      if (adAvailable) {
         diamondDialog.setDiamondNumColor(ResUtils.getColor(ColorIds.setting_dlg_btn_value_color));
         // The click plays the ad and closes the dialog only if the ad started; otherwise it shows
         // a try-later toast. The click itself does not grant the 2 diamonds.
         diamondDialog.setReward(2L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (MenuConfig.getInstance().showAdFromList(new int[]{0, 1}, 8010)) {
                  diamondDialog.dismiss();
               } else {
                  ToastUtils.show(StringIds.lib_try_later, Toast.LENGTH_LONG);
               }
            }
         });
      } else {
         String waitText = ResUtils.getString(StringIds.lib_waiting);
         boolean rewardShown = false;
         if (!NetworkUtils.isConnected(this)) {
            String noNetworkText = ResUtils.getString(StringIds.lib_no_network_feature);
            // show only the first clause of the message, up to an ASCII or full-width comma
            for (int i = 0; i < noNetworkText.length(); i++) {
               char c = noNetworkText.charAt(i);
               if (c == ',' || c == '\uff0c') {
                  waitText = noNetworkText.substring(0, i);
                  diamondDialog.setDiamondNumColor(ResUtils.getColor(ColorIds.setting_dlg_btn_value_color));
                  diamondDialog.setRewardWithDesc(waitText, 2L, null);
                  rewardShown = true;
                  break;
               }
            }
         }

         // Also reached offline when the message has no comma: the locked row then shows the plain
         // waiting text.
         if (!rewardShown) {
            diamondDialog.showVideoLocked(waitText);
         }
      }

      diamondDialog.show();
   }

   /**
    * Builds a fresh FavorAdapter over savePath and shows it in a list dialog whose title carries
    * the file count. Picking a row closes this dialog and its parent and opens the game in view
    * mode with step -1. The share button sends every listed file through ChessProvider URIs. The
    * add button opens a document picker, and onActivityResult imports its result (request 60003)
    * into this adapter. favorAdapter points at this adapter only until the dialog is dismissed.
    */
   public void showFavoriteDialog(final SettingsDialog parentDialog) {
      final FavorAdapter adapter = new FavorAdapter();
      String title = adapter.getItemCount() > 0
         ? ResUtils.getString(StringIds.lib_favorite) + " (" + adapter.getItemCount() + ")"
         : ResUtils.getString(StringIds.lib_favorite);
      final ListDialog listDialog = new ListDialog(this, title, adapter);
      adapter.setItemClickListener(new FavorSelectListener() {
         @Override
         public void onItemClick(int position) {
            parentDialog.dismiss();
            listDialog.dismiss();
            try {
               // Rows fill the cache when they are bound, so a tapped row normally has its game.
               // Anything missing, or any error, leaves view mode closed.
               ChessGame savedGame = adapter.getGame(position);
               String fileName = adapter.getFileName(position);
               if (savedGame != null && fileName != null) {
                  ChessActivity.this.showSavedGame(savedGame, fileName, -1);
               }
            } catch (Exception e) {
            }
         }
      });
      listDialog.setTitleColor(ResUtils.getColor(ColorIds.setting_dlg_btn_value_color));
      listDialog.setItemSpacing(ResUtils.getDimension(DimenIds.dp8));
      // The ad row is hidden when an ad of type 2 or 3 exists for slot 8003 but placing one for
      // slot 8005 fails. When neither type exists, the row is left as it is.
      boolean hasAd2 = this.adService.hasAd(2, 8003);
      boolean hasAd3 = this.adService.hasAd(3, 8003);
      if ((hasAd2 || hasAd3) && !this.adService.showAdInGroupFromList(listDialog.getAdContainer(), viewAdTypes, 8005)) {
         listDialog.hideAdContainer();
      }

      if (adapter.getItemCount() > 0) {
         listDialog.setShareButton(ResUtils.getDrawable(DrawableIds.chess_toolbar_share),
            ResUtils.getDrawable(DrawableIds.chess_click_bg), new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  int itemCount = adapter.getItemCount();
                  Intent intent;
                  // One file goes out with ACTION_SEND. Several go out with ACTION_SEND_MULTIPLE
                  // and a list of URIs, all under the "application/fcc" type. When no app can
                  // receive them, an operation-failed toast appears.
                  if (itemCount > 1) {
                     intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                     ArrayList<Uri> uris = new ArrayList<>();
                     for (int i = 0; i < adapter.getItemCount(); i++) {
                        uris.add(ChessProvider.parseProviderUri(adapter.getFileName(i)));
                     }

                     intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                  } else {
                     intent = new Intent(Intent.ACTION_SEND);
                     intent.putExtra(Intent.EXTRA_STREAM, ChessProvider.parseProviderUri(adapter.getFileName(0)));
                  }

                  intent.setType("application/fcc");
                  try {
                     ChessActivity.this.startActivity(intent);
                  } catch (Exception e) {
                     Toast.makeText(ChessActivity.this, StringIds.lib_operation_failed, Toast.LENGTH_LONG).show();
                  }
               }
            });
      }

      // Any file type can be picked here. The name and size checks happen when the result comes
      // back in onActivityResult.
      listDialog.setAddButton(ResUtils.getDrawable(DrawableIds.chess_toolbar_new),
         ResUtils.getDrawable(DrawableIds.chess_click_bg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
               intent.addCategory(Intent.CATEGORY_OPENABLE);
               intent.setType("*/*");
               try {
                  ChessActivity.this.startActivityForResult(intent, 60003);
               } catch (Exception e) {
                  Toast.makeText(ChessActivity.this, StringIds.lib_operation_failed, Toast.LENGTH_LONG).show();
               }
            }
         });
      this.favorAdapter = adapter;
      listDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            ChessActivity.this.favorAdapter = null;
         }
      });
      listDialog.show();
   }

   /**
    * Shows the result dialog without trying the interstitial first.
    */
   public void restartGame() {
      this.showResultWithAd(false);
   }

   /**
    * With withAd set and a result of 1 or 2, a full-screen ad for slot 8008 is tried first. If it
    * starts, a one-shot listener waits for that slot's ad to close or fail, unregisters itself and
    * shows the result on the main thread. In every other case, including draws (3), the result
    * shows at once.
    */
   public void showResultWithAd(boolean withAd) {
      if (withAd) {
         int result = this.game.result;
         if (result == 1 || result == 2) {
            if (MenuConfig.getInstance().showAdFromList(new int[]{1, 0}, 8008)) {
               MenuConfig.getInstance().registerListener(new AdEventObserver() {
                  private void finishAfterAd() {
                     MenuConfig.getInstance().unregisterListener(this);
                     ChessActivity.this.showGameResult();
                  }

                  @Override
                  public void onAdClosed(int type, int slot) {
                     handleAdEvent(type, slot);
                  }

                  @Override
                  public void onAdShowFailed(int type, int slot) {
                     handleAdEvent(type, slot);
                  }

                  // Events from other slots are ignored, so an ad elsewhere cannot open the result
                  // dialog early or remove this listener.
                  public final void handleAdEvent(int type, int slot) {
                     if (slot == 8008) {
                        FileStore.runOnMainThread(() -> finishAfterAd());
                     }
                  }

                  // The remaining callbacks go to the default AdEventHandlers.
                  @Override
                  public void onAdLoaded(int type, int slot) {
                     AdEventHandlers.onAdLoaded(this, type, slot);
                  }

                  @Override
                  public void onAdClicked(int type, int slot) {
                     AdEventHandlers.onAdClicked(this, type, slot);
                  }

                  @Override
                  public void onAdImpression(int type, int slot) {
                     AdEventHandlers.onAdImpression(this, type, slot);
                  }

                  @Override
                  public void onAdOpened(int type, int slot) {
                     AdEventHandlers.onAdOpened(this, type, slot);
                  }

                  @Override
                  public void onAdRewarded(int type, int slot) {
                     AdEventHandlers.onAdRewarded(this, type, slot);
                  }
               });
               return;
            }
         }
      }

      this.showGameResult();
   }

   /**
    * Builds the end-of-game dialog. It shows a title from the result and mode, a snapshot of the
    * board, the level and the time used. Its four actions are statistics, pick a side then start a
    * new game, save to favorites, and share. Favoriting is disabled once the game has been saved.
    * After a computer win it may also schedule the rating prompt.
    */
   public final void showGameResult() {
      this.refreshPlayers();
      ChessGame current = this.game;
      int result = current.result;
      // Title rules: result 3 is a draw. Against the computer, 1 is a win and anything else a
      // loss. In two-player mode, result 1 with myColor 0 or result 2 with myColor 1 reads "red
      // wins", otherwise "black wins". Example: two-player, myColor 1, result 2 gives red wins.
      String title = result == 3 ? ResUtils.getString(StringIds.lib_game_draw)
         : current.againstComputer ? result == 1 ? ResUtils.getString(StringIds.lib_win_title) : ResUtils.getString(StringIds.lib_lose_hint)
         : result == 1 && current.myColor == 0 || result == 2 && current.myColor == 1
            ? ResUtils.getString(StringIds.lib_red_win) : ResUtils.getString(StringIds.lib_black_win);
      final CustomDialog resultDialog = new CustomDialog(this, title, LayoutIds.chess_game_win_items);
      TextView levelValue = (TextView) resultDialog.findViewById(ViewIds.level_value);
      TextView timeValue = (TextView) resultDialog.findViewById(ViewIds.time_value);
      ((ImageView) resultDialog.findViewById(ViewIds.end_thumbnail)).setImageBitmap(BitmapUtils.snapshot(this.board, true));
      levelValue.setText(this.levelText(this.game.level));
      timeValue.setText(this.formatTime(this.game.usedTime));
      View rewardContainer = resultDialog.findViewById(ViewIds.v_reward_container);
      if (rewardContainer != null) {
         // The reward row is shown only for result 1.
         rewardContainer.setVisibility(this.game.result == 1 ? View.VISIBLE : View.GONE);
      }

      Drawable[] icons = new Drawable[4];
      icons[0] = ResUtils.getDrawable(DrawableIds.chess_toolbar_statistics);
      // The side button's icon follows the stored play-as choice: 1 shows the b_jiang piece, 0 the
      // r_jiang piece, anything else the random icon.
      int playAs = GamePrefs.get().getPlayAs();
      if (playAs == 1) {
         icons[1] = ResUtils.getDrawable(DrawableIds.chess_b_jiang);
      } else if (playAs == 0) {
         icons[1] = ResUtils.getDrawable(DrawableIds.chess_r_jiang);
      } else {
         icons[1] = ResUtils.getDrawable(DrawableIds.chess_toolbar_random);
      }

      icons[2] = ResUtils.getDrawable(DrawableIds.chess_toolbar_favorite);
      icons[3] = ResUtils.getDrawable(DrawableIds.chess_toolbar_share);
      View.OnClickListener[] listeners = new View.OnClickListener[4];
      listeners[0] = new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.showStatisticsDialog();
         }
      };
      listeners[1] = new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.showSideDialog(new Runnable() {
               @Override
               public void run() {
                  // The result dialog is closed on the next loop pass, after the new-game dialog
                  // has been shown.
                  ChessActivity.this.showNewGameDialog(true);
                  ChessActivity.this.handler.post(new Runnable() {
                     @Override
                     public void run() {
                        resultDialog.dismiss();
                     }
                  });
               }
            });
         }
      };
      listeners[3] = new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.shareGame();
            AnalyticsTracker.getInstance().logEvent("Click_Result_Page_Share", null);
         }
      };
      // Index 2 must match disableAction(2) below, which greys this button out for an already
      // saved game.
      listeners[2] = new FavoriteSaveClickListener(this, resultDialog);
      resultDialog.setActionButtons(icons, listeners, null);
      if (this.game.gameSaved) {
         resultDialog.disableAction(2);
      }

      resultDialog.setPositiveButton(StringIds.lib_new_game, new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.showNewGameDialog(true);
            ChessActivity.this.handler.post(new Runnable() {
               @Override
               public void run() {
                  resultDialog.dismiss();
               }
            });
         }
      });
      resultDialog.setTextColor(ResUtils.getColor(ColorIds.setting_dlg_btn_value_color));
      resultDialog.setTitleColor(ResUtils.getColor(ColorIds.button_name_color));
      resultDialog.enableNightMode(GamePrefs.get().isNightMode(), ResUtils.getColor(ColorIds.night_mode_mask));
      resultDialog.show();
      ChessGame ended = this.game;
      // The rating prompt comes from this path at most once. It needs a win against the computer,
      // more than 3 recorded wins, no earlier prompt, no rating given and an available market app.
      // The prompt count is raised before the 300 ms delayed show.
      if (ended.againstComputer && ended.result == 1 && GamePrefs.get().getRatePromptCount() == 0
         && GamePrefs.get().getWinCount() > 3 && !GamePrefs.get().hasRated() && FileStore.isMarketAvailable(this)) {
         GamePrefs.get().increaseRatePromptCount();
         this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               try {
                  ChessActivity.this.showRatingDialog();
               } catch (Exception e) {
               }
            }
         }, 300L);
      }
   }

   public boolean isMoreGamesEnabled() {
      return PromoManager.isMoreGamesEnabled();
   }

   /**
    * Offered by onResume after a long enough absence. New game opens the new-game dialog and
    * closes this one 200 ms later. Resume clears any pending mode and tries the slot-8001 ad
    * through tryResumeWithAd. Back presses and outside touches do not close it. Dismissal clears
    * the stored stop time, so the same stop does not offer it twice.
    */
   public void showResumeDialog() {
      if (this.resumeDialogShowing) {
         return;
      }

      List<ViewItem> items = new ArrayList<>();
      String newGameText = ResUtils.getString(StringIds.lib_new_game);
      String resumeText = ResUtils.getString(StringIds.lib_resume_game);
      int valueColor = ResUtils.getColor(ColorIds.setting_dlg_btn_value_color);
      ButtonItem newGameItem = new ButtonItem(newGameText).setFullWidth(true);
      ButtonItem resumeItem = new ButtonItem(resumeText).setFullWidth(true);
      newGameItem.setText(newGameText).setTextColor(valueColor).setBackgroundRes(DrawableIds.chess_btn_click_blue_selector);
      resumeItem.setText(resumeText).setTextColor(valueColor).setBackgroundRes(DrawableIds.chess_btn_click_gray_selector);
      items.add(newGameItem);
      items.add(resumeItem);
      boolean hasAd2 = this.adService.hasAd(2, 8003);
      boolean hasAd3 = this.adService.hasAd(3, 8003);
      if (hasAd2 || hasAd3) {
         FrameViewItem adItem = new FrameViewItem(this, DpUtils.dp(56));
         adItem.setTopMargin(DpUtils.dp(24));
         // The native ad row is added only if an ad was actually placed into its container.
         if (this.adService.showAdInGroupFromList(adItem.container, viewAdTypes, 8003)) {
            items.add(adItem);
         }
      }

      final SettingsDialog resumeDialog = new SettingsDialog(this, items);
      newGameItem.setClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.showNewGameDialog(true);
            ChessActivity.this.handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                  resumeDialog.dismiss();
               }
            }, 200L);
         }
      });
      resumeItem.setClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            resumeDialog.dismiss();
            ChessActivity.this.pendingMode = -1;
            ChessActivity.this.tryResumeWithAd(false);
         }
      });
      resumeDialog.enableNightMode(GamePrefs.get().isNightMode(), ResUtils.getColor(ColorIds.night_mode_mask));
      resumeDialog.setCanceledOnTouchOutside(false);
      resumeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            ChessActivity.this.resumeDialogShowing = false;
            GamePrefs.get().setLastStopTime(0L);
         }
      });
      resumeDialog.skipBackPress(true);
      // The clock stays stopped until the resume choice is made; tryResumeWithAd sets idle again.
      this.idle = false;
      this.resumeDialogShowing = true;
      resumeDialog.show();
   }

   /**
    * Shows the wait dialog after 300 ms and runs action 3 seconds from now. The action runs only
    * if the wait dialog still exists. A dismissWaitDialog in between clears waitDialog and so
    * cancels it.
    */
   public void runAfterDelay(final Runnable action) {
      this.showWaitDialog();
      this.handler.postDelayed(new Runnable() {
         @Override
         public void run() {
            if (ChessActivity.this.waitDialog != null) {
               ChessActivity.this.dismissWaitDialog();
               if (action != null) {
                  action.run();
               }
            }
         }
      }, 3000L);
   }

   /**
    * Adds a full-size view that draws StarBackground frames spawned from the layer's centre. It
    * aims at one frame every 20 ms: a frame that took 8 ms waits 12 ms, and one that took over 20
    * ms redraws at once. When the animation finishes, onFinished runs once and redrawing stops.
    * The view stays on the layer until clearEndState removes it.
    */
   public final void playBoardAnimation(final Runnable onFinished) {
      final StarBackground starBackground = new StarBackground();
      starBackground.initialize(this, this.animationLayer.getWidth(), this.animationLayer.getHeight());
      // One-element holder so the anonymous view's redraw runnable can refer to the view while it
      // is being built.
      final View[] holder = new View[1];
      holder[0] = new View(this) {
         public boolean finished = false;
         public Runnable redraw = new Runnable() {
            @Override
            public void run() {
               holder[0].invalidate();
            }
         };

         @Override
         protected void onDraw(Canvas canvas) {
            if (starBackground.isFinished()) {
               if (!this.finished && onFinished != null) {
                  this.finished = true;
                  onFinished.run();
               }

               return;
            }

            long start = System.currentTimeMillis();
            starBackground.draw(canvas);
            long cost = System.currentTimeMillis() - start;
            long delay = cost > 20L ? 0L : 20L - cost;
            ChessActivity.this.animationLayer.postDelayed(this.redraw, delay);
         }
      };
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      this.animationLayer.addView(holder[0], params);
      starBackground.spawnAt(this.animationLayer.getWidth() / 2, this.animationLayer.getHeight() / 2);
      holder[0].invalidate();
   }

   /**
    * Runs the daily check at once only when no reward day has ever been stored and the network is
    * up. It returns true in that case, so the diamond button waits for the login dialog instead of
    * opening the diamond dialog.
    */
   public final boolean tryDailyReward() {
      if (!GamePrefs.get().contains("KEY_SAVED_REWARD_DAYS")) {
         if (!NetworkUtils.isConnected(this)) {
            return false;
         }

         this.rewardChecker.run();
         return true;
      }

      return false;
   }

   /**
    * Replaces any open heart dialog with one that shows the current hearts, the recovery countdown
    * and the cap. Watching a slot-8009 ad logs the click and closes the dialog, but no heart is
    * added here. Buying costs 2 diamonds per heart, or opens the diamond dialog when the balance
    * is short. idle stays false until the dialog closes.
    */
   public void showHeartDialog() {
      HeartDialog oldDialog = this.heartDialog;
      if (oldDialog != null) {
         oldDialog.dismiss();
      }

      boolean hasAd = MenuConfig.getInstance().hasAnyAd(new int[]{0, 1}, 8009);
      this.heartDialog = new HeartDialog(this, HeartManager.getInstance().getHeartNumber(),
         HeartManager.getInstance().refreshRecoverMillis(false), HeartManager.defaultHeartNumber, hasAd);
      this.heartDialog.setTimeColor(ResUtils.getColor(ColorIds.white));
      this.heartDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            ChessActivity.this.heartDialog = null;
            ChessActivity.this.idle = true;
         }
      });
      this.heartDialog.setWatchAdListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            boolean hasAd = MenuConfig.getInstance().hasAnyAd(new int[]{0, 1}, 8009);
            boolean adShown = hasAd && MenuConfig.getInstance().showAdFromList(new int[]{0, 1}, 8009);
            if (hasAd) {
               Bundle args = new Bundle();
               args.putString("ad_shown", adShown ? "1" : "0");
               AnalyticsTracker.getInstance().logEvent("Click_heart_page_video", args);
            }

            if (adShown) {
               HeartDialog current = ChessActivity.this.heartDialog;
               if (current != null) {
                  current.dismiss();
                  return;
               }
            }

            Toast.makeText(ChessActivity.this, StringIds.lib_try_later, Toast.LENGTH_LONG).show();
         }
      });
      this.heartDialog.setBuyListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (GamePrefs.get().getDiamonds() >= 2L) {
               deductDiamonds(ChessActivity.this, 2L);
               // One heart per 2 diamonds, for example 12 diamonds and 3 hearts become 10 and 4.
               // The count is not limited by the cap here.
               HeartManager.getInstance().setHeartNumber(HeartManager.getInstance().getHeartNumber() + 1L);
               ChessActivity.this.refreshHeartText();
               HeartDialog current = ChessActivity.this.heartDialog;
               if (current != null) {
                  current.update(HeartManager.getInstance().getHeartNumber(),
                     HeartManager.getInstance().refreshRecoverMillis(false));
                  ChessActivity.this.heartDialog.dismiss();
               }
            } else {
               ChessActivity.this.showDiamondDialog();
            }
         }
      });
      this.idle = false;
      this.heartDialog.show();
   }

   /**
    * Decides whether to warn about a missing network before loading. The remote value is in hours
    * since first launch: -1 never checks, 0 or less always checks, and otherwise checks once that
    * many hours have passed (24 means 86,400,000 ms after first launch). Offline, a no-network
    * dialog appears and loadGame runs when it is dismissed. If building the dialog throws, the
    * game loads directly.
    */
   public final void checkNetworkThenStart() {
      long checkHours = this.remoteConfig.getNetworkDlgTime();
      long firstLaunch = GamePrefs.get().getFirstLaunchTime();
      long now = System.currentTimeMillis();
      // The first launch is recorded here the first time this check runs, so the hour count starts
      // now.
      if (firstLaunch == 0L) {
         GamePrefs.get().setFirstLaunchTime(now);
         firstLaunch = now;
      }

      if (checkHours != -1L && (checkHours <= 0L || now - firstLaunch >= checkHours * 3600L * 1000L)) {
         if (NetworkUtils.isConnected(this)) {
            this.loadGame();
            return;
         }

         try {
            final NoNetworkDialog noNetworkDialog = new NoNetworkDialog(this,
               ResUtils.getString(StringIds.lib_no_network_feature), ResUtils.getString(StringIds.lib_button_continue));
            noNetworkDialog.setButtonListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  noNetworkDialog.dismiss();
               }
            });
            noNetworkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
               @Override
               public void onDismiss(DialogInterface dialog) {
                  ChessActivity.this.loadGame();
               }
            });
            noNetworkDialog.show();
            // With a positive skip time the dialog can neither be cancelled nor confirmed until
            // that many milliseconds have passed.
            long lockDelay = this.remoteConfig.getNetworkDlgSkipTime();
            if (lockDelay > 0L) {
               noNetworkDialog.setCancelable(false);
               noNetworkDialog.setButtonEnabled(false);
               this.handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     noNetworkDialog.setCancelable(true);
                     noNetworkDialog.setButtonEnabled(true);
                  }
               }, lockDelay);
            }

            AnalyticsTracker.getInstance().logEvent("no_network", null);
         } catch (Exception e) {
            this.loadGame();
         }

         return;
      }

      this.loadGame();
   }

   public void openAiLock() {
      this.aiLock.open();
   }

   /**
    * Clears the stored statistics for levels 1 to 4 only; the two-player mode (100) keeps its
    * records.
    */
   public final void resetAllHistory() {
      for (int level = 1; level <= 4; level++) {
         GamePrefs.get().setWinTimes(level, 0);
         GamePrefs.get().setDrawTimes(level, 0);
         GamePrefs.get().setLoseTimes(level, 0);
         GamePrefs.get().setAvgTime(level, 0);
         GamePrefs.get().setTotalTimes(level, 0);
         GamePrefs.get().setMinTime(level, 0);
      }
   }

   /**
    * Starts the background hint search and decides when its move may be played. Hint ads count as
    * configured when type 0 or 1 has a nonzero ratio for slot 8004; a shown ad leaves aiLock
    * closed. The lock then opens through openAiLock, cancelHintWait or the 60-second timeout. With
    * no ad shown, or no ad configured, the lock opens at once. The hint button calls this with
    * retry false.
    */
   public final void requestHint(boolean retry) {
      int hasAd = 1;
      float ratio1 = this.adService.getRatio(1, 8004);
      boolean adShown = false;
      float ratio0 = this.adService.getRatio(0, 8004);
      boolean supported = MenuConfig.getInstance().isSupported();
      if (supported && (!FileStore.isZero(ratio1) || !FileStore.isZero(ratio0))) {
         boolean has1 = this.adService.hasAd(1, 8004);
         boolean has0 = this.adService.hasAd(0, 8004);
         if (retry) {
            this.runHintSearch();
         }

         if (!has0 && !has1) {
            hasAd = 0;
         }

         if (hasAd != 0) {
            adShown = this.adService.showAdFromList(new int[]{1, 0}, 8004);
         }

         try {
            Bundle args = new Bundle();
            args.putString("adShown", adShown ? "1" : "0");
            AnalyticsTracker.getInstance().logEvent("Click_Hint", args);
         } catch (Exception e) {
         }

         // With retry set and nothing loaded, the loading dialog covers a 2-second wait, after
         // which the whole decision is made again without retry.
         if (hasAd == 0 && retry) {
            this.handler.post(this.showLoadingRunnable);
            this.handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                  ChessActivity.this.dismissLoading();
                  ChessActivity.this.requestHint(false);
               }
            }, 2000L);
         } else if (!adShown) {
            if (!retry) {
               this.runHintSearch();
            }

            // execute has already run onPreExecute on this thread, closing the lock, so this open
            // lets the search thread pass block as soon as its move is ready.
            this.openAiLock();
         } else if (!retry) {
            this.runHintSearch();
         }

         return;
      }

      try {
         Bundle args = new Bundle();
         args.putString("adShown", "0");
         AnalyticsTracker.getInstance().logEvent("Click_Hint", args);
      } catch (Exception e) {
      }

      this.runHintSearch();
      this.openAiLock();
   }

   /**
    * Spends one heart for a new game. With none left, it opens the heart dialog and returns false,
    * and startNewGame then does nothing.
    */
   public boolean consumeHeart() {
      long hearts = HeartManager.getInstance().getHeartNumber();
      if (hearts <= 0L) {
         this.showHeartDialog();
         return false;
      }

      HeartManager.getInstance().setHeartNumber(hearts - 1L);
      this.refreshHeartText();
      return true;
   }

   /**
    * If dismissLoading runs within the 1.5 seconds, it removes this post and the dialog never
    * appears.
    */
   public void showLoadingDelayed() {
      this.handler.postDelayed(this.showLoadingRunnable, 1500L);
   }

   /**
    * Decides what the board shows at startup. An .fcc file from the launching intent is copied to
    * tmpOpenedName and viewed. Otherwise the autosave and its .info state are restored and play
    * continues, or a favorite that was being viewed when the app stopped is reopened. Failing all
    * of these, the new-game dialog opens. A favorite opened over a restored autosave keeps the
    * autosave in backupGame for closeShowMode. Finally, on the play channel the policy dialog
    * appears 300 ms later until accepted.
    */
   public final void loadGame() {
      try {
         this.tmpSavedGamePath = this.getFilesDir().getAbsolutePath() + "/chess_/tmp_saved_game";
         File file = new File(this.tmpSavedGamePath);
         File parentFile = file.getParentFile();
         if (!parentFile.exists()) {
            parentFile.mkdirs();
         }

         this.currentSaveName = GamePrefs.get().getOpenedSaveName();
         int step = GamePrefs.get().getOpenedSaveStep();
         String dataString = this.getIntent().getDataString();
         // A content URI is turned into its display name so that the ".fcc" check below can see
         // the extension.
         if (dataString != null && dataString.startsWith("content://")) {
            dataString = this.queryDisplayName(this.getIntent().getData());
         }

         this.openedFileName = null;
         if (dataString != null && dataString.endsWith(".fcc")) {
            // The incoming file is copied in 100 KB chunks. Step -1 then replaces the stored
            // favorite step, the same value the favorites list uses to open a game.
            try (InputStream input = this.getContentResolver().openInputStream(this.getIntent().getData());
                 FileOutputStream output = new FileOutputStream(savePath + tmpOpenedName)) {
               byte[] buffer = new byte[102400];
               while (true) {
                  int read = input.read(buffer);
                  if (read <= 0) {
                     break;
                  }

                  output.write(buffer, 0, read);
               }

               output.flush();
               output.close();
               input.close();
               this.currentSaveName = tmpOpenedName;
               this.openedFileName = new File(dataString).getName();
               step = -1;
            } catch (Exception e) {
            }
         }

         // No autosave: open the remembered favorite if it still loads, otherwise start with the
         // new-game dialog.
         if (!file.exists()) {
            if (!FileStore.isEmpty(this.currentSaveName)) {
               ChessGame savedGame = new ChessGame();
               if (!savedGame.loadGame(savePath + this.currentSaveName, true)) {
                  this.showNewGameDialog(false);
               } else {
                  this.showSavedGame(savedGame, this.currentSaveName, step);
               }
            } else {
               this.showNewGameDialog(false);
            }
         } else {
            try {
               // The .info file holds the state bundle written by onStop, and it is restored
               // before the move file is read back.
               BinaryBundle state = BinaryBundle.parse(FileStore.readFile(this.tmpSavedGamePath + ".info"));
               this.game.restoreState(state);
               boolean loaded = this.game.loadGame(this.tmpSavedGamePath, false);
               if (loaded) {
                  this.game.applyEngineSettings();
                  this.game.enableInput();
                  this.textLevel.setText(this.levelText(this.game.level));
                  this.textTime.setText(this.formatTime(this.game.usedTime));
                  this.refreshPlayers();
                  // When the launch ad was shown, idle is left false here; onResume keeps it so.
                  if (!this.startedFlag) {
                     this.idle = true;
                  }
               }

               if (!FileStore.isEmpty(this.currentSaveName)) {
                  ChessGame savedGame = new ChessGame();
                  // A remembered favorite that no longer loads is ignored, and the autosave
                  // continues.
                  if (!savedGame.loadGame(savePath + this.currentSaveName, true)) {
                     ChessBoard gameBoard = this.game.board;
                     if (gameBoard != null) {
                        gameBoard.syncHighlight();
                     }

                     // A running autosave continues, with the engine moving first if it is its
                     // turn. A finished or unreadable autosave shows the result dialog 500 ms
                     // later.
                     if (loaded && !this.game.finished) {
                        if (!this.game.isMyTurn()) {
                           if (this.game.againstComputer) {
                              this.game.startAiMove();
                           }
                        }
                     } else {
                        this.handler.postDelayed(new Runnable() {
                           @Override
                           public void run() {
                              ChessActivity.this.showResultWithAd(false);
                           }
                        }, 500L);
                     }
                  } else {
                     this.showSavedGame(savedGame, this.currentSaveName, step);
                  }
               } else {
                  ChessBoard gameBoard = this.game.board;
                  if (gameBoard != null) {
                     gameBoard.syncHighlight();
                  }

                  if (loaded && !this.game.finished) {
                     if (!this.game.isMyTurn()) {
                        if (this.game.againstComputer) {
                           this.game.startAiMove();
                        }
                     }
                  } else {
                     this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           ChessActivity.this.showResultWithAd(false);
                        }
                     }, 500L);
                  }
               }

               this.board.invalidate();
            } catch (Exception e) {
               if (!FileStore.isEmpty(this.currentSaveName)) {
                  ChessGame savedGame = new ChessGame();
                  if (!savedGame.loadGame(savePath + this.currentSaveName, true)) {
                     this.showNewGameDialog(false);
                  } else {
                     this.showSavedGame(savedGame, this.currentSaveName, step);
                  }
               } else {
                  this.showNewGameDialog(false);
               }
            }
         }
      } catch (Exception e) {
      }

      this.handler.postDelayed(new Runnable() {
         @Override
         public void run() {
            if (FileStore.isChannel("play".toLowerCase()) && !GamePrefs.get().isPolicyDlgShown()) {
               ChessActivity.this.showPolicyDialog();
            }
         }
      }, 300L);
   }

   public void showLoadingAfter(long delay) {
      this.handler.postDelayed(this.showLoadingRunnable, delay);
   }

   /**
    * Renders a saved game's final position for a favorites thumbnail on the off-screen smallBoard
    * without writing a file. The game is attached to this activity and left in replay mode at its
    * last step.
    */
   public final Bitmap snapshotBitmap(ChessGame savedGame, String path) {
      savedGame.attachActivity(this);
      savedGame.attachBoard(this.smallBoard);
      savedGame.replaying = true;
      savedGame.jumpToStep(savedGame.history.size());
      return this.saveBitmap(savedGame, path, false);
   }

   /**
    * Returns true when the caller should wait, because an ad started or a retry's 2-second reload
    * is under way, and false to start the game at once. Every path logs Click_New with adShown.
    * reportAdWait records the outcome only on calls without retry and when ads are configured for
    * slot 8001.
    */
   public final boolean tryNewGameAd(boolean retry) {
      float ratio1 = this.adService.getRatio(1, 8001);
      float ratio0 = this.adService.getRatio(0, 8001);
      if (MenuConfig.getInstance().isSupported() && (!FileStore.isZero(ratio1) || !FileStore.isZero(ratio0))) {
         if (this.adService.hasAnyAd(new int[]{1, 0}, 8001)) {
            boolean adShown = this.adService.showAdFromList(new int[]{1, 0}, 8001);
            if (adShown) {
               Bundle args = new Bundle();
               args.putString("adShown", "1");
               AnalyticsTracker.getInstance().logEvent("Click_New", args);
            } else {
               Bundle args = new Bundle();
               args.putString("adShown", "0");
               AnalyticsTracker.getInstance().logEvent("Click_New", args);
            }

            if (!retry) {
               this.reportAdWait(8001, adShown, true);
            }

            return adShown;
         }

         if (retry) {
            this.handler.post(this.showLoadingRunnable);
            this.handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                  ChessActivity.this.dismissLoading();
                  ChessActivity.this.tryNewGameAd(false);
               }
            }, 2000L);
            return true;
         }

         Bundle args = new Bundle();
         args.putString("adShown", "0");
         AnalyticsTracker.getInstance().logEvent("Click_New", args);
         this.reportAdWait(8001, false, false);
         return false;
      }

      Bundle args = new Bundle();
      args.putString("adShown", "0");
      AnalyticsTracker.getInstance().logEvent("Click_New", args);
      return false;
   }

   /**
    * Returns early when the state already matches, so only a change touches the view. Disabled
    * means 40% opacity.
    */
   public void setEndGameEnabled(boolean enable) {
      boolean enabled = this.endGameButton.isEnabled();
      if (enabled && enable || !enabled && !enable) {
         return;
      }

      this.endGameButton.setEnabled(enable);
      this.endGameButton.setAlpha(enable ? 1.0F : 0.4F);
   }

   /**
    * Resume counterpart of tryNewGameAd for slot 8001. Whenever play continues at once (no ad
    * loaded, the ad failed, or no ad configured), idle is set. It stays false while an ad plays,
    * so the clock does not run behind it.
    */
   public final boolean tryResumeWithAd(boolean retry) {
      float ratio1 = this.adService.getRatio(1, 8001);
      float ratio0 = this.adService.getRatio(0, 8001);
      if (MenuConfig.getInstance().isSupported() && (!FileStore.isZero(ratio1) || !FileStore.isZero(ratio0))) {
         boolean has1 = this.adService.hasAd(1, 8001);
         boolean has0 = this.adService.hasAd(0, 8001);
         if (!has1 && !has0) {
            if (retry) {
               this.handler.post(this.showLoadingRunnable);
               this.handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     ChessActivity.this.dismissLoading();
                     ChessActivity.this.tryResumeWithAd(false);
                  }
               }, 2000L);
            } else {
               this.idle = true;
               this.reportAdWait(8001, false, false);
            }

            return false;
         }

         // A resume never starts a pending new game, so the pending mode is dropped before the ad.
         this.pendingMode = -1;
         boolean adShown = this.adService.showAdFromList(fullScreenAdTypes, 8001);
         if (!adShown) {
            this.idle = true;
         }

         if (!retry) {
            this.reportAdWait(8001, adShown, true);
         }

         return adShown;
      }

      this.idle = true;
      return false;
   }

   /**
    * Returns early on no change. Both the label and the icon dim to 40% when disabled.
    */
   public void setHintEnabled(boolean enable) {
      boolean enabled = this.hintRow.isEnabled();
      if (enabled && enable || !enabled && !enable) {
         return;
      }

      this.hintRow.setEnabled(enable);
      this.tvHint.setAlpha(enable ? 1.0F : 0.4F);
      this.hintIcon.setAlpha(!enable ? 0.4F : 1.0F);
   }

   /**
    * Offers the four engine levels, two-player play and favorites, plus an optional native ad.
    * Each level button stores pendingMode (1 to 4, or 100) and its label before
    * startNewGameAfterAd. While a game is unfinished but not accepting input, the dialog cannot be
    * cancelled. Opening it deletes the autosave file.
    */
   public void showNewGameDialog(boolean fromUser) {
      List<ViewItem> items = new ArrayList<>();
      final String easyText = ResUtils.getString(StringIds.lib_level_easy);
      final String normalText = ResUtils.getString(StringIds.lib_level_normal);
      final String hardText = ResUtils.getString(StringIds.lib_level_hard);
      final String expertText = ResUtils.getString(StringIds.lib_level_expert);
      String twoPlayerText = ResUtils.getString(StringIds.lib_two_player) + " - " + ResUtils.getString(StringIds.lib_Offline);
      String favoriteText = ResUtils.getString(StringIds.lib_favorite);
      int valueColor = ResUtils.getColor(ColorIds.setting_dlg_btn_value_color);
      ButtonItem easyItem = new ButtonItem(easyText).setFullWidth(true);
      ButtonItem normalItem = new ButtonItem(normalText).setFullWidth(true);
      ButtonItem hardItem = new ButtonItem(hardText).setFullWidth(true);
      ButtonItem expertItem = new ButtonItem(expertText).setFullWidth(true);
      ButtonItem twoPlayerItem = new ButtonItem(twoPlayerText).setFullWidth(true);
      ButtonItem favoriteItem = new ButtonItem(favoriteText).setFullWidth(true);
      easyItem.setText(easyText).setTextColor(valueColor).setBackgroundRes(DrawableIds.chess_btn_click_green_selector);
      normalItem.setText(normalText).setTextColor(valueColor).setBackgroundRes(DrawableIds.chess_btn_click_yellow_selector);
      hardItem.setText(hardText).setTextColor(valueColor).setBackgroundRes(DrawableIds.chess_btn_click_red_selector);
      expertItem.setText(expertText).setTextColor(valueColor).setBackgroundRes(DrawableIds.chess_btn_click_blue_selector);
      twoPlayerItem.setText(twoPlayerText).setTextColor(valueColor).setBackgroundRes(DrawableIds.chess_btn_click_gray_selector);
      favoriteItem.setText(favoriteText).setTextColor(valueColor).setBackgroundRes(DrawableIds.chess_btn_click_green_selector);
      items.add(easyItem);
      items.add(normalItem);
      items.add(hardItem);
      items.add(expertItem);
      items.add(twoPlayerItem);
      items.add(favoriteItem);
      boolean hasAd2 = this.adService.hasAd(2, 8003);
      boolean hasAd3 = this.adService.hasAd(3, 8003);
      if (hasAd2 || hasAd3) {
         FrameViewItem adItem = new FrameViewItem(this, DpUtils.dp(56));
         adItem.setTopMargin(DpUtils.dp(24));
         if (this.adService.showAdInGroupFromList(adItem.container, viewAdTypes, 8005)) {
            items.add(adItem);
         }
      }

      final SettingsDialog newGameDialog = new SettingsDialog(this, items);
      easyItem.setClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.pendingMode = 1;
            ChessActivity.this.pendingLevelName = easyText;
            newGameDialog.dismiss();
            ChessActivity.this.startNewGameAfterAd();
         }
      });
      normalItem.setClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.pendingMode = 2;
            ChessActivity.this.pendingLevelName = normalText;
            newGameDialog.dismiss();
            ChessActivity.this.startNewGameAfterAd();
         }
      });
      hardItem.setClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.pendingMode = 3;
            ChessActivity.this.pendingLevelName = hardText;
            newGameDialog.dismiss();
            ChessActivity.this.startNewGameAfterAd();
         }
      });
      expertItem.setClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.pendingMode = 4;
            ChessActivity.this.pendingLevelName = expertText;
            newGameDialog.dismiss();
            ChessActivity.this.startNewGameAfterAd();
         }
      });
      twoPlayerItem.setClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.pendingMode = 100;
            ChessActivity.this.pendingLevelName = ResUtils.getString(StringIds.lib_two_player);
            newGameDialog.dismiss();
            ChessActivity.this.startNewGameAfterAd();
         }
      });
      favoriteItem.setClickListener(new FavoriteMenuClickListener(this, newGameDialog));
      newGameDialog.enableNightMode(GamePrefs.get().isNightMode(), ResUtils.getColor(ColorIds.night_mode_mask));
      newGameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            ChessActivity.this.idle = true;
         }
      });
      this.idle = false;
      ChessGame current = this.game;
      if (!current.inputEnabled && !current.finished) {
         newGameDialog.setCanceledOnTouchOutside(false);
         newGameDialog.skipBackPress(true);
      }

      newGameDialog.show();
      try {
         new File(this.tmpSavedGamePath).delete();
      } catch (Exception e) {
      }
   }

   /**
    * When tryNewGameAd reports an ad or a pending reload, the start waits for runAfterDelay's 3
    * seconds; otherwise it starts now. Either way startNewGame still needs a heart.
    */
   private void startNewGameAfterAd() {
      if (!this.tryNewGameAd(false)) {
         this.startNewGame();
      } else {
         this.runAfterDelay(new Runnable() {
            @Override
            public void run() {
               ChessActivity.this.startNewGame();
            }
         });
      }
   }

   /**
    * Dims a disabled button to 40%, with no early return, unlike the other enable helpers.
    */
   public void setButtonEnabled(ImageView view, boolean enabled) {
      view.setEnabled(enabled);
      view.setAlpha(enabled ? 1.0F : 0.4F);
   }

   /**
    * Stores play-as 0 for red, 1 for black or 2 for random. Every choice deletes the autosave
    * before closing and running onSelected.
    */
   public void showSideDialog(final Runnable onSelected) {
      int valueColor = ResUtils.getColor(ColorIds.setting_dlg_btn_value_color);
      List<ViewItem> items = new ArrayList<>();
      String redText = ResUtils.getString(StringIds.lib_red);
      String blackText = ResUtils.getString(StringIds.lib_black);
      String randomText = ResUtils.getString(StringIds.lib_random);
      ButtonItem redItem = new ButtonItem(redText).setFullWidth(true);
      ButtonItem blackItem = new ButtonItem(blackText).setFullWidth(true);
      ButtonItem randomItem = new ButtonItem(randomText).setFullWidth(true);
      redItem.setText(redText).setTextColor(valueColor).setBackgroundRes(DrawableIds.chess_btn_click_green_selector);
      blackItem.setText(blackText).setTextColor(valueColor).setBackgroundRes(DrawableIds.chess_btn_click_yellow_selector);
      randomItem.setText(randomText).setTextColor(valueColor).setBackgroundRes(DrawableIds.chess_btn_click_red_selector);
      items.add(redItem);
      items.add(blackItem);
      items.add(randomItem);
      final SettingsDialog sideDialog = new SettingsDialog(this, items);
      redItem.setClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            new File(ChessActivity.this.tmpSavedGamePath).delete();
            GamePrefs.get().setPlayAs(0);
            sideDialog.dismiss();
            if (onSelected != null) {
               onSelected.run();
            }
         }
      });
      blackItem.setClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            new File(ChessActivity.this.tmpSavedGamePath).delete();
            GamePrefs.get().setPlayAs(1);
            sideDialog.dismiss();
            if (onSelected != null) {
               onSelected.run();
            }
         }
      });
      randomItem.setClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            new File(ChessActivity.this.tmpSavedGamePath).delete();
            GamePrefs.get().setPlayAs(2);
            sideDialog.dismiss();
            if (onSelected != null) {
               onSelected.run();
            }
         }
      });
      sideDialog.enableNightMode(GamePrefs.get().isNightMode(), ResUtils.getColor(ColorIds.night_mode_mask));
      sideDialog.setDlgBkDim(true);
      sideDialog.show();
   }

   /**
    * Enabled comes from the argument, but the dimming always follows game.canRedo(). The previous
    * and next taps disable both buttons, and refreshPlayers sets them again from canUndo and
    * canRedo.
    */
   public void setShowModeNextEnabled(boolean enabled) {
      this.showModeNext.setEnabled(enabled);
      this.tvShowModeNext.setAlpha(this.game.canRedo() ? 1.0F : 0.4F);
      this.ivShowModeNext.setAlpha(!this.game.canRedo() ? 0.4F : 1.0F);
   }

   /**
    * Declining finishes the activity. Accepting records that the policy was shown, so loadGame
    * will not offer it again.
    */
   public void showPolicyDialog() {
      final PolicyDialog policyDialog = new PolicyDialog(this);
      policyDialog.setNegativeButton(ResUtils.getString(StringIds.user_agreement_cancel), new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            policyDialog.dismiss();
            ChessActivity.this.finish();
         }
      });
      policyDialog.setPositiveButton(ResUtils.getString(StringIds.user_agreement_ok), new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            GamePrefs.get().setPolicyDlgShown(true);
            policyDialog.dismiss();
         }
      });
      policyDialog.setCanceledOnTouchOutside(false);
      policyDialog.setTextColor(ResUtils.getColor(ColorIds.setting_dlg_btn_value_color));
      policyDialog.setButtonBackground(DrawableIds.chess_btn_click_blue_selector);
      policyDialog.show();
   }

   /**
    * Same pattern as the next button: dimming follows game.canUndo() rather than the argument.
    */
   public void setShowModePrevEnabled(boolean enabled) {
      this.showModePrev.setEnabled(enabled);
      this.tvShowModePrev.setAlpha(this.game.canUndo() ? 1.0F : 0.4F);
      this.ivShowModePrev.setAlpha(!this.game.canUndo() ? 0.4F : 1.0F);
   }

   /**
    * Stores the chosen star count and logs it with the user's country; a cancel logs 0 stars. The
    * last runnable counts the rating clicks and calls cleanupEntrances for the first three.
    */
   public void showRatingDialog() {
      ReviewDialog.showDialog(this, GamePrefs.get().getIntOr("KEY_STAR", 0), new ReviewDialog.StarSelectListener() {
         @Override
         public void onStarSelected(int stars) {
            GamePrefs.get().putInt("KEY_STAR", stars);
            Bundle args = new Bundle();
            args.putString("country", UiUtils.getCountry(DialogConfig.app));
            args.putInt("star", stars);
            AnalyticsTracker.getInstance().logEvent("review", args);
         }

         @Override
         public void onCancel() {
            Bundle args = new Bundle();
            args.putString("country", UiUtils.getCountry(DialogConfig.app));
            args.putInt("star", 0);
            AnalyticsTracker.getInstance().logEvent("review", args);
         }
      }, new Runnable() {
         @Override
         public void run() {
            int clickTimes = GamePrefs.get().getIntOr("KEY_RATE_CLICK_TIMES", 0);
            GamePrefs.get().putInt("KEY_RATE_CLICK_TIMES", clickTimes + 1);
            if (clickTimes < 3) {
               MenuConfig.getInstance().cleanupEntrances();
            }
         }
      });
   }

   /**
    * Returns early on no change. Label and icon dim together.
    */
   public void setUndoEnabled(boolean enable) {
      boolean enabled = this.undoRow.isEnabled();
      if (enabled && enable || !enabled && !enable) {
         return;
      }

      this.undoRow.setEnabled(enable);
      this.tvUndo.setAlpha(enable ? 1.0F : 0.4F);
      this.undoIcon.setAlpha(!enable ? 0.4F : 1.0F);
   }

   /**
    * Offers resign or draw. Resigning against the computer records a loss (2). In two-player mode
    * the side to move resigns: result 1 when it is not the player's turn, which also grants one
    * win diamond. A draw is refused against the computer until hasEnoughMoves. Otherwise the game
    * ends as result 3 and the result shows without an ad.
    */
   public void showResignDialog() {
      final CustomDialog resignDialog = new CustomDialog(this, ResUtils.getString(StringIds.lib_abort_game) + "?", 0);
      resignDialog.setPositiveButton(StringIds.lib_resign_game, new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessGame current = ChessActivity.this.game;
            boolean againstComputer = current.againstComputer;
            int result = 2;
            if (!againstComputer) {
               if (!current.isMyTurn()) {
                  result = 1;
               }

               ChessActivity.this.game.endGame(result);
               if (result == 1) {
                  grantDiamonds(ChessActivity.this, ResUtils.getString(StringIds.lib_wins), 1L, true);
               }
            } else {
               current.endGame(2);
            }

            ChessActivity.this.showResultWithAd(true);
            // Closed on the next loop pass, after the result flow has started.
            ChessActivity.this.handler.post(new Runnable() {
               @Override
               public void run() {
                  resignDialog.dismiss();
               }
            });
         }
      });
      resignDialog.setNegativeButton(StringIds.lib_game_draw, new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessGame current = ChessActivity.this.game;
            if (current.againstComputer && !current.hasEnoughMoves()) {
               Toast.makeText(ChessActivity.this, StringIds.lib_reject_draw, Toast.LENGTH_LONG).show();
               resignDialog.dismiss();
               return;
            }

            ChessActivity.this.game.endGame(3);
            ChessActivity.this.restartGame();
            ChessActivity.this.handler.post(new Runnable() {
               @Override
               public void run() {
                  resignDialog.dismiss();
               }
            });
         }
      });
      resignDialog.setTextColor(ResUtils.getColor(ColorIds.setting_dlg_btn_value_color));
      resignDialog.setTitleColor(ResUtils.getColor(ColorIds.button_name_color));
      resignDialog.enableNightMode(GamePrefs.get().isNightMode(), ResUtils.getColor(ColorIds.night_mode_mask));
      resignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            ChessActivity.this.idle = true;
         }
      });
      this.idle = false;
      resignDialog.show();
   }

   /**
    * Enters view mode. The live game is parked in backupGame and the saved game takes over board
    * with replay on. The undo and hint rows give way to previous and next. The title shows the
    * name without its four-character ".fcc". The time text becomes a move counter: historyIndex 4
    * of 20 moves shows "5/20".
    */
   public void showSavedGame(ChessGame savedGame, String name, int step) {
      this.savedOpen = true;
      this.showModeTitleContainer.setVisibility(View.VISIBLE);
      this.backupGame = this.game;
      this.currentSaveName = name;
      // A copy opened from another app can only be favorited. A stored favorite can be renamed,
      // shared or deleted, but not favorited again.
      if (name != null && name.equalsIgnoreCase(tmpOpenedName)) {
         this.setButtonEnabled(this.showModeRename, false);
         this.setButtonEnabled(this.showModeShare, false);
         this.setButtonEnabled(this.showModeDelete, false);
         this.setButtonEnabled(this.showModeFavorite, true);
         this.showModeFavorite.setImageResource(DrawableIds.chess_toolbar_favorite);
      } else {
         this.setButtonEnabled(this.showModeRename, true);
         this.setButtonEnabled(this.showModeShare, true);
         this.setButtonEnabled(this.showModeDelete, true);
         this.setButtonEnabled(this.showModeFavorite, false);
         this.showModeFavorite.setImageResource(DrawableIds.chess_toolbar_favorite_click);
      }

      this.game = savedGame;
      savedGame.attachActivity(this);
      this.game.attachBoard(this.board);
      this.game.replaying = true;
      this.titleContainer.setVisibility(View.GONE);
      this.showModePrev.setVisibility(View.VISIBLE);
      this.undoRow.setVisibility(View.GONE);
      this.showModeNext.setVisibility(View.VISIBLE);
      this.hintRow.setVisibility(View.GONE);
      this.board.setGame(this.game);
      this.game.jumpToStep(step);
      if (name != null) {
         this.showModeName.setText(name.substring(0, name.length() - 4));
      }

      this.refreshPlayers();
      this.textTime.setText(this.game.historyIndex + 1 + "/" + this.game.getHistorySize());
      this.textLevel.setText(this.levelText(this.game.level));
      this.textThinking.setVisibility(View.VISIBLE);
      this.textThinking.setText(this.game.getResultText());
      this.board.invalidate();
   }

   /**
    * Settings and theme counterpart of tryResumeWithAd, using slot 8002. idle comes back at once
    * unless an ad is playing. With retry and nothing loaded, it waits 2 seconds behind the loading
    * dialog and tries once more.
    */
   public final void showSettingsAd(boolean retry) {
      float ratio1 = this.adService.getRatio(1, 8002);
      float ratio0 = this.adService.getRatio(0, 8002);
      if (MenuConfig.getInstance().isSupported() && (!FileStore.isZero(ratio1) || !FileStore.isZero(ratio0))) {
         if (this.adService.hasAnyAd(new int[]{1, 0}, 8002)) {
            boolean adShown = this.adService.showAdFromList(fullScreenAdTypes, 8002);
            if (!adShown) {
               this.idle = true;
            }

            if (!retry) {
               this.reportAdWait(8002, adShown, true);
            }
         } else if (retry) {
            this.handler.post(this.showLoadingRunnable);
            this.handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                  ChessActivity.this.dismissLoading();
                  ChessActivity.this.showSettingsAd(false);
               }
            }, 2000L);
         } else {
            this.reportAdWait(8002, false, false);
            this.idle = true;
         }

         return;
      }

      this.idle = true;
   }

   /**
    * Reverses showSavedGame, so backupGame must be set. The viewed game is detached, the parked
    * game returns to board, and the remembered favorite name is cleared so loadGame will not
    * reopen it. The toolbar rows swap back. A finished live game then opens the new-game dialog,
    * and an engine turn restarts the engine.
    */
   public void closeShowMode() {
      this.game.attachActivity(null);
      this.game.attachBoard(null);
      this.game = this.backupGame;
      this.backupGame = null;
      this.currentSaveName = null;
      GamePrefs.get().setOpenedSaveName("");
      this.game.attachActivity(this);
      this.game.attachBoard(this.board);
      this.game.replaying = false;
      this.showModeTitleContainer.setVisibility(View.GONE);
      this.titleContainer.setVisibility(View.VISIBLE);
      this.showModePrev.setVisibility(View.GONE);
      this.undoRow.setVisibility(View.VISIBLE);
      this.showModeNext.setVisibility(View.GONE);
      this.hintRow.setVisibility(View.VISIBLE);
      this.refreshPlayers();
      this.savedOpen = false;
      this.board.invalidate();
      this.textLevel.setText(this.levelText(this.game.level));
      this.textThinking.setVisibility(View.INVISIBLE);
      this.textThinking.setText(ResUtils.getString(StringIds.lib_thinking));
      ChessGame current = this.game;
      if (current.finished) {
         this.showNewGameDialog(true);
      } else if (!current.isMyTurn()) {
         if (current.againstComputer) {
            current.startAiMove();
         }
      }
   }

   /**
    * changed is a one-element array so that every listener can flag a change. If it is set when
    * the dialog closes, the slot-8002 settings ad is tried; otherwise play resumes. The play-as
    * and hint-level buttons open sub-dialogs whose callbacks update the buttons here. The version
    * row opens the version dialog.
    */
   public void showSettingsDialog() {
      final boolean[] changed = new boolean[]{false};
      List<ViewItem> items = new ArrayList<>();
      final int valueColor = ResUtils.getColor(ColorIds.setting_dlg_btn_value_color);
      int nameColor = ResUtils.getColor(ColorIds.button_name_color);
      int unselectColor = ResUtils.getColor(ColorIds.setting_btn_txt_unselect_color);
      SwitchItem soundItem = new SwitchItem(ResUtils.getString(StringIds.lib_settings_sounds_title));
      soundItem.setStyle(ResUtils.getString(StringIds.lib_on), ResUtils.getString(StringIds.lib_off), valueColor, valueColor, unselectColor);
      soundItem.setThumbResource(DrawableIds.chess_switch_bg);
      soundItem.setChecked(GamePrefs.get().isSoundEnabled());
      soundItem.setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton button, boolean checked) {
            GamePrefs.get().setSoundEnabled(checked);
            changed[0] = true;
         }
      });
      soundItem.setLabelColor(nameColor);
      SwitchItem animationItem = new SwitchItem(ResUtils.getString(StringIds.lib_animation));
      animationItem.setStyle(ResUtils.getString(StringIds.lib_on), ResUtils.getString(StringIds.lib_off), valueColor, valueColor, unselectColor);
      animationItem.setThumbResource(DrawableIds.chess_switch_bg);
      animationItem.setChecked(GamePrefs.get().isAnimationOn());
      animationItem.setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton button, boolean checked) {
            GamePrefs.get().setAnimationOn(checked);
            changed[0] = true;
         }
      });
      animationItem.setLabelColor(nameColor);
      final ButtonItem playAsItem = new ButtonItem(ResUtils.getString(StringIds.lib_play_as));
      // The button shows the stored side: 0 red, 1 black, anything else random. The side dialog's
      // callback applies the same mapping again after a choice.
      int playAs = GamePrefs.get().getPlayAs();
      String playAsText;
      int playAsBackground;
      if (playAs == 0) {
         playAsText = ResUtils.getString(StringIds.lib_red);
         playAsBackground = DrawableIds.chess_btn_click_green_selector;
      } else if (playAs == 1) {
         playAsText = ResUtils.getString(StringIds.lib_black);
         playAsBackground = DrawableIds.chess_btn_click_yellow_selector;
      } else {
         playAsText = ResUtils.getString(StringIds.lib_random);
         playAsBackground = DrawableIds.chess_btn_click_red_selector;
      }

      playAsItem.setText(playAsText).setTextColor(valueColor);
      playAsItem.setBackgroundRes(playAsBackground);
      playAsItem.setClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.showSideDialog(new Runnable() {
               @Override
               public void run() {
                  int side = GamePrefs.get().getPlayAs();
                  String sideText;
                  int sideBackground;
                  if (side == 0) {
                     sideText = ResUtils.getString(StringIds.lib_red);
                     sideBackground = DrawableIds.chess_btn_click_green_selector;
                  } else if (side == 1) {
                     sideText = ResUtils.getString(StringIds.lib_black);
                     sideBackground = DrawableIds.chess_btn_click_yellow_selector;
                  } else {
                     sideText = ResUtils.getString(StringIds.lib_random);
                     sideBackground = DrawableIds.chess_btn_click_red_selector;
                  }

                  playAsItem.setText(sideText).setTextColor(valueColor);
                  playAsItem.setBackgroundRes(sideBackground);
                  // The toast says the side takes effect later; the game in progress keeps its
                  // colors.
                  FileStore.showToast(StringIds.lib_setting_take_effect, Toast.LENGTH_LONG);
                  changed[0] = true;
               }
            });
         }
      });
      playAsItem.setLabelColor(nameColor);
      ButtonItem statisticsItem = new ButtonItem(ResUtils.getString(StringIds.lib_title_activity_statistics));
      statisticsItem.setBackgroundRes(DrawableIds.chess_btn_click_blue_selector);
      statisticsItem.setText(ResUtils.getString(StringIds.lib_action_view)).setTextColor(valueColor);
      statisticsItem.setClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.showStatisticsDialog();
         }
      });
      statisticsItem.setLabelColor(nameColor);
      ViewItem lineItem = new BackgroundResourceItem(DrawableIds.chess_line_input);
      lineItem.setTopMargin(DpUtils.dp(24));
      ViewItem rateHintItem = new TextItem(ResUtils.getString(StringIds.lib_app_rate_hint));
      rateHintItem.setTopMargin(DpUtils.dp(16));
      rateHintItem.setLabelColor(nameColor);
      ButtonItem rateItem = new ButtonItem(ResUtils.getString(StringIds.lib_app_rate));
      rateItem.setText(ResUtils.getString(StringIds.lib_app_rate)).setTextColor(valueColor).setFullWidth(true)
         .setBackgroundRes(DrawableIds.chess_btn_click_yellow_selector);
      rateItem.setTopMargin(DpUtils.dp(16));
      rateItem.setClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.showRatingDialog();
         }
      });
      final ButtonItem moreGamesItem = new ButtonItem(ResUtils.getString(StringIds.lib_more_games));
      moreGamesItem.setText(ResUtils.getString(StringIds.lib_more_games)).setTextColor(valueColor).setFullWidth(true)
         .setBackgroundRes(DrawableIds.chess_btn_click_blue_selector);
      moreGamesItem.setTopMargin(DpUtils.dp(8));
      moreGamesItem.setIcon(ResUtils.getBitmap(DrawableIds.chess_dot), DpUtils.dp(8), DpUtils.dp(8), DpUtils.dp(16));
      if (PromoManager.hasNewGames()) {
         moreGamesItem.setShowDot(true);
      }

      moreGamesItem.setClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Visiting more games records the remote game count and clears every new-games dot:
            // the settings dot, the promo flag, this row's dot and the game icon.
            GamePrefs.get().setChessGameNum(ChessActivity.this.remoteConfig.getGameNum());
            FileStore.openMarket(ChessActivity.this);
            ImageView dot = ChessActivity.this.menuSettingDot;
            if (dot != null) {
               dot.setVisibility(View.GONE);
            }

            if (PromoManager.hasNewGames()) {
               PromoManager.setHasNewGames(false);
            }

            moreGamesItem.setShowDot(false);
            ChessActivity.this.refreshGameIcon();
         }
      });
      final ButtonItem hintLevelItem = new ButtonItem(ResUtils.getString(StringIds.lib_hint_level));
      hintLevelItem.setBackgroundRes(DrawableIds.chess_btn_click_green_selector);
      hintLevelItem.setText("" + GamePrefs.get().getHintLevel()).setTextColor(valueColor);
      hintLevelItem.setClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.showHintLevelDialog(new Runnable() {
               @Override
               public void run() {
                  int hintLevel = GamePrefs.get().getHintLevel();
                  hintLevelItem.setText("" + hintLevel).setTextColor(valueColor);
                  changed[0] = true;
               }
            });
         }
      });
      hintLevelItem.setLabelColor(nameColor);
      TextItem versionItem = new TextItem(ResUtils.getString(StringIds.lib_version) + " 1.9");
      versionItem.setTopMargin(DpUtils.dp(16));
      versionItem.setLabelColor(valueColor);
      items.add(soundItem);
      items.add(animationItem);
      items.add(playAsItem);
      items.add(hintLevelItem);
      items.add(statisticsItem);
      items.add(lineItem);
      items.add(rateHintItem);
      items.add(rateItem);
      if (this.isMoreGamesEnabled()) {
         items.add(moreGamesItem);
      }

      items.add(versionItem);
      // This dialog checks slot 8005 to decide whether to try an ad, while the resume and new-game
      // dialogs check slot 8003.
      boolean hasAd2 = this.adService.hasAd(2, 8005);
      boolean hasAd3 = this.adService.hasAd(3, 8005);
      if (hasAd2 || hasAd3) {
         FrameViewItem adItem = new FrameViewItem(this, DpUtils.dp(56));
         adItem.setTopMargin(DpUtils.dp(24));
         if (this.adService.showAdInGroupFromList(adItem.container, viewAdTypes, 8005)) {
            items.add(adItem);
         }
      }

      SettingsDialog settingsDialog = new SettingsDialog(this, items);
      settingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            if (changed[0]) {
               ChessActivity.this.showSettingsAd(false);
            } else {
               ChessActivity.this.idle = true;
            }
         }
      });
      settingsDialog.enableNightMode(GamePrefs.get().isNightMode(), ResUtils.getColor(ColorIds.night_mode_mask));
      this.idle = false;
      versionItem.getTextView().setGravity(Gravity.CENTER);
      versionItem.getTextView().setAlpha(0.5F);
      versionItem.getTextView().setOnClickListener(view -> this.showVersionDialog(view));
      settingsDialog.show();
   }

   /**
    * Zero shows a placeholder of dashes. Otherwise it gives hh:mm:ss with two-digit padding, for
    * example 3725 becomes 01:02:05. Hours above 99 simply get more digits.
    */
   public String formatTime(int seconds) {
      if (seconds == 0) {
         return "--:--:--";
      }

      int hours = seconds / 3600;
      int minutes = seconds % 3600 / 60;
      int secs = seconds % 60;
      return (hours < 10 ? "0" : "") + hours + ":"
         + (minutes < 10 ? "0" : "") + minutes + ":"
         + (secs < 10 ? "0" : "") + secs;
   }

   /**
    * Accepts whole numbers from 1 to 12. Text that is not a number, or a value below 1 or above
    * 12, shows an error toast and keeps the dialog open. The keyboard is raised 300 ms after show.
    */
   public void showHintLevelDialog(final Runnable callback) {
      String current = "" + GamePrefs.get().getHintLevel();
      final InputDialog inputDialog = new InputDialog(this, ResUtils.getString(StringIds.lib_hint_level) + "(1-12)", current);
      inputDialog.setPositiveButton(StringIds.lib_button_confirm, new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            String text = inputDialog.getInputText();
            int level;
            try {
               level = Integer.parseInt(text);
            } catch (Exception e) {
               Toast.makeText(ChessActivity.this, StringIds.lib_error, Toast.LENGTH_LONG).show();
               return;
            }

            if (level < 1) {
               Toast.makeText(ChessActivity.this, ResUtils.getString(StringIds.lib_error) + "(<1)", Toast.LENGTH_LONG).show();
               return;
            }

            if (level > 12) {
               Toast.makeText(ChessActivity.this, ResUtils.getString(StringIds.lib_error) + "(>12)", Toast.LENGTH_LONG).show();
               return;
            }

            GamePrefs.get().setHintLevel(level);
            inputDialog.dismiss();
            if (callback != null) {
               callback.run();
            }
         }
      });
      inputDialog.setTextColor(ResUtils.getColor(ColorIds.button_name_color));
      inputDialog.setButtonTextColor(ResUtils.getColor(ColorIds.setting_dlg_btn_value_color));
      inputDialog.setInputTextColor(ResUtils.getColor(ColorIds.input_text_color));
      inputDialog.setInputBackground(DrawableIds.dialog_input_bg);
      inputDialog.show();
      this.handler.postDelayed(new Runnable() {
         @Override
         public void run() {
            inputDialog.showKeyboard();
         }
      }, 300L);
   }

   public final StatisticsDialog.StatisticsItem avgTimeItem(int level) {
      int avgTime = GamePrefs.get().getAvgTime(level);
      return new StatisticsDialog.StatisticsItem(ResUtils.getString(StringIds.lib_avg_time), this.formatTime(avgTime));
   }

   /**
    * Builds one group per level from 1 to 4, each with wins, draws, losses and average time from
    * GamePrefs. Reset asks for confirmation, then closes both dialogs and zeroes every counter
    * through resetAllHistory. The content area is four rows of 48 dp on large screens and 32 dp
    * otherwise.
    */
   public void showStatisticsDialog() {
      List<StatisticsDialog.StatisticsGroup> groups = new ArrayList<>();
      StatisticsDialog.StatisticsGroup easyGroup = new StatisticsDialog.StatisticsGroup();
      easyGroup.title = ResUtils.getString(StringIds.lib_level_easy);
      int greenBackground = easyGroup.background = DrawableIds.chess_button_bg_green;
      (easyGroup.items = new ArrayList<>()).add(this.winsItem(1));
      easyGroup.items.add(this.drawsItem(1));
      easyGroup.items.add(this.losesItem(1));
      easyGroup.items.add(this.avgTimeItem(1));
      StatisticsDialog.StatisticsGroup normalGroup = new StatisticsDialog.StatisticsGroup();
      normalGroup.title = ResUtils.getString(StringIds.lib_level_normal);
      normalGroup.background = DrawableIds.chess_button_bg_yellow;
      (normalGroup.items = new ArrayList<>()).add(this.winsItem(2));
      normalGroup.items.add(this.drawsItem(2));
      normalGroup.items.add(this.losesItem(2));
      normalGroup.items.add(this.avgTimeItem(2));
      StatisticsDialog.StatisticsGroup hardGroup = new StatisticsDialog.StatisticsGroup();
      hardGroup.title = ResUtils.getString(StringIds.lib_level_hard);
      hardGroup.background = DrawableIds.chess_button_bg_blue;
      (hardGroup.items = new ArrayList<>()).add(this.winsItem(3));
      hardGroup.items.add(this.drawsItem(3));
      hardGroup.items.add(this.losesItem(3));
      hardGroup.items.add(this.avgTimeItem(3));
      StatisticsDialog.StatisticsGroup expertGroup = new StatisticsDialog.StatisticsGroup();
      expertGroup.title = ResUtils.getString(StringIds.lib_level_expert);
      expertGroup.background = greenBackground;
      (expertGroup.items = new ArrayList<>()).add(this.winsItem(4));
      expertGroup.items.add(this.drawsItem(4));
      expertGroup.items.add(this.losesItem(4));
      expertGroup.items.add(this.avgTimeItem(4));
      groups.add(easyGroup);
      groups.add(normalGroup);
      groups.add(hardGroup);
      groups.add(expertGroup);
      final StatisticsDialog statisticsDialog = new StatisticsDialog(this, groups,
         ResUtils.getColor(ColorIds.setting_dlg_btn_value_color), ResUtils.getColor(ColorIds.setting_btn_txt_unselect_color));
      statisticsDialog.setResetButton(ResUtils.getString(StringIds.lib_reset), -1, ResUtils.getColor(ColorIds.reset_text_color), true,
         new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               final CustomDialog confirmDialog = new CustomDialog(statisticsDialog.getContext(),
                  ResUtils.getString(StringIds.lib_reset) + "?", 0);
               confirmDialog.setPositiveButton(StringIds.lib_button_confirm, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     statisticsDialog.dismiss();
                     confirmDialog.dismiss();
                     ChessActivity.this.resetAllHistory();
                  }
               });
               confirmDialog.setNegativeButton(StringIds.lib_button_cancel, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     confirmDialog.dismiss();
                  }
               });
               confirmDialog.setTextColor(ResUtils.getColor(ColorIds.setting_dlg_btn_value_color));
               confirmDialog.show();
            }
         });
      statisticsDialog.setItemColors(ResUtils.getColor(ColorIds.button_name_color), ResUtils.getColor(ColorIds.stat_item_value_color));
      statisticsDialog.setTextSize(16);
      statisticsDialog.enableNightMode(GamePrefs.get().isNightMode(), ResUtils.getColor(ColorIds.night_mode_mask));
      statisticsDialog.setContentHeight(DpUtils.dp(FileStore.isLargeScreen(this) ? 48 : 32) * 4);
      statisticsDialog.setDlgBkDim(true);
      statisticsDialog.setShowClose(false);
      statisticsDialog.show(-1);
   }

   public final StatisticsDialog.StatisticsItem drawsItem(int level) {
      int draws = GamePrefs.get().getDrawTimes(level);
      return new StatisticsDialog.StatisticsItem(ResUtils.getString(StringIds.lib_draws), "" + draws);
   }

   /**
    * When the dialog closes, the picker stops refreshing and the theme name is logged, with a
    * trailing "_" removed or "default" when none is set. A changed theme then tries the settings
    * ad; otherwise play resumes.
    */
   public void showThemeDialog() {
      (this.themeDialog = new ThemeDialog(this)).setDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            ChessActivity.this.themeDialog.picker.stopRefresh();
            String themeName = GamePrefs.get().getTheme();
            if (themeName != null && themeName.length() != 0) {
               if (themeName.endsWith("_")) {
                  themeName = themeName.substring(0, themeName.length() - 1);
               }
            } else {
               themeName = "default";
            }

            Bundle args = new Bundle();
            args.putString("themeName", themeName);
            AnalyticsTracker.getInstance().logEvent("Menu_Theme_Select", args);
            if (ChessActivity.this.themeDialog.isChanged()) {
               ChessActivity.this.showSettingsAd(false);
            } else {
               ChessActivity.this.idle = true;
            }
         }
      });
      this.idle = false;
      this.themeDialog.showDialog();
   }

   /**
    * Runs the engine's best-move search for the player's color on a background thread, with the
    * opening book on, no randomness and knowledge level 4. Afterwards the game's own engine
    * settings are applied again. The thread then waits on aiLock. If the wait was not cancelled
    * and a move was found, the move is played; otherwise only the player strip is refreshed on the
    * main thread.
    */
   public void runHintSearch() {
      new AsyncTask<Void, String, String>() {
         @Override
         public String doInBackground(Void... params) {
            ChessActivity.this.game.setUseBook(true);
            ChessActivity.this.game.setRandomness(0);
            ChessActivity.this.game.setKnowledgeLevel(4);
            ChessGame current = ChessActivity.this.game;
            Point[] bestMove = current.searchBestMove(current.myColor, true, null);
            ChessActivity.this.game.applyEngineSettings();
            // The search is done, so the loading dialog goes away before the wait on the lock.
            ChessActivity.this.dismissLoading();
            // wait until the hint ad is closed or the search is cancelled
            ChessActivity.this.aiLock.block(60000L);
            // Closed again at once, so a later hint also has to wait for its own open.
            ChessActivity.this.aiLock.close();
            // playMove runs on this background thread, not on the main thread.
            if (!ChessActivity.this.aiCancelled && bestMove != null) {
               ChessActivity.this.game.playMove(bestMove[0], bestMove[1], true);
               return "";
            }

            ChessActivity.this.handler.post(new Runnable() {
               @Override
               public void run() {
                  ChessActivity.this.refreshPlayers();
               }
            });
            return "";
         }

         // Runs on the calling thread inside execute, before the search starts, so the lock is
         // closed and the cancel flag cleared before anyone can open or set them.
         @Override
         public void onPreExecute() {
            ChessActivity.this.showLoadingDelayed();
            ChessActivity.this.aiCancelled = false;
            ChessActivity.this.aiLock.close();
         }

         @Override
         public void onPostExecute(String result) {
         }
      }.execute(new Void[]{null, null, null});
   }

   /**
    * hideThinking removes this post, so a reply within 1.5 seconds never shows the label.
    */
   public void showThinkingDelayed() {
      this.handler.postDelayed(this.showThinkingRunnable, 1500L);
   }

   /**
    * Maps a level or mode to its label; values other than 1 to 4 and 100 fall back to the easy
    * label.
    */
   public final String levelText(int level) {
      if (level == 1) {
         return ResUtils.getString(StringIds.lib_level_easy);
      }

      if (level == 2) {
         return ResUtils.getString(StringIds.lib_level_normal);
      }

      if (level == 3) {
         return ResUtils.getString(StringIds.lib_level_hard);
      }

      if (level == 4) {
         return ResUtils.getString(StringIds.lib_level_expert);
      }

      if (level == 100) {
         return ResUtils.getString(StringIds.lib_two_player);
      }

      return ResUtils.getString(StringIds.lib_level_easy);
   }

   /**
    * Returns whether an undo ad started. With retry false and no ad shown, it also carries out a
    * pending undoCount and re-enables hint and undo when the player moves next. With retry true
    * and no ad loaded, it shows the loading dialog, tries again without retry after 2 seconds, and
    * returns true so the caller waits. Any exception counts as no ad.
    */
   public final boolean tryUndoWithAd(boolean retry) {
      try {
         float ratio1 = this.adService.getRatio(1, 8006);
         float ratio0 = this.adService.getRatio(0, 8006);
         boolean supported = MenuConfig.getInstance().isSupported();
         if (supported && (!FileStore.isZero(ratio1) || !FileStore.isZero(ratio0))) {
            boolean has1 = this.adService.hasAd(1, 8006);
            // Either ad type counts; type 1 is tried before type 0 when showing.
            boolean hasAd = this.adService.hasAd(0, 8006) || has1;
            boolean adShown;
            if (hasAd) {
               adShown = this.adService.showAdFromList(new int[]{1, 0}, 8006);
            } else {
               adShown = false;
            }

            Bundle args = new Bundle();
            args.putString("adShown", adShown ? "1" : "0");
            AnalyticsTracker.getInstance().logEvent("Click_Undo", args);
            if (retry && !hasAd) {
               this.handler.post(this.showLoadingRunnable);
               this.handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     ChessActivity.this.dismissLoading();
                     ChessActivity.this.tryUndoWithAd(false);
                  }
               }, 2000L);
               return true;
            }

            if (!retry && !adShown) {
               int steps = this.undoCount;
               if (steps > 0) {
                  this.game.undoSteps(steps);
                  if (this.game.isMyTurn() || !this.game.againstComputer) {
                     this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                           ChessActivity.this.setHintEnabled(true);
                           ChessActivity.this.setUndoEnabled(true);
                        }
                     });
                  }

                  this.undoCount = 0;
               }
            }

            return adShown;
         }

         Bundle args = new Bundle();
         args.putString("adShown", "0");
         AnalyticsTracker.getInstance().logEvent("Click_Undo", args);
      } catch (Exception e) {
      }

      return false;
   }

   public final StatisticsDialog.StatisticsItem losesItem(int level) {
      int loses = GamePrefs.get().getLoseTimes(level);
      return new StatisticsDialog.StatisticsItem(ResUtils.getString(StringIds.lib_lose), "" + loses);
   }

   /**
    * Centers the victory image for result 1, or the fail image otherwise, on the animation layer.
    * The tag lets hideWinAnimation find it. The image scales from 0 to 1.6 in 300 ms, then settles
    * to 1.0 in 80 ms before onFinished runs. Both pivots are the image's own centre in pixels.
    */
   public final void playWinAnimation(final Runnable onFinished) {
      final ImageView iconView = new ImageView(this);
      iconView.setTag("victorIconView");
      iconView.setImageResource(this.game.result == 1 ? DrawableIds.chess_victory : DrawableIds.lib_game_fail);
      Drawable drawable = iconView.getDrawable();
      int intrinsicWidth = drawable.getIntrinsicWidth();
      int intrinsicHeight = drawable.getIntrinsicHeight();
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(intrinsicWidth, intrinsicHeight);
      params.leftMargin = (this.animationLayer.getWidth() - intrinsicWidth) / 2;
      params.topMargin = (this.animationLayer.getHeight() - intrinsicHeight) / 2;
      this.animationLayer.addView(iconView, params);
      final int pivotX = intrinsicWidth / 2;
      final int pivotY = intrinsicHeight / 2;
      Animation scaleIn = new ScaleAnimation(0.0F, 1.6F, 0.0F, 1.6F, pivotX, pivotY);
      scaleIn.setInterpolator(new AccelerateInterpolator());
      scaleIn.setDuration(300L);
      scaleIn.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationEnd(Animation animation) {
            iconView.clearAnimation();
            Animation settle = new ScaleAnimation(1.6F, 1.0F, 1.6F, 1.0F, pivotX, pivotY);
            settle.setInterpolator(new AccelerateInterpolator());
            settle.setDuration(80L);
            iconView.setAnimation(settle);
            settle.setAnimationListener(new Animation.AnimationListener() {
               @Override
               public void onAnimationEnd(Animation animation) {
                  iconView.clearAnimation();
                  if (onFinished != null) {
                     onFinished.run();
                  }
               }

               @Override
               public void onAnimationRepeat(Animation animation) {
               }

               @Override
               public void onAnimationStart(Animation animation) {
               }
            });
            settle.start();
         }

         @Override
         public void onAnimationRepeat(Animation animation) {
         }

         @Override
         public void onAnimationStart(Animation animation) {
         }
      });
      iconView.setAnimation(scaleIn);
      scaleIn.start();
   }

   /**
    * Returns null when the provider has no row, the column is empty or the query fails.
    */
   public String queryDisplayName(Uri uri) {
      ContentResolver contentResolver = this.getContentResolver();
      Cursor cursor = null;
      try {
         cursor = contentResolver.query(uri, new String[]{"_display_name"}, null, null, null);
         if (cursor == null || cursor.getCount() == 0) {
            return null;
         }

         cursor.moveToFirst();
         String name = cursor.getString(0);
         // keep only the last path segment so a provider cannot steer writes outside the save folder
         return name == null ? null : new File(name).getName();
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
   }

   /**
    * Returns -1 when the provider reports no row or the query fails. The favorites import rejects
    * -1.
    */
   public long queryFileSize(Uri uri) {
      ContentResolver contentResolver = this.getContentResolver();
      Cursor cursor = null;
      try {
         cursor = contentResolver.query(uri, new String[]{"_size"}, null, null, null);
         if (cursor == null || cursor.getCount() == 0) {
            return -1L;
         }

         cursor.moveToFirst();
         return cursor.getLong(0);
      } catch (Exception e) {
         e.printStackTrace();
         return -1L;
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
   }

   /**
    * Needs a heart. Without one, the heart dialog opens, and pendingMode and the level label are
    * kept for a later try. Mode 100 is two-player, the only mode that passes false as the second
    * argument. pendingMode is cleared once the game has started.
    */
   public final void startNewGame() {
      if (this.consumeHeart()) {
         ChessGame current = this.game;
         int mode = this.pendingMode;
         current.newGame(mode, mode != 100);
         this.textLevel.setText(this.pendingLevelName);
         new File(this.tmpSavedGamePath).delete();
         this.idle = true;
         this.refreshPlayers();
         this.pendingMode = -1;
      }
   }

   public final StatisticsDialog.StatisticsItem winsItem(int level) {
      int wins = GamePrefs.get().getWinTimes(level);
      return new StatisticsDialog.StatisticsItem(ResUtils.getString(StringIds.lib_wins), "" + wins);
   }

   /**
    * Acts only while endPending is set, so a second call does nothing. It stops each child's
    * animation before removing every view from the layer.
    */
   public void clearEndState() {
      if (this.endPending) {
         this.endPending = false;
         for (int i = 0; i < this.animationLayer.getChildCount(); i++) {
            View child = this.animationLayer.getChildAt(i);
            if (child != null) {
               child.clearAnimation();
            }
         }

         this.animationLayer.removeAllViews();
      }
   }

   /**
    * Lets a waiting hint thread continue and makes it drop its move.
    */
   public void cancelHintWait() {
      this.aiLock.open();
      this.aiCancelled = true;
   }

   /**
    * Cancels a wait dialog that has not appeared yet. On the next loop pass it closes the shown
    * one without its listener and clears the field, which also cancels a pending runAfterDelay
    * action.
    */
   public void dismissWaitDialog() {
      this.handler.removeCallbacks(this.showWaitRunnable);
      this.handler.post(new Runnable() {
         @Override
         public void run() {
            Dialog dialog = ChessActivity.this.waitDialog;
            if (dialog != null) {
               try {
                  dialog.setOnDismissListener(null);
                  ChessActivity.this.waitDialog.dismiss();
                  ChessActivity.this.waitDialog = null;
               } catch (Throwable e) {
               }
            }
         }
      });
   }

   /**
    * Called once a second by timerTick. At or above the cap, the countdown is held at 10 minutes
    * (600,000 ms). Below it, the stored remaining time drops by a second; at zero one heart is
    * added and the countdown restarts at 10 minutes. Example: 1,000 ms left drops to 0, so 3
    * hearts become 4. An open heart dialog receives the new count and time.
    */
   public void tickTimers() {
      long hearts = HeartManager.getInstance().getHeartNumber();
      long maxHearts = HeartManager.defaultHeartNumber;
      long recoverMillis = 600000L;
      if (hearts >= maxHearts) {
         HeartManager.getInstance().setRecoverMillis(600000L, false);
         TextView timeText = this.heartTimeText;
         if (timeText != null) {
            timeText.setText(TimeUtils.formatDuration(600L));
         }

         HeartDialog dialog = this.heartDialog;
         if (dialog != null) {
            dialog.update(HeartManager.getInstance().getHeartNumber(), 600000L);
         }

         return;
      }

      long left = HeartManager.getInstance().refreshRecoverMillis(false);
      if (left > 0L) {
         left -= 1000L;
         TextView timeText = this.heartTimeText;
         if (timeText != null) {
            timeText.setText(TimeUtils.formatDuration(left / 1000L));
         }
      }

      if (left <= 0L) {
         long current = HeartManager.getInstance().getHeartNumber();
         if (current < HeartManager.defaultHeartNumber) {
            HeartManager.getInstance().setHeartNumber(current + 1L);
            TextView timeText = this.heartTimeText;
            if (timeText != null) {
               timeText.setText(TimeUtils.formatDuration(600L));
            }
         } else {
            // Reached only when the cap was met in the meantime; the non-positive time is stored
            // as it is.
            recoverMillis = left;
         }

         HeartManager.getInstance().setRecoverMillis(recoverMillis, false);
         this.refreshHeartText();
         left = recoverMillis;
      } else {
         HeartManager.getInstance().setRecoverMillis(left, false);
      }

      HeartDialog dialog = this.heartDialog;
      if (dialog != null) {
         dialog.update(HeartManager.getInstance().getHeartNumber(), left);
      }
   }

   /**
    * Removing the listener before the dismiss keeps this close from counting as a user cancel of
    * the hint.
    */
   public void dismissLoading() {
      this.handler.removeCallbacks(this.showLoadingRunnable);
      this.handler.post(new Runnable() {
         @Override
         public void run() {
            Dialog dialog = ChessActivity.this.loadingDialog;
            if (dialog != null) {
               try {
                  dialog.setOnDismissListener(null);
                  ChessActivity.this.loadingDialog.dismiss();
                  ChessActivity.this.loadingDialog = null;
               } catch (Throwable e) {
               }
            }
         }
      });
   }

   public void refreshDiamondText() {
      this.diamondNumText.setText("" + GamePrefs.get().getDiamonds());
   }

   /**
    * Drops a pending show, then hides the label on the next loop pass.
    */
   public void hideThinking() {
      this.handler.removeCallbacks(this.showThinkingRunnable);
      this.handler.post(new Runnable() {
         @Override
         public void run() {
            ChessActivity.this.textThinking.setVisibility(View.INVISIBLE);
         }
      });
   }

   /**
    * When the game icon is enabled, it shows with a badge while new games exist and the settings
    * dot stays hidden. When it is disabled, the icon is hidden and the settings dot shows only if
    * more games are enabled and new. A tap clears the new flag, opens the recommendations and
    * refreshes this state.
    */
   public final void refreshGameIcon() {
      BadgeImageView gameIcon = (BadgeImageView) this.findViewById(ViewIds.iv_game_icon);
      boolean iconEnabled = PromoManager.isGameIconEnabled();
      if (iconEnabled) {
         gameIcon.setVisibility(View.VISIBLE);
         this.menuSettingDot.setVisibility(View.GONE);
         if (PromoManager.hasNewGames()) {
            gameIcon.setShowDot(true);
            gameIcon.setBadge(ResUtils.getBitmap(DrawableIds.lib_dot), DpUtils.dp(8), DpUtils.dp(6), DpUtils.dp(2));
         } else {
            gameIcon.setShowDot(false);
         }

         gameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               PromoManager.setHasNewGames(false);
               AppUtils.openRecommend(ChessActivity.this);
               PromoManager.onIconClicked();
               ChessActivity.this.refreshGameIcon();
            }
         });
      } else {
         boolean showDot = PromoManager.isMoreGamesEnabled() && PromoManager.hasNewGames();
         gameIcon.setVisibility(View.GONE);
         this.menuSettingDot.setVisibility(showDot ? View.VISIBLE : View.GONE);
      }
   }

   /**
    * Finds the icon tagged by playWinAnimation, with no children at all, onFinished runs at once.
    * The image grows from 1.0 to 1.6 in 80 ms, then shrinks to nothing in 300 ms before onFinished
    * runs. This is the reverse of playWinAnimation.
    */
   public final void hideWinAnimation(final Runnable onFinished) {
      View view = null;
      for (int i = 0; i < this.animationLayer.getChildCount(); i++) {
         view = this.animationLayer.getChildAt(i);
         Object tag = view.getTag();
         if (tag instanceof String && "victorIconView".equalsIgnoreCase((String) tag)) {
            break;
         }
      }

      if (view == null) {
         onFinished.run();
         return;
      }

      final ImageView iconView = (ImageView) view;
      iconView.setImageResource(this.game.result == 1 ? DrawableIds.chess_victory : DrawableIds.lib_game_fail);
      Drawable drawable = iconView.getDrawable();
      int intrinsicWidth = drawable.getIntrinsicWidth();
      int intrinsicHeight = drawable.getIntrinsicHeight();
      final int pivotX = intrinsicWidth / 2;
      final int pivotY = intrinsicHeight / 2;
      Animation grow = new ScaleAnimation(1.0F, 1.6F, 1.0F, 1.6F, pivotX, pivotY);
      grow.setInterpolator(new AccelerateInterpolator());
      grow.setDuration(80L);
      grow.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationEnd(Animation animation) {
            iconView.clearAnimation();
            Animation shrink = new ScaleAnimation(1.6F, 0.0F, 1.6F, 0.0F, pivotX, pivotY);
            shrink.setInterpolator(new AccelerateInterpolator());
            shrink.setDuration(300L);
            iconView.setAnimation(shrink);
            shrink.setAnimationListener(new Animation.AnimationListener() {
               @Override
               public void onAnimationEnd(Animation animation) {
                  iconView.clearAnimation();
                  if (onFinished != null) {
                     onFinished.run();
                  }
               }

               @Override
               public void onAnimationRepeat(Animation animation) {
               }

               @Override
               public void onAnimationStart(Animation animation) {
               }
            });
            shrink.start();
         }

         @Override
         public void onAnimationRepeat(Animation animation) {
         }

         @Override
         public void onAnimationStart(Animation animation) {
         }
      });
      iconView.requestLayout();
      iconView.setAnimation(grow);
      grow.start();
   }

   public void refreshHeartText() {
      TextView numText = this.heartNumText;
      if (numText != null) {
         numText.setText("" + HeartManager.getInstance().getHeartNumber());
      }
   }

   /**
    * Starts the native engine with the opening file at openPath. onCreate copies that file with
    * copyRawResource before this call. Option and new-game commands follow.
    */
   public final void initEngine() {
      NativeChessGames.ucciEngineInit(this.openPath);
      NativeChessGames.ucciSetCommand("setoption usemillisec true");
      NativeChessGames.ucciSetCommand("setoption usebook true");
      NativeChessGames.ucciInterruptCmd(0);
      NativeChessGames.ucciSetCommand("setoption newgame");
   }

   /**
    * Reloads both avatars and refreshes the player strip on the next loop pass.
    */
   public void loadAvatars() {
      if (AvatarPicker.getInstance().hasAvatar(60001)) {
         this.myAvatar = AvatarPicker.getInstance().getAvatar(60001);
      } else {
         this.myAvatar = null;
      }

      if (AvatarPicker.getInstance().hasAvatar(60002)) {
         this.rivalAvatar = AvatarPicker.getInstance().getAvatar(60002);
      } else {
         this.rivalAvatar = null;
      }

      this.handler.post(new Runnable() {
         @Override
         public void run() {
            ChessActivity.this.refreshPlayers();
         }
      });
   }

   public void applyBackground() {
      this.background.showBackground(GamePrefs.get().getBackgroundId());
   }

   /**
    * Maps a theme id to a fixed background id and a theme-name prefix. Id 1 uses background 44 and
    * a null name. Ids outside 1 to 6 leave the background alone and also store a null name. The
    * background is shown only when applyNow is set.
    */
   public void applyThemeSelection(boolean applyNow) {
      int themeId = GamePrefs.get().getThemeId();
      String themeName = null;
      if (themeId == 1) {
         GamePrefs.get().setBackgroundId(44);
      } else if (themeId == 2) {
         GamePrefs.get().setBackgroundId(45);
         themeName = "theme02_";
      } else if (themeId == 3) {
         GamePrefs.get().setBackgroundId(37);
         themeName = "theme03_";
      } else if (themeId == 4) {
         GamePrefs.get().setBackgroundId(51);
         themeName = "theme04_";
      } else if (themeId == 5) {
         GamePrefs.get().setBackgroundId(15);
         themeName = "theme05_";
      } else if (themeId == 6) {
         GamePrefs.get().setBackgroundId(52);
         themeName = "theme06_";
      }

      GamePrefs.get().setTheme(themeName);
      ThemeManager.getInstance().setThemeName(themeName);
      if (applyNow) {
         int backgroundId = GamePrefs.get().getBackgroundId();
         this.background.showBackground(backgroundId);
      }
   }

   /**
    * Runs on the main thread. With animations off, it goes straight to the result with an ad.
    * Otherwise a win plays the sound and the rotating light, then the win or fail icon pops in. A
    * draw (3) then plays the star animation, and other results wait 800 ms. Finally the icon
    * shrinks, the layer is cleared and the result appears. A call while the previous animation is
    * still up only clears it.
    */
   public void endGame() {
      this.handler.post(new Runnable() {
         @Override
         public void run() {
            if (GamePrefs.get().isAnimationOn()) {
               if (ChessActivity.this.endPending) {
                  ChessActivity.this.clearEndState();
                  return;
               }

               ChessActivity.this.endPending = true;
               if (ChessActivity.this.game.result == 1) {
                  SoundEffects.getInstance().play(SoundEffects.SoundEffect.WIN);
                  ChessActivity.this.playVictoryLight();
               }

               ChessActivity.this.playWinAnimation(new Runnable() {
                  @Override
                  public void run() {
                     if (ChessActivity.this.game.result == 3) {
                        ChessActivity.this.playBoardAnimation(new Runnable() {
                           @Override
                           public void run() {
                              ChessActivity.this.hideWinAnimation(new Runnable() {
                                 @Override
                                 public void run() {
                                    ChessActivity.this.clearEndState();
                                    ChessActivity.this.showResultWithAd(true);
                                 }
                              });
                           }
                        });
                     } else {
                        ChessActivity.this.handler.postDelayed(new Runnable() {
                           @Override
                           public void run() {
                              ChessActivity.this.hideWinAnimation(new Runnable() {
                                 @Override
                                 public void run() {
                                    ChessActivity.this.clearEndState();
                                    ChessActivity.this.showResultWithAd(true);
                                 }
                              });
                           }
                        }, 800L);
                     }
                  }
               });
            } else {
               ChessActivity.this.showResultWithAd(true);
            }
         }
      });
   }

   /**
    * Routes picker results. Request codes 60001 and 60002 are avatar images for AvatarPicker, 801
    * is media picked for the theme background, and 60003 is an .fcc file to import into the open
    * favorites list.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode != 60001 && requestCode != 60002 || resultCode != RESULT_OK || data == null) {
         if (requestCode == 801 && resultCode == RESULT_OK && data != null) {
            this.showLoadingAfter(0L);
            ThemeDialog dialog = this.themeDialog;
            if (dialog != null && dialog.isDialogShowing()) {
               this.themeDialog.dismissDialog();
            }

            // handlePickedMedia runs one of the first two actions to store background id 99999 or
            // 99998 and show it. The third action closes the loading dialog and tries the settings
            // ad.
            this.themeBackground.handlePickedMedia(data, new Runnable() {
               @Override
               public void run() {
                  GamePrefs.get().setBackgroundId(99999);
                  ChessActivity.this.applyBackground();
               }
            }, new Runnable() {
               @Override
               public void run() {
                  GamePrefs.get().setBackgroundId(99998);
                  ChessActivity.this.applyBackground();
               }
            }, new Runnable() {
               @Override
               public void run() {
                  ChessActivity.this.dismissLoading();
                  ChessActivity.this.showSettingsAd(false);
               }
            }, GamePrefs.get().getBackgroundId());
         } else if (requestCode == 60003 && resultCode == RESULT_OK) {
            if (this.favorAdapter == null) {
               return;
            }

            String fileName = this.queryDisplayName(data.getData());
            if (fileName != null && fileName.endsWith(".fcc")) {
               long size = this.queryFileSize(data.getData());
               // Unknown sizes and files of 1,000,000 bytes or more are rejected as wrong files.
               if (size < 0L || size >= 1000000L) {
                  Toast.makeText(this, StringIds.lib_wrong_file_type, Toast.LENGTH_LONG).show();
                  return;
               }

               String baseName = fileName.substring(0, fileName.length() - 4);
               boolean exists = this.favorAdapter.containsFile(fileName);
               int suffix = 0;
               // Clashing names get a counter checked against the listed names: "game.fcc" becomes
               // "game(1).fcc", then "game(2).fcc".
               for (; exists; exists = this.favorAdapter.containsFile(fileName)) {
                  suffix++;
                  fileName = baseName + "(" + suffix + ").fcc";
               }

               try (InputStream input = this.getContentResolver().openInputStream(data.getData());
                    FileOutputStream output = new FileOutputStream(savePath + fileName)) {
                  byte[] buffer = new byte[102400];
                  while (true) {
                     int read = input.read(buffer);
                     if (read <= 0) {
                        break;
                     }

                     output.write(buffer, 0, read);
                  }

                  output.flush();
                  output.close();
                  input.close();
                  // The new file goes to the top, matching the newest-first order.
                  this.favorAdapter.addFileFirst(fileName);
                  return;
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else {
               Toast.makeText(this, StringIds.lib_wrong_file_type, Toast.LENGTH_LONG).show();
            }
         }
      } else {
         AvatarPicker.getInstance().importImage(requestCode, data);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The layout is chosen once from the display size: wider than tall uses the landscape table
      // layout.
      Display defaultDisplay = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      Point size = new Point();
      defaultDisplay.getSize(size);
      AvatarPicker.getInstance().setActivity(this);
      Log.e("EEE", "use table layout, size:(" + size.x + "x" + size.y + ")");
      int layoutId = size.x > size.y ? LayoutIds.chess_main_table_land : LayoutIds.chess_main_table;
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      super.onCreate(savedInstanceState);
      this.setContentView(ThemeInflater.from(this).inflate(layoutId, null));
      ChessRemoteConfig config = this.remoteConfig = new ChessRemoteConfig();
      this.game.config = config;
      (this.adService = MenuConfig.getInstance()).attachActivity(this);
      this.adService.registerListener(this.gameListener);
      // The heart cap comes from remote config and must be set before any heart is counted or
      // spent.
      HeartManager.setMaxHearts(this.game.config.getHeartLimit());
      if (GamePrefs.get().getVersionCode() != 11) {
         GamePrefs.get().setVersionCode(11);
      }

      // At most once every 24 hours (86,400,000 ms) the ad entrances are applied again.
      long lastDaily = GamePrefs.get().getLastAddAdProbTime();
      long now = System.currentTimeMillis();
      if (now - lastDaily >= 86400000L) {
         GamePrefs.get().setLastAddAdProbTime(now);
         this.adService.applyAllEntrances();
      }

      this.initAdSlots();
      this.board = (ChessBoard) this.findViewById(ViewIds.board);
      this.smallBoard = (ChessBoard) this.findViewById(ViewIds.small_board);
      this.board.registerListener();
      this.smallBoard.registerListener();
      this.game.attachActivity(this);
      this.game.attachBoard(this.board);
      ThemeManager.getInstance().addListener(this.themeRefresher);
      SoundEffects.getInstance();
      (this.menuSetting = (ImageView) this.findViewById(ViewIds.menu_setting)).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.showSettingsDialog();
         }
      });
      (this.undoRow = this.findViewById(ViewIds.game_undo)).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Both buttons are disabled and any queued undo is removed before posting, so repeated
            // taps do not stack several undos.
            ChessActivity.this.setUndoEnabled(false);
            ChessActivity.this.setHintEnabled(false);
            ChessActivity.this.handler.removeCallbacks(ChessActivity.this.undoRunnable);
            ChessActivity.this.handler.post(ChessActivity.this.undoRunnable);
         }
      });
      (this.menuNew = (ImageView) this.findViewById(ViewIds.menu_new)).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessGame current = ChessActivity.this.game;
            // A game in progress with moves asks before ending. Confirming records result 2 and
            // plays the end sequence. Otherwise the new-game dialog opens directly.
            if (current != null && !current.finished && current.history.size() > 0) {
               final CustomDialog endGameDialog = new CustomDialog(ChessActivity.this, ResUtils.getString(StringIds.lib_end_game), 0);
               endGameDialog.setPositiveButton(StringIds.lib_button_confirm, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     endGameDialog.dismiss();
                     ChessActivity.this.game.endGame(2);
                     ChessActivity.this.endGame();
                  }
               });
               endGameDialog.setNegativeButton(StringIds.lib_button_cancel, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     endGameDialog.dismiss();
                  }
               });
               endGameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                  @Override
                  public void onDismiss(DialogInterface dialog) {
                     ChessActivity.this.idle = true;
                  }
               });
               endGameDialog.setTextColor(ResUtils.getColor(ColorIds.setting_dlg_btn_value_color));
               endGameDialog.setTitleColor(ResUtils.getColor(ColorIds.button_name_color));
               ChessActivity.this.idle = false;
               endGameDialog.show();
            } else {
               ChessActivity.this.showNewGameDialog(true);
            }
         }
      });
      (this.menuTheme = (ImageView) this.findViewById(ViewIds.menu_theme)).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.showThemeDialog();
         }
      });
      (this.endGameButton = (ImageView) this.findViewById(ViewIds.menu_end)).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessGame current = ChessActivity.this.game;
            // Resign and draw are offered only while the game runs and accepts input.
            if (!current.finished && current.inputEnabled) {
               ChessActivity.this.showResignDialog();
            }
         }
      });
      this.menuRecommend = (ImageView) this.findViewById(ViewIds.menu_recommend);
      if (FileStore.isMarketAvailable(this)) {
         this.menuRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               FileStore.openMarket(ChessActivity.this);
               AnalyticsTracker.getInstance().logEvent("Click_Recomm", null);
            }
         });
      } else {
         this.menuRecommend.setVisibility(View.GONE);
      }

      this.findViewById(ViewIds.menu_night).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            boolean night = !GamePrefs.get().isNightMode();
            GamePrefs.get().setNightMode(night);
            ChessActivity.this.nightView.setBackgroundColor(night ? ResUtils.getColor(ColorIds.night_mode_mask) : 0);
         }
      });
      GameBackground.setSources(ChessPaths.bgPath, ChessPaths.videoDir, 44);
      (this.background = (GameBackground) this.findViewById(ViewIds.v_background))
         .setVideoView((BGVideoView) this.findViewById(ViewIds.video_view));
      this.themeBackground = new BackgroundPickerBase(this.background, ChessPaths.bgPath, ChessPaths.videoDir);
      // Older installs stored only a theme name. It is turned into a theme id here and applied
      // without redrawing the background.
      if (!GamePrefs.get().contains("KEY_THEME_ID")) {
         String themeName = GamePrefs.get().getTheme();
         if ("theme02_".equals(themeName)) {
            GamePrefs.get().setThemeId(2);
         } else if ("theme03_".equals(themeName)) {
            GamePrefs.get().setThemeId(3);
         } else if ("theme04_".equals(themeName)) {
            GamePrefs.get().setThemeId(4);
         } else if ("theme05_".equals(themeName)) {
            GamePrefs.get().setThemeId(5);
         } else if ("theme06_".equals(themeName)) {
            GamePrefs.get().setThemeId(6);
         } else {
            GamePrefs.get().setThemeId(1);
         }

         this.applyThemeSelection(false);
      }

      int backgroundId = GamePrefs.get().getBackgroundId();
      // showBackground returns the id it actually showed. When that differs, for example for a
      // missing custom background, the shown id is stored.
      int shownBackground = this.background.showBackground(backgroundId);
      if (backgroundId != shownBackground) {
         GamePrefs.get().setBackgroundId(shownBackground);
      }

      this.animationLayer = (FrameLayout) this.findViewById(ViewIds.animation);
      this.contentContainer = (LinearLayout) this.findViewById(ViewIds.content_container);
      this.vsContainer = (LinearLayout) this.findViewById(ViewIds.vs_container);
      this.bottomToolBar = (LinearLayout) this.findViewById(ViewIds.bottom_tool_bar);
      this.heartBg = (LinearLayout) this.findViewById(ViewIds.v_heart_bg);
      this.diamondBar = (LinearLayout) this.findViewById(ViewIds.v_diamond_tb);
      this.levelRow = (FrameLayout) this.findViewById(ViewIds.level_row);
      this.undoBar = (LinearLayout) this.findViewById(ViewIds.undo_row);
      (this.showModeTitleContainer = (LinearLayout) this.findViewById(ViewIds.show_mode_title_container)).setVisibility(View.GONE);
      this.titleContainer = (LinearLayout) this.findViewById(ViewIds.title_container);
      this.showModeName = (TextView) this.findViewById(ViewIds.show_mode_name);
      (this.showModeRename = (ImageView) this.findViewById(ViewIds.show_mode_rename)).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Renames the viewed favorite and its thumbnail. An empty or existing name shows a
            // toast and keeps the dialog open. A failed .fcc rename stops there, and on success
            // the .png follows.
            if (!FileStore.isEmpty(ChessActivity.this.currentSaveName)) {
               String saveName = ChessActivity.this.currentSaveName;
               final String baseName = saveName.substring(0, saveName.length() - 4);
               final InputDialog inputDialog = new InputDialog(ChessActivity.this, ResUtils.getString(StringIds.lib_action_rename), baseName);
               inputDialog.setPositiveButton(StringIds.lib_button_confirm, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     String newName = inputDialog.getInputText();
                     if (FileStore.isEmpty(newName)) {
                        Toast.makeText(ChessActivity.this, StringIds.lib_can_not_be_null, Toast.LENGTH_LONG).show();
                        return;
                     }

                     String path = ChessActivity.savePath + newName + ".fcc";
                     File target = new File(path);
                     if (target.exists()) {
                        Toast.makeText(ChessActivity.this, StringIds.lib_already_exists, Toast.LENGTH_LONG).show();
                        return;
                     }

                     try {
                        if (!new File(ChessActivity.savePath + ChessActivity.this.currentSaveName).renameTo(target)) {
                           Toast.makeText(ChessActivity.this, StringIds.lib_operation_failed, Toast.LENGTH_LONG).show();
                           return;
                        }

                        File newThumb = new File(ChessActivity.savePath + newName + ".png");
                        new File(ChessActivity.savePath + baseName + ".png").renameTo(newThumb);
                     } catch (Exception e) {
                     }

                     ChessActivity.this.currentSaveName = newName + ".fcc";
                     ChessActivity.this.showModeName.setText(newName);
                     inputDialog.dismiss();
                  }
               });
               inputDialog.setNegativeButton(StringIds.lib_button_cancel, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     inputDialog.dismiss();
                  }
               });
               inputDialog.setTextColor(ResUtils.getColor(ColorIds.setting_dlg_btn_value_color));
               inputDialog.setInputTextColor(Color.WHITE);
               inputDialog.setInputBackground(DrawableIds.dialog_input_bg);
               inputDialog.show();
               ChessActivity.this.handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     inputDialog.showKeyboard();
                  }
               }, 300L);
            }
         }
      });
      (this.showModeDelete = (ImageView) this.findViewById(ViewIds.show_mode_delete)).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Asks before deleting the file and its thumbnail, then leaves view mode.
            if (!FileStore.isEmpty(ChessActivity.this.currentSaveName)) {
               String saveName = ChessActivity.this.currentSaveName;
               final String baseName = saveName.substring(0, saveName.length() - 4);
               final MessageDialog messageDialog = new MessageDialog(ChessActivity.this, ResUtils.getString(StringIds.lib_action_delete),
                  ResUtils.getString(StringIds.lib_action_delete) + " \"" + baseName + "\"?");
               messageDialog.setNegativeButton(StringIds.lib_button_cancel, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     messageDialog.dismiss();
                  }
               });
               messageDialog.setPositiveButton(StringIds.lib_button_confirm, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     try {
                        new File(ChessActivity.savePath + ChessActivity.this.currentSaveName).delete();
                        new File(ChessActivity.savePath + baseName + ".png").delete();
                     } catch (Exception e) {
                     }

                     messageDialog.dismiss();
                     ChessActivity.this.closeShowMode();
                  }
               });
               messageDialog.setButtonTextColor(ResUtils.getColor(ColorIds.setting_dlg_btn_value_color));
               messageDialog.setTitleAndMsgColor(ResUtils.getColor(ColorIds.button_name_color));
               messageDialog.show();
            }
         }
      });
      (this.showModeShare = (ImageView) this.findViewById(ViewIds.show_mode_share)).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, ChessProvider.parseProviderUri(ChessActivity.this.currentSaveName));
            intent.setType("application/fcc");
            try {
               ChessActivity.this.startActivity(intent);
            } catch (Exception e) {
               Toast.makeText(ChessActivity.this, StringIds.lib_operation_failed, Toast.LENGTH_LONG).show();
            }
         }
      });
      (this.showModeFavorite = (ImageView) this.findViewById(ViewIds.show_mode_favorite)).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Gives the temporary copy of an opened file a permanent name from its original name,
            // adding (1), (2) and so on until no file in savePath has that name. On success it
            // switches to the buttons of a stored favorite.
            String fileName = ChessActivity.this.openedFileName;
            if (fileName == null) {
               return;
            }

            String baseName = fileName.substring(0, fileName.length() - 4);
            boolean exists = new File(ChessActivity.savePath + fileName).exists();
            int suffix = 0;
            for (; exists; exists = new File(ChessActivity.savePath + fileName).exists()) {
               suffix++;
               fileName = baseName + "(" + suffix + ").fcc";
            }

            if (new File(ChessActivity.savePath + ChessActivity.tmpOpenedName).renameTo(new File(ChessActivity.savePath + fileName))) {
               ChessActivity.this.currentSaveName = fileName;
               ChessActivity.this.setButtonEnabled(ChessActivity.this.showModeRename, true);
               ChessActivity.this.setButtonEnabled(ChessActivity.this.showModeShare, true);
               ChessActivity.this.setButtonEnabled(ChessActivity.this.showModeDelete, true);
               ChessActivity.this.setButtonEnabled(ChessActivity.this.showModeFavorite, false);
               ChessActivity.this.showModeFavorite.setImageResource(DrawableIds.chess_toolbar_favorite_click);
               Toast.makeText(ChessActivity.this, StringIds.lib_operation_succ, Toast.LENGTH_LONG).show();
            } else {
               Toast.makeText(ChessActivity.this, StringIds.lib_operation_failed, Toast.LENGTH_LONG).show();
            }
         }
      });
      (this.showModeClose = (ImageView) this.findViewById(ViewIds.show_mode_close)).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.closeShowMode();
         }
      });
      (this.showModePrev = (LinearLayout) this.findViewById(ViewIds.show_mode_prev)).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Both buttons are disabled before stepping, then the counter is updated to the new
            // historyIndex.
            if (ChessActivity.this.game.canUndo()) {
               ChessActivity.this.setShowModePrevEnabled(false);
               ChessActivity.this.setShowModeNextEnabled(false);
               ChessActivity.this.game.undo();
               ChessActivity.this.textTime.setText(ChessActivity.this.game.historyIndex + 1 + "/" + ChessActivity.this.game.getHistorySize());
            }
         }
      });
      this.showModePrev.setVisibility(View.GONE);
      (this.showModeNext = (LinearLayout) this.findViewById(ViewIds.show_mode_next)).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (ChessActivity.this.game.canRedo()) {
               ChessActivity.this.setShowModePrevEnabled(false);
               ChessActivity.this.setShowModeNextEnabled(false);
               ChessActivity.this.game.redo();
               ChessActivity.this.textTime.setText(ChessActivity.this.game.historyIndex + 1 + "/" + ChessActivity.this.game.getHistorySize());
            }
         }
      });
      this.showModeNext.setVisibility(View.GONE);
      this.tvShowModePrev = (TextView) this.findViewById(ViewIds.tv_show_mode_prev);
      this.tvShowModeNext = (TextView) this.findViewById(ViewIds.tv_show_mode_next);
      this.ivShowModePrev = (ImageView) this.findViewById(ViewIds.iv_show_mode_prev);
      this.ivShowModeNext = (ImageView) this.findViewById(ViewIds.iv_show_mode_next);
      int width = size.x;
      int height = size.y;
      // on short portrait screens, shrink the margins around the board
      if (width < height) {
         // spare is how much the long side exceeds the short side beyond 296 dp. Below 70 dp, the
         // shortfall lack is taken from the margins. When a third of it is under 12 dp, it comes
         // off the 88 dp top and the 22 dp row margins; a lack of 30 dp gives 78 dp and 12 dp.
         // Larger shortfalls use fixed steps.
         int spare = Math.abs(height - width) - DpUtils.dp(296);
         if (spare < DpUtils.dp(70)) {
            int lack = DpUtils.dp(70) - spare;
            int third = lack / 3;
            int contentTop;
            int rowMargin;
            if (third < DpUtils.dp(12)) {
               contentTop = DpUtils.dp(88) - third;
               rowMargin = DpUtils.dp(22) - third;
            } else if (lack < DpUtils.dp(72)) {
               contentTop = DpUtils.dp(72);
               rowMargin = DpUtils.dp(8);
            } else if (lack < DpUtils.dp(84)) {
               contentTop = DpUtils.dp(68);
               rowMargin = DpUtils.dp(4);
            } else {
               contentTop = DpUtils.dp(65);
               rowMargin = DpUtils.dp(1);
            }

            if (contentTop > 0 && this.contentContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
               FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.contentContainer.getLayoutParams();
               layoutParams.topMargin = contentTop;
               this.contentContainer.setLayoutParams(layoutParams);
            }

            if (rowMargin > 0 && this.levelRow.getLayoutParams() instanceof LinearLayout.LayoutParams) {
               LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.levelRow.getLayoutParams();
               layoutParams.bottomMargin = rowMargin;
               this.levelRow.setLayoutParams(layoutParams);
            }

            if (rowMargin > 0 && this.undoBar.getLayoutParams() instanceof LinearLayout.LayoutParams) {
               LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.undoBar.getLayoutParams();
               layoutParams.topMargin = rowMargin;
               this.undoBar.setLayoutParams(layoutParams);
            }
         }
      }

      this.adBanner = (FrameLayout) this.findViewById(ViewIds.ad_banner);
      this.textLevel = (TextView) this.findViewById(ViewIds.text_level);
      this.textThinking = (TextView) this.findViewById(ViewIds.text_thinking);
      this.textTime = (TextView) this.findViewById(ViewIds.text_time);
      this.tvUndo = (TextView) this.findViewById(ViewIds.tv_undo);
      this.myPiece = (ImageView) this.findViewById(ViewIds.my_piece);
      this.rivalPiece = (ImageView) this.findViewById(ViewIds.rival_piece);
      this.myIcon = (ImageView) this.findViewById(ViewIds.my_icon);
      this.rivalIcon = (ImageView) this.findViewById(ViewIds.rival_icon);
      this.nightView = this.findViewById(ViewIds.night_view);
      this.nightView.setBackgroundColor(GamePrefs.get().isNightMode() ? ResUtils.getColor(ColorIds.night_mode_mask) : 0);
      this.myIconHint = (ImageView) this.findViewById(ViewIds.my_icon_hint);
      this.rivalIconHint = (ImageView) this.findViewById(ViewIds.rival_icon_hint);
      this.myIconHint.setVisibility(View.GONE);
      this.rivalIconHint.setVisibility(View.GONE);
      this.hintIcon = (ImageView) this.findViewById(ViewIds.iv_hint);
      this.tvHint = (TextView) this.findViewById(ViewIds.tv_hint);
      this.undoIcon = (ImageView) this.findViewById(ViewIds.iv_undo);
      this.menuSettingDot = (ImageView) this.findViewById(ViewIds.menu_setting_dot);
      this.refreshGameIcon();
      (this.hintRow = this.findViewById(ViewIds.game_hint)).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.setHintEnabled(false);
            ChessActivity.this.setUndoEnabled(false);
            ChessActivity.this.requestHint(false);
         }
      });
      this.myIcon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            AvatarPicker.getInstance().launchPicker(60001);
         }
      });
      this.rivalIcon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (!ChessActivity.this.game.againstComputer) {
               AvatarPicker.getInstance().launchPicker(60002);
            }
         }
      });
      // Must come before initEngine, which reads this file through openPath.
      this.copyRawResource(RawIds.chess_open, "chess_open");
      this.rivalIcon.setImageResource(DrawableIds.chess_vs_cpu);
      if (AvatarPicker.getInstance().hasAvatar(60001)) {
         this.myAvatar = AvatarPicker.getInstance().getAvatar(60001);
      } else {
         this.myAvatar = null;
      }

      if (AvatarPicker.getInstance().hasAvatar(60002)) {
         this.rivalAvatar = AvatarPicker.getInstance().getAvatar(60002);
      } else {
         this.rivalAvatar = null;
      }

      this.heartView = this.findViewById(ViewIds.v_heart);
      this.heartNumText = (TextView) this.findViewById(ViewIds.tv_heart_num);
      this.heartTimeText = (TextView) this.findViewById(ViewIds.tv_heart_time);
      this.heartView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ChessActivity.this.showHeartDialog();
         }
      });
      TextView timeText = this.heartTimeText;
      if (timeText != null) {
         timeText.setText(TimeUtils.formatDuration(HeartManager.getInstance().refreshRecoverMillis(true) / 1000L));
      }

      this.refreshHeartText();
      this.findViewById(ViewIds.v_diamond).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (ChessActivity.this.tryDailyReward()) {
               ChessActivity.this.rewardPending = true;
               return;
            }

            ChessActivity.this.showDiamondDialog();
            ChessActivity.this.refreshDiamondText();
         }
      });
      this.diamondNumText = (TextView) this.findViewById(ViewIds.tv_diamond_num);
      this.refreshDiamondText();
      this.openPath = this.getFilesDir().getAbsolutePath() + "/chess_open";
      this.initEngine();
      this.setUndoEnabled(false);
      this.setHintEnabled(false);
      try {
         // savePath ends up under the files directory. The sdcard default remains only if
         // getFilesDir throws.
         savePath = this.getFilesDir().getAbsolutePath() + "/save/";
      } catch (Exception e) {
         Log.e("EEE", "getExternalStorageException", e);
         savePath = "/sdcard/SampleSave/cchess/save/";
      }

      try {
         File saveDir = new File(savePath);
         if (!saveDir.exists()) {
            saveDir.mkdir();
         }
      } catch (Exception e) {
      }

      Log.e("EEE", "favorPath: " + savePath);
      this.startedFlag = false;
      this.launched = false;
      // A launch ad shown for slot 8007 keeps the clock stopped, and startedFlag tells onResume
      // and loadGame to leave idle false.
      if (MenuConfig.getInstance().hasAd(4, 8007) && MenuConfig.getInstance().showAd(4, 8007)) {
         this.startedFlag = true;
         this.idle = false;
      }

      // With a positive startup time, the start image covers the animation layer until the delay
      // ends; then the network check and loadGame follow.
      long splashDelay = this.remoteConfig.getStartupTime();
      if (splashDelay > 0L) {
         this.animationLayer.setBackgroundResource(DrawableIds.chess_start_bg);
         this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               ChessActivity.this.launched = true;
               ChessActivity.this.animationLayer.setBackground(null);
               ChessActivity.this.checkNetworkThenStart();
            }
         }, splashDelay);
      } else {
         this.launched = true;
         this.checkNetworkThenStart();
      }
   }

   /**
    * Stops the clock and the one-second tick, cancels the pending daily check and saves the heart
    * state. Listeners and remote config are released only when the activity is finishing.
    */
   @Override
   public void onPause() {
      super.onPause();
      this.idle = false;
      this.handler.removeCallbacks(this.timerTick);
      UiUtils.removeCallbacks(this.rewardChecker);
      this.adService.onPause();
      HeartManager.getInstance().persist();
      if (this.isFinishing()) {
         ThemeManager.getInstance().removeListener(this.themeRefresher);
         ChessRemoteConfig config = this.remoteConfig;
         if (config != null) {
            config.clear();
         }

         this.adService.unregisterListener(this.gameListener);
      }
   }

   /**
    * Places the banner ad only when a type 2 or 3 ad exists for slot 8000.
    */
   @Override
   public void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      boolean hasAd3 = this.adService.hasAd(3, 8000);
      boolean hasAd2 = this.adService.hasAd(2, 8000);
      if (hasAd3 || hasAd2) {
         this.adService.showAdInGroupFromList(this.adBanner, viewAdTypes, 8000);
      }
   }

   /**
    * The callback runs once: it is cleared before running, whatever the result.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      Runnable callback = this.permissionCallback;
      if (callback == null) {
         return;
      }

      this.permissionCallback = null;
      if (this.canRunPermissionCallback()) {
         callback.run();
      }
   }

   /**
    * Reloads the play-time totals, brings heart recovery up to date and restarts the one-second
    * tick. The resume dialog is offered only when the remote value is positive, a game is in
    * progress and not replaying, and the app stopped longer ago than that many seconds. With a
    * value of 300 and a stop 6 minutes ago, the dialog appears. Otherwise idle resumes unless the
    * launch ad is showing. The daily check follows 1 second later.
    */
   @Override
   public void onResume() {
      super.onResume();
      try {
         this.totalSeconds = GamePrefs.get().getPlayTime();
         this.playtime60Reached = GamePrefs.get().isPlaytimeReached(1);
         this.playtime120Reached = GamePrefs.get().isPlaytimeReached(2);
         this.playtime180Reached = GamePrefs.get().isPlaytimeReached(3);
      } catch (Exception e) {
      }

      HeartManager.getInstance().refreshRecoverMillis(true);
      this.refreshHeartText();
      this.handler.removeCallbacks(this.timerTick);
      this.handler.post(this.timerTick);
      try {
         this.adService.onResume();
         int resumeSeconds = this.remoteConfig.getResumeDlgTime();
         if (resumeSeconds > 0) {
            ChessGame current = this.game;
            if (!current.finished && current.inputEnabled && !current.replaying) {
               long lastStop = GamePrefs.get().getLastStopTime();
               long now = System.currentTimeMillis();
               if (lastStop > 0L && now - lastStop > resumeSeconds * 1000) {
                  this.showResumeDialog();
               } else {
                  this.idle = true;
               }
            } else {
               this.idle = true;
            }
         } else {
            this.idle = true;
         }

         if (this.startedFlag) {
            this.idle = false;
         }
      } catch (Throwable e) {
         this.idle = true;
      }

      UiUtils.removeCallbacks(this.rewardChecker);
      UiUtils.postDelayed(this.rewardChecker, 1000L);
   }

   /**
    * Records the stop time for the resume dialog only during a game in progress. It adds the
    * session's play time to the total and then autosaves. While a favorite is viewed, its name and
    * step are stored and backupGame is saved instead, so loadGame can restore both. If saving
    * throws, the autosave is deleted.
    */
   @Override
   public void onStop() {
      super.onStop();
      ChessGame current = this.game;
      if (!current.finished && current.inputEnabled && !current.replaying) {
         long now = System.currentTimeMillis();
         GamePrefs.get().setLastStopTime(now);
      }

      this.totalSeconds += this.elapsedSeconds;
      this.elapsedSeconds = 0;
      if (this.isFinishing()) {
         this.pendingMode = -1;
      }

      GamePrefs.get().setPlayTime(this.totalSeconds);
      if (FileStore.isEmpty(this.tmpSavedGamePath)) {
         return;
      }

      try {
         ChessGame toSave = this.game;
         ChessGame backup = this.backupGame;
         if (backup != null) {
            GamePrefs.get().setOpenedSaveName(this.currentSaveName);
            GamePrefs.get().setOpenedSaveStep(this.game.historyIndex);
            toSave = backup;
         }

         // The .info state file is written only after the moves were saved.
         if (toSave.saveGame(this.tmpSavedGamePath, null)) {
            BinaryBundle state = new BinaryBundle();
            toSave.writeState(state);
            FileStore.writeFile(this.tmpSavedGamePath + ".info", state.toBytes());
         }
      } catch (Exception e) {
         try {
            new File(this.tmpSavedGamePath).delete();
         } catch (Throwable t) {
         }
      }
   }

   /**
    * Makes a square view as large as the longer side, centered by a negative margin on the shorter
    * axis. A 1080 by 1920 layer gives a 1920 by 1920 view with a left margin of -420. It spins
    * once every 600 ms until clearEndState removes it.
    */
   public final void playVictoryLight() {
      ImageView lightView = new ImageView(this);
      lightView.setImageResource(DrawableIds.chess_victory_light);
      int width = this.animationLayer.getWidth();
      int height = this.animationLayer.getHeight();
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
      if (width < height) {
         params.leftMargin = (width - height) / 2;
         params.topMargin = 0;
         width = height;
      } else {
         params.leftMargin = 0;
         params.topMargin = (height - width) / 2;
      }

      params.width = width;
      params.height = width;
      this.animationLayer.addView(lightView, params);
      float pivot = width / 2;
      Animation rotation = new RotateAnimation(0.0F, 360.0F, pivot, pivot);
      rotation.setInterpolator(new LinearInterpolator());
      rotation.setDuration(600L);
      rotation.setRepeatCount(Animation.INFINITE);
      rotation.setRepeatMode(Animation.RESTART);
      rotation.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationEnd(Animation animation) {
         }

         @Override
         public void onAnimationRepeat(Animation animation) {
         }

         @Override
         public void onAnimationStart(Animation animation) {
         }
      });
      lightView.setAnimation(rotation);
      rotation.start();
   }

   /**
    * Keeps the callback for onRequestPermissionsResult and asks for storage write permission with
    * request code 1.
    */
   public void requestStoragePermission(Runnable callback) {
      String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
      this.permissionCallback = callback;
      PermissionHelper.request(this, permissions, 1);
   }

   /**
    * Names the file from the date, hour and minute, the result text and the move count. Any file
    * of that name is deleted first, so two saves in the same minute with the same result and count
    * share one file. The thumbnail is written before the game, and a failed game write deletes the
    * thumbnail again.
    */
   public boolean saveGame() {
      Calendar now = Calendar.getInstance();
      String fileName = String.format("%4d-%02d-%02d %02d-%02d-%s-%d %s",
         now.get(Calendar.YEAR),
         now.get(Calendar.MONTH) + 1,
         now.get(Calendar.DAY_OF_MONTH),
         now.get(Calendar.HOUR_OF_DAY),
         now.get(Calendar.MINUTE),
         this.game.getResultText(),
         this.game.getHistorySize(),
         ResUtils.getString(StringIds.lib_steps));
      String gamePath = savePath + fileName + ".fcc";
      String thumbPath = savePath + fileName + ".png";
      if (!new File(savePath).exists()) {
         new File(savePath).mkdirs();
      }

      new File(gamePath).delete();
      if (this.saveBitmap(this.game, thumbPath, true) == null) {
         Log.e("EEE", "save bmp failed: " + thumbPath);
         Toast.makeText(this, StringIds.lib_operation_failed, Toast.LENGTH_LONG).show();
         return false;
      }

      if (this.game.saveToFile(gamePath)) {
         Toast.makeText(this, StringIds.lib_operation_succ, Toast.LENGTH_LONG).show();
         return true;
      }

      Log.e("EEE", "save game failed: " + gamePath);
      new File(thumbPath).delete();
      Toast.makeText(this, StringIds.lib_operation_failed, Toast.LENGTH_LONG).show();
      return false;
   }

   /**
    * Draws the game into a bitmap the size of smallBoard, which must already be laid out. A zero
    * width or height, or any error, returns null. The file is written only when save is set.
    */
   public final Bitmap saveBitmap(ChessGame savedGame, String path, boolean save) {
      try {
         this.smallBoard.setGame(savedGame);
         int width = this.smallBoard.getWidth();
         int height = this.smallBoard.getHeight();
         if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            this.smallBoard.draw(canvas);
            if (save) {
               BitmapUtils.saveBitmap(bitmap, path);
            }

            return bitmap;
         }

         Log.e("EEE", "save bmp width/heigh is zero");
         return null;
      } catch (Throwable e) {
         Log.e("EEE", "save bmp exception", e);
         return null;
      }
   }

   /**
    * Skips the copy when the file exists with the length that available() reports for the resource
    * stream. Otherwise it rewrites the file in 100 KB chunks and returns whether that worked.
    */
   public final boolean copyRawResource(int resId, String fileName) {
      File filesDir = this.getFilesDir();
      if (filesDir == null) {
         return false;
      }

      if (!filesDir.exists()) {
         filesDir.mkdir();
      }

      String path = filesDir.getAbsolutePath() + "/" + fileName;
      File file = new File(path);
      InputStream input = this.getResources().openRawResource(resId);
      try {
         if (file.exists() && file.length() == input.available()) {
            input.close();
            return true;
         }
      } catch (Exception e) {
      }

      try (input; FileOutputStream output = new FileOutputStream(file)) {
         byte[] buffer = new byte[102400];
         while (true) {
            int read = input.read(buffer);
            if (read <= 0) {
               break;
            }

            output.write(buffer, 0, read);
         }

         output.flush();
         output.close();
         input.close();
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * Logs Ad_Wait with the slot name plus "_succ" or "_fail" and whether an ad was loaded. A
    * failure with nothing loaded also gives the reason, unloaded or no network. Entrance ids
    * without a slot name log nothing.
    */
   public void reportAdWait(int entranceId, boolean success, boolean loaded) {
      try {
         String slotName = MenuConfig.getSlotName(entranceId);
         if (slotName == null) {
            return;
         }

         Bundle args = new Bundle();
         args.putString("adWait", slotName + (success ? "_succ" : "_fail"));
         args.putBoolean("adWaitLoaded", loaded);
         if (!success && !loaded) {
            args.putString("adWaitFailReason", NetworkUtils.isConnected(App.appContext) ? "unLoaded" : "noNetwork");
         }

         AnalyticsTracker.getInstance().logEvent("Ad_Wait", args);
      } catch (Exception e) {
      }
   }

   /**
    * Applies the themed native style for ad type 2 to slots 8000, 8003 and 8005. It runs at
    * creation and on every theme change.
    */
   public final void initAdSlots() {
      int[] slots = new int[]{8000, 8003, 8005};
      for (int i = 0; i < 3; i++) {
         NativeAdStyle style = new NativeAdStyle();
         style.bodyColor = style.titleColor = ResUtils.getColor(ColorIds.native_ad_txt_color);
         style.buttonBackground = ResUtils.getDrawable(DrawableIds.chess_ad_button_bg02);
         style.buttonTextColor = ResUtils.getColor(ColorIds.setting_dlg_btn_value_color);
         MenuConfig.getInstance().setNativeAdStyle(2, slots[i], style);
      }
   }

   /**
    * Brings the player strip in line with game: piece icons by myColor, avatars when set, and the
    * turn shown through a color filter and hint arrows. Against the computer the rival never shows
    * an avatar and hint follows the player's turn; two-player disables hint. Outside view mode, a
    * finished game or one not accepting input clears the highlights and disables undo and
    * end-game. End-game unlocks at 10 moves.
    */
   public void refreshPlayers() {
      boolean hasMyAvatar = AvatarPicker.getInstance().hasAvatar(60001);
      boolean hasRivalAvatar = AvatarPicker.getInstance().hasAvatar(60002);
      if (this.game.myColor == 0) {
         this.myPiece.setImageResource(DrawableIds.chess_r_jiang);
         this.rivalPiece.setImageResource(DrawableIds.chess_b_jiang);
      } else {
         this.myPiece.setImageResource(DrawableIds.chess_b_jiang);
         this.rivalPiece.setImageResource(DrawableIds.chess_r_jiang);
      }

      Drawable avatar;
      if (hasMyAvatar && (avatar = this.myAvatar) != null) {
         this.myIcon.setImageDrawable(avatar);
      } else {
         this.myIcon.setImageResource(DrawableIds.chess_vs_people);
      }

      if (this.game.againstComputer) {
         this.rivalIcon.setImageResource(DrawableIds.chess_vs_cpu);
         this.setHintEnabled(this.game.isMyTurn());
         // The computer never gets an avatar, so its icon keeps the turn highlight.
         hasRivalAvatar = false;
      } else {
         Drawable rival;
         if (hasRivalAvatar && (rival = this.rivalAvatar) != null) {
            this.rivalIcon.setImageDrawable(rival);
         } else {
            this.rivalIcon.setImageResource(DrawableIds.chess_vs_people);
         }

         this.setHintEnabled(false);
      }

      boolean showMode = this.savedOpen;
      if (!showMode) {
         ChessGame current = this.game;
         if (!current.inputEnabled || current.finished) {
            this.myIcon.setColorFilter(0);
            this.rivalIcon.setColorFilter(0);
            this.myIconHint.setVisibility(View.GONE);
            this.rivalIconHint.setVisibility(View.GONE);
            this.setUndoEnabled(false);
            this.setEndGameEnabled(false);
            return;
         }
      }

      if (!showMode) {
         this.setEndGameEnabled(this.game.getHistorySize() >= 10);
         this.setUndoEnabled(true);
      } else {
         this.setShowModeNextEnabled(this.game.canRedo());
         this.setShowModePrevEnabled(this.game.canUndo());
      }

      if (!hasMyAvatar) {
         this.myIcon.setColorFilter(this.game.isMyTurn() ? ResUtils.getColor(ColorIds.player_select_color) : 0);
      } else {
         this.myIcon.setColorFilter(0);
      }

      if (!hasRivalAvatar) {
         this.rivalIcon.setColorFilter(this.game.isMyTurn() ? 0 : ResUtils.getColor(ColorIds.player_select_color));
      } else {
         this.rivalIcon.setColorFilter(0);
      }

      this.myIconHint.setVisibility(this.game.isMyTurn() ? View.VISIBLE : View.GONE);
      this.rivalIconHint.setVisibility(this.game.isMyTurn() ? View.GONE : View.VISIBLE);
   }

   /**
    * Shares a text message with the app name and shareUrl through the system chooser; no game file
    * is attached.
    */
   public void shareGame() {
      String appName = ResUtils.getString(StringIds.chess_app_name);
      this.startActivity(Intent.createChooser(
         FileStore.createShareIntent(ResUtils.getFormattedString(StringIds.lib_share_msg, appName, shareUrl), null, "text/plain"),
         appName));
   }

   /**
    * Cancels any earlier wait dialog and shows a new one after 300 ms.
    */
   public void showWaitDialog() {
      this.dismissWaitDialog();
      this.handler.postDelayed(this.showWaitRunnable, 300L);
   }

   /**
    * Hook checked before running the permission callback; here it always allows it.
    */
   public boolean canRunPermissionCallback() {
      return true;
   }

   /**
    * Lists the .fcc files in savePath, newest first. Each game and its thumbnail are loaded when
    * the row is first bound and cached by file name. A thumbnail missing on disk is drawn from the
    * game's final position and saved beside it. Positions index fileNames, so addFileFirst shifts
    * every position and refreshes the whole list.
    */
   public class FavorAdapter extends RecyclerView.Adapter<FavorViewHolder> {
      public List<String> fileNames = new ArrayList<>();
      public HashMap<String, ChessGame> gameCache = new HashMap<>();
      public HashMap<String, Bitmap> thumbCache = new HashMap<>();
      public FavorSelectListener itemClickListener = null;

      public FavorAdapter() {
         try {
            // listFiles returns null for a missing folder; the exception is swallowed and the list
            // stays empty.
            File[] files = new File(ChessActivity.savePath).listFiles();
            List<File> list = new ArrayList<>();
            for (int i = 0; i < files.length; i++) {
               list.add(files[i]);
            }

            // newest first
            Collections.sort(list, new Comparator<File>() {
               @Override
               public int compare(File first, File second) {
                  return Long.compare(second.lastModified(), first.lastModified());
               }
            });
            for (int i = 0; i < list.size(); i++) {
               if (list.get(i).getAbsolutePath().endsWith(".fcc")) {
                  this.fileNames.add(list.get(i).getName());
               }
            }
         } catch (Exception e) {
         }
      }

      public void addFileFirst(String fileName) {
         this.fileNames.add(0, fileName);
         this.notifyDataSetChanged();
      }

      public ChessGame getGame(int position) {
         return this.gameCache.get(this.fileNames.get(position));
      }

      public String getFileName(int position) {
         return this.fileNames.get(position);
      }

      public boolean containsFile(String fileName) {
         return this.fileNames.contains(fileName);
      }

      @Override
      public void onBindViewHolder(FavorViewHolder holder, final int position) {
         String fileName = this.fileNames.get(position);
         // The display name drops the four-character ".fcc".
         String displayName = fileName.substring(0, fileName.length() - 4);
         ChessGame savedGame = this.gameCache.get(fileName);
         Bitmap thumbnail = this.thumbCache.get(fileName);
         if (savedGame == null) {
            savedGame = new ChessGame();
            try {
               // A file that fails to load still caches its empty ChessGame, so it is not read
               // again.
               savedGame.loadGame(ChessActivity.savePath + fileName, true);
               String thumbPath = ChessActivity.savePath + displayName + ".png";
               if (!new File(thumbPath).exists()) {
                  thumbnail = ChessActivity.this.snapshotBitmap(savedGame, thumbPath);
                  if (thumbnail != null) {
                     BitmapUtils.saveBitmap(thumbnail, thumbPath);
                  }
               } else {
                  thumbnail = BitmapFactory.decodeFile(thumbPath);
               }
            } catch (Exception e) {
            }

            this.gameCache.put(fileName, savedGame);
            this.thumbCache.put(fileName, thumbnail);
         }

         holder.thumbView.setImageBitmap(thumbnail);
         holder.nameView.setText(displayName);
         holder.levelView.setText(ChessActivity.this.levelText(savedGame.level));
         // The click reports the position this row was bound with.
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               FavorSelectListener listener = FavorAdapter.this.itemClickListener;
               if (listener != null) {
                  listener.onItemClick(position);
               }
            }
         });
      }

      @Override
      public int getItemCount() {
         return this.fileNames.size();
      }

      @Override
      public FavorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = ThemeInflater.from(ChessActivity.this).inflate(LayoutIds.chess_favor_item, parent, false);
         return new FavorViewHolder(view);
      }

      public void setItemClickListener(FavorSelectListener listener) {
         this.itemClickListener = listener;
      }
   }

   /**
    * Holds the thumbnail, name and level views of one favorites row.
    */
   public class FavorViewHolder extends RecyclerView.ViewHolder {
      public ImageView thumbView;
      public TextView nameView;
      public TextView levelView;

      public FavorViewHolder(View view) {
         super(view);
         this.thumbView = (ImageView) view.findViewById(ViewIds.iv_thumbnail);
         this.nameView = (TextView) view.findViewById(ViewIds.tv_filename);
         this.levelView = (TextView) view.findViewById(ViewIds.tv_level);
      }
   }

   /**
    * Receives the adapter position of the tapped favorites row.
    */
   public interface FavorSelectListener {
      void onItemClick(int position);
   }
}
