/*
 * Reads and writes the game's persistent settings and counters through one SharedPreferences file,
 * picked once in the constructor. A static instance made by init and returned by get gives the app
 * shared access, so init must run before get. Most methods pair a getter that supplies a default
 * with a setter that calls apply. Per-level statistics build their key by appending the level
 * number to a prefix.
 */
package chess.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.galnono.android.game.library.background.GameBackground;

import java.util.ArrayList;
import java.util.List;

public class GamePrefs {
    /**
     * Keys ending in an underscore are prefixes completed with a number: KEY_WIN_TIMES_ plus 3
     * gives KEY_WIN_TIMES_3.
     */
    private static final String KEY_AVG_TIME = "KEY_AVG_TIME_";
    private static final String KEY_BACKGROUND = "KEY_BACKGROUND";
    private static final String KEY_CURR_SAVE_GAME_NAME = "KEY_CURR_SAVE_GAME_NAME";
    private static final String KEY_CURR_SAVE_GAME_STEP = "KEY_CURR_SAVE_GAME_STEP";
    private static final String KEY_DIAMOND_NUM = "KEY_DIAMOND_NUM";
    private static final String KEY_DRAW_TIMES = "KEY_DRAW_TIMES_";
    private static final String KEY_ENABLE_ANIMATION = "KEY_ENABLE_ANIMATION";
    private static final String KEY_ENABLE_SOUND = "KEY_ENABLE_SOUND";
    private static final String KEY_RATE_CLICK_TIMES = "KEY_RATE_CLICK_TIMES";
    private static final String KEY_E_INK_MODE = "KEY_E_INK_MODE";
    private static final String KEY_FIRST_LAUNCH_TIME = "KEY_FIRST_LAUNCH_TIME";
    private static final String KEY_GAME_PAUSE_TIME = "KEY_GAME_PAUSE_TIME";
    private static final String KEY_HINT_LEVEL = "KEY_HINT_LEVEL";
    private static final String KEY_LAST_ADD_AD_PROB_TIME = "KEY_LAST_ADD_AD_PROB_TIME";
    private static final String KEY_LOSE_TIMES = "KEY_LOSE_TIMES_";
    private static final String KEY_MIN_TIME = "KEY_MIN_TIME_";
    private static final String KEY_MORE_GAME_START_TIME = "KEY_MORE_GAME_START_TIME";
    private static final String KEY_NIGHT_MODE = "KEY_NIGHT_MODE";
    private static final String KEY_PLAY_AS = "KEY_PLAY_AS";
    private static final String KEY_PLAY_TIME = "KEY_PLAY_TIME";
    private static final String KEY_POLICY_DLG_SHOWN = "KEY_POLICY_DLG_SHOWN";
    private static final String KEY_RATE_DLG_SHOWN = "KEY_RATE_DLG_SHOWN";
    private static final String KEY_RATE_PROMPT_COUNT = "KEY_RATE_PROMPT_COUNT";
    private static final String KEY_THEME = "KEY_THEME";
    private static final String KEY_THEME_ID = "KEY_THEME_ID";
    private static final String KEY_TOAST_STYLE = "KEY_TOAST_STYLE";
    private static final String KEY_TOTAL_TIMES = "KEY_TOTAL_TIMES_";
    private static final String KEY_VERSION_CODE = "KEY_VERSION_CODE";
    private static final String KEY_WIN_TIMES = "KEY_WIN_TIMES_";
    private static final String KEY_CHESS_GAME_NUM = "chess_Game_Num";
    /**
     * Stays null until init runs, and get returns it as is.
     */
    public static GamePrefs instance;
    /**
     * Every accessor reads and writes through this one file.
     */
    public final SharedPreferences prefs;

    /**
     * On a fresh install neither file holds the version code, so the chess__prefs file is used.
     */
    public GamePrefs(Context context) {
        // The file is chosen once, at construction, and values in the other file are never read or
        // moved here.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // use the dedicated prefs file unless the default prefs already hold the version code
        this.prefs = !defaultSharedPreferences.contains(KEY_VERSION_CODE) ? context.getSharedPreferences("chess__prefs", Context.MODE_PRIVATE) : defaultSharedPreferences;
    }

    /**
     * Replaces any earlier instance and picks the file again from what is stored now.
     */
    public static void init(Context context) {
        instance = new GamePrefs(context);
    }

    public static GamePrefs get() {
        return instance;
    }

    /**
     * Generic access for keys with no dedicated method; SharedPreferences.getInt throws
     * ClassCastException if the key holds a value of another type.
     */
    public int getIntOr(String key, int value) {
        return this.prefs.getInt(key, value);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a get
     * right after sees the new value.
     */
    public void putInt(String key, int value) {
        this.prefs.edit().putInt(key, value).apply();
    }

    public String getStringOr(String key, String value) {
        return this.prefs.getString(key, value);
    }

    public void putString(String key, String value) {
        this.prefs.edit().putString(key, value).apply();
    }


    /**
     * null until a theme has been stored.
     */
    public String getTheme() {
        return getStringOr(KEY_THEME, null);
    }

    public void setTheme(String theme) {
        this.prefs.edit().putString(KEY_THEME, theme).apply();
    }

    /**
     * 1 when no theme id has been stored.
     */
    public int getThemeId() {
        return getIntOr(KEY_THEME_ID, 1);
    }

    public void setThemeId(int themeId) {
        this.prefs.edit().putInt(KEY_THEME_ID, themeId).apply();
    }

    /**
     * Falls back to GameBackground.defaultBgId when no background has been stored.
     */
    public int getBackgroundId() {
        return getIntOr(KEY_BACKGROUND, GameBackground.defaultBgId);
    }

    public void setBackgroundId(int background) {
        this.prefs.edit().putInt(KEY_BACKGROUND, background).apply();
    }

    /**
     * Uses the stored flag if present; otherwise DeviceUtils.isEInkDevice decides.
     */
    public boolean isEInkMode() {
        return getBooleanOr(KEY_E_INK_MODE, device.DeviceUtils.isEInkDevice());
    }

    /**
     * 2 when never set.
     */
    public int getPlayAs() {
        return this.prefs.getInt(KEY_PLAY_AS, 2);
    }

    public void setPlayAs(int playAs) {
        this.prefs.edit().putInt(KEY_PLAY_AS, playAs).apply();
    }

    public boolean isPolicyDlgShown() {
        return this.prefs.getBoolean(KEY_POLICY_DLG_SHOWN, false);
    }

    public void setPolicyDlgShown(boolean policyDlgShown) {
        this.prefs.edit().putBoolean(KEY_POLICY_DLG_SHOWN, policyDlgShown).apply();
    }

    /**
     * Takes no argument, so it can only mark the dialog as shown.
     */
    public void setRateDlgShown() {
        this.prefs.edit().putBoolean(KEY_RATE_DLG_SHOWN, true).apply();
    }

    public boolean isRateDlgShown() {
        return this.prefs.getBoolean(KEY_RATE_DLG_SHOWN, false);
    }

    public void setSoundEnabled(boolean enabled) {
        this.prefs.edit().putBoolean(KEY_ENABLE_SOUND, enabled).apply();
    }

    public boolean isSoundEnabled() {
        return this.prefs.getBoolean(KEY_ENABLE_SOUND, true);
    }

    public void setAnimationOn(boolean on) {
        this.prefs.edit().putBoolean(KEY_ENABLE_ANIMATION, on).apply();
    }

    public boolean isAnimationOn() {
        return this.prefs.getBoolean(KEY_ENABLE_ANIMATION, true);
    }

    /**
     * The level is appended to the prefix, so level 2 reads KEY_WIN_TIMES_2; levels never played
     * give 0.
     */
    public int getWinTimes(int level) {
        return this.prefs.getInt(KEY_WIN_TIMES + level, 0);
    }

    public void setWinTimes(int level, int value) {
        this.prefs.edit().putInt(KEY_WIN_TIMES + level, value).apply();
    }

    public int getTotalTimes(int level) {
        return this.prefs.getInt(KEY_TOTAL_TIMES + level, 0);
    }

    public void setTotalTimes(int level, int value) {
        this.prefs.edit().putInt(KEY_TOTAL_TIMES + level, value).apply();
    }

    public int getLoseTimes(int level) {
        return this.prefs.getInt(KEY_LOSE_TIMES + level, 0);
    }

    public void setLoseTimes(int level, int value) {
        this.prefs.edit().putInt(KEY_LOSE_TIMES + level, value).apply();
    }

    public int getDrawTimes(int level) {
        return this.prefs.getInt(KEY_DRAW_TIMES + level, 0);
    }

    public void setDrawTimes(int level, int value) {
        this.prefs.edit().putInt(KEY_DRAW_TIMES + level, value).apply();
    }

    public int getAvgTime(int level) {
        return this.prefs.getInt(KEY_AVG_TIME + level, 0);
    }

    public void setAvgTime(int level, int value) {
        this.prefs.edit().putInt(KEY_AVG_TIME + level, value).apply();
    }

    public int getMinTime(int level) {
        return this.prefs.getInt(KEY_MIN_TIME + level, 0);
    }

    public void setMinTime(int level, int value) {
        this.prefs.edit().putInt(KEY_MIN_TIME + level, value).apply();
    }

    /**
     * 10 when no count has been stored.
     */
    public long getDiamonds() {
        return getLongOr(KEY_DIAMOND_NUM, 10L);
    }

    public void setDiamonds(long diamonds) {
        setLong(KEY_DIAMOND_NUM, diamonds);
    }

    public long getLongOr(String key, long value) {
        return this.prefs.getLong(key, value);
    }

    public void setLong(String key, long value) {
        this.prefs.edit().putLong(key, value).apply();
    }

    /**
     * A '#' follows each name, so a.png and b.png are stored as "a.png#b.png#"; names must not
     * contain '#', since getAvatarFiles splits on it. The side number is appended to the key.
     */
    public void setAvatarFiles(List<String> names, int side) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            sb.append(name);
            sb.append("#");
        }
        this.prefs.edit().putString("KEY_AVATAR_FILES" + side, sb.toString()).apply();
    }

    /**
     * Empty pieces are dropped, so the trailing '#' adds nothing, and an unset key gives an empty
     * list.
     */
    public List<String> getAvatarFiles(int side) {
        List<String> names = new ArrayList<>();
        for (String name : this.prefs.getString("KEY_AVATAR_FILES" + side, "").split("#")) {
            if (!TextUtils.isEmpty(name)) {
                names.add(name);
            }
        }
        return names;
    }

    /**
     * One flag per minute mark, stored under KEY_SEND_TIME_ plus the minutes.
     */
    public boolean isPlaytimeReached(int minutes) {
        return this.prefs.getBoolean("KEY_SEND_TIME_" + minutes, false);
    }

    public void setPlaytimeReached(int minutes, boolean reached) {
        this.prefs.edit().putBoolean("KEY_SEND_TIME_" + minutes, reached).apply();
    }

    public void setNightMode(boolean nightMode) {
        this.prefs.edit().putBoolean(KEY_NIGHT_MODE, nightMode).apply();
    }

    public boolean isNightMode() {
        return this.prefs.getBoolean(KEY_NIGHT_MODE, false);
    }

    /**
     * The constructor's choice of file depends on whether the default preferences hold this key.
     */
    public int getVersionCode() {
        return this.prefs.getInt(KEY_VERSION_CODE, 0);
    }

    public void setVersionCode(int versionCode) {
        this.prefs.edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    public long getMoreGameStartTime() {
        return this.prefs.getLong(KEY_MORE_GAME_START_TIME, 0);
    }

    public void setMoreGameStartTime(long time) {
        this.prefs.edit().putLong(KEY_MORE_GAME_START_TIME, time).apply();
    }

    public long getLastStopTime() {
        return this.prefs.getLong(KEY_GAME_PAUSE_TIME, 0);
    }

    public void setLastStopTime(long time) {
        this.prefs.edit().putLong(KEY_GAME_PAUSE_TIME, time).apply();
    }

    public void setChessGameNum(int gameNum) {
        this.prefs.edit().putInt(KEY_CHESS_GAME_NUM, gameNum).apply();
    }

    public long getLastAddAdProbTime() {
        return this.prefs.getLong(KEY_LAST_ADD_AD_PROB_TIME, 0);
    }

    public void setLastAddAdProbTime(long time) {
        this.prefs.edit().putLong(KEY_LAST_ADD_AD_PROB_TIME, time).apply();
    }

    public int getPlayTime() {
        return this.prefs.getInt(KEY_PLAY_TIME, 0);
    }

    public void setPlayTime(int playTime) {
        this.prefs.edit().putInt(KEY_PLAY_TIME, playTime).apply();
    }

    /**
     * null when the key is absent.
     */
    public String getStringValue(String key) {
        return this.prefs.getString(key, null);
    }

    public void setText(String key, String text) {
        this.prefs.edit().putString(key, text).apply();
    }

    public void remove(String key) {
        this.prefs.edit().remove(key).apply();
    }

    public boolean getBooleanOr(String key, boolean value) {
        return this.prefs.getBoolean(key, value);
    }

    public boolean contains(String key) {
        return this.prefs.contains(key);
    }

    public String getOpenedSaveName() {
        return this.prefs.getString(KEY_CURR_SAVE_GAME_NAME, null);
    }

    public void setOpenedSaveName(String name) {
        this.prefs.edit().putString(KEY_CURR_SAVE_GAME_NAME, name).apply();
    }

    /**
     * -1 when no step has been stored.
     */
    public int getOpenedSaveStep() {
        return this.prefs.getInt(KEY_CURR_SAVE_GAME_STEP, -1);
    }

    public void setOpenedSaveStep(int step) {
        this.prefs.edit().putInt(KEY_CURR_SAVE_GAME_STEP, step).apply();
    }

    /**
     * 9 when never set.
     */
    public int getHintLevel() {
        return this.prefs.getInt(KEY_HINT_LEVEL, 9);
    }

    public void setHintLevel(int level) {
        this.prefs.edit().putInt(KEY_HINT_LEVEL, level).apply();
    }

    public int getRateClickTimes() {
        return this.prefs.getInt(KEY_RATE_CLICK_TIMES, 0);
    }

    /**
     * Adds the totals for levels 1 to 4 only; other levels stored under the prefix are left out.
     */
    public int getTotalTimesAll() {
        int[] levels = new int[]{1, 2, 3, 4};
        int total = 0;
        for (int level : levels) {
            total += getTotalTimes(level);
        }
        return total;
    }

    /**
     * The reward toast's duration, Toast.LENGTH_SHORT (0) unless stored.
     */
    public int getToastStyle() {
        return this.prefs.getInt(KEY_TOAST_STYLE, 0);
    }

    /**
     * Wins against the computer over levels 1 to 4.
     */
    public int getWinCount() {
        int count = 0;
        for (int level = 1; level <= 4; level++) {
            count += getWinTimes(level);
        }
        return count;
    }

    /**
     * True once a rating has opened the store, which counts KEY_RATE_CLICK_TIMES.
     */
    public boolean hasRated() {
        return getRateClickTimes() > 0;
    }

    public int getRatePromptCount() {
        return this.prefs.getInt(KEY_RATE_PROMPT_COUNT, 0);
    }

    /**
     * Reads the current count, 0 if unset, and stores one more, so the first call stores 1.
     */
    public void increaseRatePromptCount() {
        this.prefs.edit().putInt(KEY_RATE_PROMPT_COUNT, getRatePromptCount() + 1).apply();
    }

    /**
     * Gives 0 until the first launch stores it.
     */
    public long getFirstLaunchTime() {
        return this.prefs.getLong(KEY_FIRST_LAUNCH_TIME, 0);
    }

    public void setFirstLaunchTime(long time) {
        this.prefs.edit().putLong(KEY_FIRST_LAUNCH_TIME, time).apply();
    }
}
