/*
 * Robolectric tests for the game's dialogs. Each test builds one dialog on a fresh activity,
 * drives it by clicks or setters, and asserts what is visible: text, enabled and clickable flags,
 * colours, drawables by resource id, and which listeners ran. Clicks are captured through record,
 * which appends a name to calls, so a test can assert both which callbacks fired and in what
 * order. Dialogs built on a pager or a RecyclerView need the main looper idled, and often an
 * explicit measure and layout, before their child views exist to be read. The After hook clears
 * the theme singleton, because one test switches the theme.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeManager;

import com.galnono.android.game.chess.R;
import com.galnono.android.game.library.ui.dialog.AdDialog;
import com.galnono.android.game.library.ui.view.SwitchWidget;

import dialog.ButtonItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ui.dialog.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Recreated before every test, so dialogs and started intents from one test never show up in
     * another.
     */
    private Activity activity;
    /**
     * Starts empty in every test because JUnit builds a new test instance for each test method.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void resetTheme() {
        // Clears the static instance, so the theme chosen in the picker test does not stay in
        // effect for later tests.
        ThemeManager.instance = null;
    }

    /**
     * The listener records only that it ran, not which view was clicked, so assertions depend on
     * the names given here.
     */
    private View.OnClickListener record(String name) {
        return v -> calls.add(name);
    }

    /**
     * Compares by the resource id Robolectric recorded when the drawable was loaded; two drawables
     * loaded from the same resource are separate objects, so equals could not be used.
     */
    private static boolean sameDrawable(int res, Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId() == res;
    }

    @Test
    public void frameDimsAsConfiguredAndDismissesOnOutsideTaps() {
        MessageDialog dialog = new MessageDialog(activity, "Delete?", "game 1");
        dialog.show();
        assertEquals("Delete?", dialog.tvTitle.getText().toString());
        // a phone held in portrait: the card fits the screen's width
        assertTrue(dialog.getContentView().getLayoutParams().width < activity.getResources().getDisplayMetrics().widthPixels);
        // Dimming is on by default; the test turns it off and shows the dialog again before
        // reading the window flags.
        assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
        dialog.setDlgBkDim(false);
        dialog.show();
        assertEquals(0, dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A click on the card itself must not dismiss; only a click on its parent, the area around
        // the card, does.
        dialog.getContentView().performClick();
        assertTrue(dialog.isShowing());
        ((View) dialog.getContentView().getParent()).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inputDialogConfirmsOnlyNonBlankText() {
        // Empty initial text leaves the confirm button disabled before anything is typed.
        InputDialog dialog = new InputDialog(activity, "Hint level", "");
        dialog.setPositiveButton("OK", record("confirm"));
        assertFalse(dialog.confirmText.isEnabled());
        // Whitespace-only input counts as blank. " 7" enables confirm, and getInputText returns it
        // untrimmed, leading space included.
        dialog.inputField.setText("   ");
        assertFalse(dialog.confirmText.isEnabled());
        dialog.inputField.setText(" 7");
        assertTrue(dialog.confirmText.isEnabled());
        assertEquals(" 7", dialog.getInputText());
    }

    @Test
    public void versionInfoShowsAfterFiveQuickTaps() {
        // showInfo counts taps that come close together. Four taps, then a 600 ms pause, resets
        // the run, so the next tap counts as the first; four more make five and the version dialog
        // opens.
        CountdownDialog dialog = new CountdownDialog(activity, "2023-12-10 15:55:21");
        for (int i = 0; i < 4; i++) {
            dialog.showInfo();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        dialog.showInfo();
        // The tap after the pause starts a new series, so after five calls in total the dialog is
        // still closed.
        assertFalse(dialog.isShowing());
        for (int i = 0; i < 4; i++) {
            dialog.showInfo();
        }
        assertTrue(dialog.isShowing());
        assertEquals("2023-12-10 15:55:21", ((TextView) dialog.findViewById(ViewIds.tv_message)).getText().toString());
    }

    @Test
    public void dailyLoginShowsTheStreakAndTodaysReward() {
        // Streak 3 in a seven-day week with points 1 to 7; today's reward is the third value, so
        // the big label reads "+3".
        DailyLoginDialog dialog = new DailyLoginDialog(activity, "Daily", 3, Arrays.asList(1, 2, 3, 4, 5, 6, 7),
                Arrays.asList("1", "2", "3", "4", "5", "6", "7"));
        dialog.setPositiveButton("OK", record("confirm"));
        dialog.show();

        LinearLayout days = (LinearLayout) dialog.findViewById(ViewIds.v_list_container);
        assertEquals(7, days.getChildCount());
        assertEquals("+3", ((TextView) dialog.findViewById(ViewIds.tv_point_value_big)).getText().toString());
        // past days are marked, today has its own icon
        assertEquals(0xffb9ff10, ((TextView) days.getChildAt(1).findViewById(ViewIds.tv_day_1)).getCurrentTextColor());
        assertTrue(sameDrawable(R.drawable.lib_daily_01,
                ((ImageView) days.getChildAt(2).findViewById(ViewIds.iv_icon)).getDrawable()));
        assertTrue(sameDrawable(R.drawable.lib_daily_02,
                ((ImageView) days.getChildAt(3).findViewById(ViewIds.iv_icon)).getDrawable()));
        // Confirm runs the positive listener; cancel dismisses without calling it, so calls holds
        // only "confirm".
        dialog.confirmText.performClick();
        assertEquals(Collections.singletonList("confirm"), calls);
        dialog.cancelText.performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Each group becomes one tab and one page; its single row shows wins, which is what the page
     * assertion reads.
     */
    private StatisticsDialog.StatisticsGroup group(String title, int background, String wins) {
        StatisticsDialog.StatisticsGroup group = new StatisticsDialog.StatisticsGroup();
        group.title = title;
        group.background = background;
        group.items = new ArrayList<>(Collections.singletonList(new StatisticsDialog.StatisticsItem("Wins", wins)));
        return group;
    }

    @Test
    public void statisticsTabsSwitchPages() {
        List<StatisticsDialog.StatisticsGroup> groups = new ArrayList<>(Arrays.asList(group("Easy", R.drawable.chess_button_bg_green, "4"),
                group("Hard", R.drawable.chess_button_bg_gray, "1")));
        // Pads to seven groups so the last tab lies more than five pages from page 0, which the
        // final tab click relies on.
        while (groups.size() < 7) {
            groups.add(group("More", R.drawable.chess_button_bg_gray, "0"));
        }
        StatisticsDialog dialog = new StatisticsDialog(activity, groups, Color.RED, Color.GRAY);
        dialog.setResetButton("Reset", -1, Color.BLUE, true, record("reset"));
        dialog.show(-1);
        shadowOf(Looper.getMainLooper()).idle();

        // Selecting tab 1 moves the pager, colours that tab RED and the others GRAY, and keeps the
        // group's own background on the tab.
        dialog.tabViews.get(1).performClick();
        assertEquals(1, dialog.pager.getCurrentItem());
        assertEquals(Color.RED, dialog.tabViews.get(1).getCurrentTextColor());
        assertEquals(Color.GRAY, dialog.tabViews.get(0).getCurrentTextColor());
        assertTrue(sameDrawable(R.drawable.chess_button_bg_gray, dialog.tabViews.get(1).getBackground()));
        // The page's RecyclerView creates no rows until measured and laid out; after layout its
        // first row shows "1" from the "Hard" group.
        RecyclerView page = (RecyclerView) dialog.pager.getChildAt(1);
        page.measure(0, 0);
        page.layout(0, 0, 500, 500);
        assertEquals("1", ((TextView) page.getChildAt(0).findViewById(ViewIds.tv_value)).getText().toString());
        // v_ok is the reset button configured above, so the click runs the reset listener.
        dialog.findViewById(ViewIds.v_ok).performClick();
        assertEquals(Collections.singletonList("reset"), calls);
        // page 0 is now more than five pages away and is let go
        dialog.tabViews.get(6).performClick();
        assertEquals(6, dialog.pager.getCurrentItem());
    }

    @Test
    public void settingsRowsReportSwitchesAndButtons() {
        SwitchItem sound = new SwitchItem("Sound");
        sound.setStyle("On", "Off", Color.RED, Color.RED, Color.GRAY);
        sound.setChecked(true);
        sound.setCheckedChangeListener((CompoundButton button, boolean checked) -> calls.add("sound " + checked));
        ButtonItem playAs = new ButtonItem("Play as");
        playAs.setText("Red").setTextColor(Color.BLUE).setBackgroundRes(R.drawable.chess_btn_click_green_selector);
        playAs.setClickListener(record("play as"));
        playAs.setTopMargin(30);
        ButtonItem rate = new ButtonItem("Rate").setFullWidth(true);
        SettingsDialog dialog = new SettingsDialog(activity, Arrays.asList(sound, playAs, rate));
        dialog.show();

        // Sound starts checked, so the click unchecks it and the listener gets false; unchecked,
        // the on-label takes the GRAY colour.
        sound.switchWidget.switchView.performClick();
        playAs.button.performClick();
        // Changing the text after show updates the shown button text directly, as the buttonText
        // check confirms.
        playAs.setText("Black");
        assertEquals(Arrays.asList("sound false", "play as"), calls);
        assertEquals("Black", playAs.buttonText.getText().toString());
        assertEquals(Color.GRAY, sound.switchWidget.onTextView.getCurrentTextColor());
        // setTopMargin reaches the row's LinearLayout params; rows that never set it keep a margin
        // of 0.
        assertEquals(30, ((LinearLayout.LayoutParams) dialog.container.getChildAt(1).getLayoutParams()).topMargin);
        assertEquals(0, ((LinearLayout.LayoutParams) dialog.container.getChildAt(0).getLayoutParams()).topMargin);
        // The full-width row holds a single child view.
        assertEquals(1, ((ViewGroup) dialog.container.getChildAt(2)).getChildCount());
        // a description given in the layout comes before the inner switch exists
        SwitchWidget widget = new SwitchWidget(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.contentDescription, "Sound").build());
        assertEquals("Sound", widget.getContentDescription());
    }

    @Test
    public void reviewStarsRouteToTheStoreOrToFeedback() {
        List<Integer> stars = new ArrayList<>();
        // onCancel records 0, so dismissals appear in the same list as star choices.
        ReviewDialog.StarSelectListener listener = new ReviewDialog.StarSelectListener() {
            @Override
            public void onStarSelected(int star) {
                stars.add(star);
            }

            @Override
            public void onCancel() {
                stars.add(0);
            }
        };
        ReviewDialog.showDialog(activity, 2, listener, () -> calls.add("done"));
        ReviewDialog dialog = (ReviewDialog) ShadowDialog.getLatestDialog();
        // Index 1 and index 2 show different icons for the initial value 2.
        assertTrue(sameDrawable(R.drawable.lib_star_01, dialog.starViews.get(1).getDrawable()));
        assertTrue(sameDrawable(R.drawable.lib_star_02, dialog.starViews.get(2).getDrawable()));
        // Index 4 is the fifth star: the listener gets 5, the store page for this app opens, the
        // done callback runs and the dialog closes.
        dialog.starViews.get(4).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        assertEquals(Collections.singletonList("done"), calls);
        assertFalse(dialog.isShowing());

        ReviewDialog.showDialog(activity, 0, listener, () -> calls.add("done"));
        ((ReviewDialog) ShadowDialog.getLatestDialog()).starViews.get(2).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
        ReviewDialog.showDialog(activity, 0, listener, () -> calls.add("done"));
        // Dismissing without a choice calls onCancel, which adds the 0.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(Arrays.asList(5, 3, 0), stars);
        assertEquals(1, calls.size());
    }

    @Test
    public void policyLinksTheRegionsPolicyAndIgnoresBack() {
        PolicyDialog dialog = new PolicyDialog(activity);
        dialog.setPositiveButton("Agree", record("agree"));
        dialog.show();
        CharSequence text = ((TextView) dialog.findViewById(ViewIds.tv_message)).getText();
        android.text.style.URLSpan[] links = ((android.text.Spanned) text).getSpans(0, text.length(), android.text.style.URLSpan.class);
        assertEquals("http://www.policyhost.example/policy?lang=en", links[0].getURL());
        // Back is ignored, so the dialog stays open until a button is pressed.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.tvConfirm.performClick();
        assertEquals(Collections.singletonList("agree"), calls);
    }

    @Test
    public void diamondRewardButtonHasThreeStates() {
        DiamondDialog dialog = new DiamondDialog(activity, "Diamonds", "Current", 12, "Earn more",
                Arrays.asList(new DiamondDialog.MissionItem("First game", "+10"), new DiamondDialog.MissionItem("Login", "+1~+7")), false);
        // Only two missions are given, so the third mission slot is hidden.
        assertEquals(View.GONE, dialog.findViewById(ViewIds.v_mission_3).getVisibility());
        // A reward of 2 shows "+2", and the button runs its listener. showVideoLocked makes the
        // button unclickable and hides the diamond icon. setRewardWithDesc with a null listener
        // keeps it unclickable but shows the icon again.
        dialog.setReward(2, record("video"));
        dialog.confirmView.performClick();
        assertEquals("+2", ((TextView) dialog.findViewById(ViewIds.tv_diamond_num2)).getText().toString());
        dialog.showVideoLocked("Wait 10 s");
        assertFalse(dialog.confirmView.isClickable());
        assertEquals(View.GONE, dialog.diamondBtnIcon.getVisibility());
        dialog.setRewardWithDesc("Wait", 2, null);
        assertFalse(dialog.confirmView.isClickable());
        assertEquals(View.VISIBLE, dialog.diamondBtnIcon.getVisibility());
        assertEquals(Collections.singletonList("video"), calls);
    }

    @Test
    public void pickerSelectsTilesDeletesTheLockedOneAndFollowsTheTheme() {
        BackgroundPage page = new BackgroundPage();
        List<BackgroundPage.BackgroundItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            BackgroundPage.BackgroundItem item = new BackgroundPage.BackgroundItem();
            item.imageRes = R.drawable.lib_toolbar_heart;
            // The middle tile is locked and the third carries a count of 5 with its own icon.
            item.locked = i == 1;
            items.add(item);
        }
        items.get(2).count = 5;
        items.get(2).countIcon = R.drawable.lib_toolbar_play;
        int[] selected = {0};
        page.setItems(items);
        page.setBackgroundRes(R.drawable.chess_button_bg_green);
        page.setColumns(3);
        page.setCallback(new IndexCallback() {
            @Override
            public void onIndexChanged(int index) {
                calls.add("delete " + index);
            }

            @Override
            public void onIndexSelected(int index) {
                selected[0] = index;
            }

            @Override
            public boolean isIndexValid(int index) {
                // Only the index last selected counts as valid, so each tap changes which tile is
                // valid.
                return index == selected[0];
            }
        });
        ThemeSettingsDialog dialog = new ThemeSettingsDialog(activity, Collections.singletonList(page));
        dialog.startRefresh();
        dialog.show(800);
        shadowOf(Looper.getMainLooper()).idle();
        // Tiles exist only after measure and layout; the second pass after the click rebinds tile
        // 1 with the selected background.
        page.view.recycler.measure(0, 0);
        page.view.recycler.layout(0, 0, 600, 600);

        page.view.recycler.getChildAt(1).findViewById(ViewIds.iv_icon).performClick();
        page.view.recycler.measure(0, 0);
        page.view.recycler.layout(0, 0, 600, 600);
        View tile = page.view.recycler.getChildAt(1);
        assertTrue(sameDrawable(R.drawable.chess_theme_content_bg_select, tile.getBackground()));
        // The delete button reports through onIndexChanged with the tile's index, even on the
        // locked tile.
        tile.findViewById(ViewIds.iv_delete).performClick();
        assertEquals(Collections.singletonList("delete 1"), calls);
        assertEquals("5", ((TextView) page.view.recycler.getChildAt(2).findViewById(ViewIds.tv_price)).getText().toString());

        // Changing the theme name reskins the open dialog's root at once, without reopening it.
        ThemeManager.getInstance().setThemeName("theme02_");
        assertTrue(sameDrawable(R.drawable.theme02_chess_dialog_bg, dialog.findViewById(ViewIds.v_root).getBackground()));
    }

    @Test
    public void themeSettingsReachesAPageMoreThanFiveAway() {
        List<ThemeSettingsDialog.TabPage> pages = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            pages.add(new ThemeSettingsDialog.TabPage() {
                @Override
                public View createView(Context context, ViewGroup parent) {
                    return new View(context);
                }

                @Override
                public void refresh() {
                }
            });
        }
        ThemeSettingsDialog dialog = new ThemeSettingsDialog(activity, pages);
        dialog.show(800);
        shadowOf(Looper.getMainLooper()).idle();
        // Jumping from tab 1 to tab 6 still lands on page 6; six of the seven pages stay attached,
        // so one page far from page 6 has been released.
        dialog.tabViews.get(1).performClick();
        dialog.tabViews.get(6).performClick();
        assertEquals(6, dialog.pager.getCurrentItem());
        assertEquals(6, dialog.pager.getChildCount());
    }

    @Test
    public void adDialogOffersOnlyGamesNotInstalled() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = AdDialog.PACKAGE_NAME_SUDOKU;
        shadowOf(activity.getPackageManager()).installPackage(installed);
        // With sudoku installed, the list "1,3" still leaves the checkers game to offer, while the
        // list "1" leaves nothing.
        AdDialog dialog = new AdDialog(activity, "1,3");
        assertTrue(dialog.canShow());
        dialog.show();
        dialog.findViewById(ViewIds.tv_install).performClick();
        assertEquals("market://details?id=" + AdDialog.PACKAGE_NAME_CHECKER,
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(new AdDialog(activity, "1").canShow());
    }
}
