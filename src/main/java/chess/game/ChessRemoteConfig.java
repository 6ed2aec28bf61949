/*
 * Wraps RemoteConfig with typed getters for game tuning. The constructor initialises it, sets the
 * XML defaults and starts a fetch. Each getter reads one key, and several of them choose the key
 * by difficulty level 1 to 4.
 */
package chess.game;

import com.galnono.android.game.chess.App;

import app.ids.XmlIds;

import remoteconfig.RemoteConfig;

public class ChessRemoteConfig {
    public RemoteConfig config;

    public ChessRemoteConfig() {
        // Any exception during setup is only printed and not rethrown, so construction itself does
        // not fail.
        try {
            RemoteConfig.init(App.appContext, ChessPaths.debug);
            config = RemoteConfig.getInstance();
            config.setDefaults(XmlIds.chess_remote_config_defaults);
            config.fetch();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {}

    public int getHeartLimit() {
        return config.getLong("chess_heart_num_limit").intValue();
    }

    public int getGameNum() {
        return config.getLong("chess_Game_Num").intValue();
    }

    /**
     * Levels outside 1 to 4 read no key and return 0; long values are narrowed to int by a plain
     * cast.
     */
    public int getRandom(int level) {
        long val = 0;
        if (level == 1 ) {
            val = config.getLong("chess_Easy_Random");
        } else if (level == 2 ) {
            val = config.getLong("chess_Normal_Random");
        } else if (level == 3 ) {
            val = config.getLong("chess_Hard_Random");
        } else if (level == 4 ) {
            val = config.getLong("chess_Expert_Random");
        }

        return (int)val;
    }

    /**
     * Outside levels 1 to 4 no key is read and the result is 1000.
     */
    public int getSearchTime(int level) {
        long val = 1000;
        if (level == 1 ) {
            val = config.getLong("chess_Easy_Search_Time");
        } else if (level == 2 ) {
            val = config.getLong("chess_Normal_Search_Time");
        } else if (level == 3 ) {
            val = config.getLong("chess_Hard_Search_Time");
        } else if (level == 4 ) {
            val = config.getLong("chess_Expert_Search_Time");
        }

        return (int)val;
    }

    /**
     * Outside levels 1 to 4 no key is read and the depth is 1.
     */
    public int getSearchDepth(int level) {
        long val = 1;
        if (level == 1 ) {
            val = config.getLong("chess_Easy_Search_Depth");
        } else if (level == 2 ) {
            val = config.getLong("chess_Normal_Search_Depth");
        } else if (level == 3 ) {
            val = config.getLong("chess_Hard_Search_Depth");
        } else if (level == 4 ) {
            val = config.getLong("chess_Expert_Search_Depth");
        }

        return (int)val;
    }

    /**
     * Only levels 1 and 2 read a key; every other level returns true.
     */
    public boolean isOpenEnabled(int level) {
        Boolean b = true;
        if (level == 1 ) {
            b = config.getBoolean("chess_Easy_Use_Open");
        } else if (level == 2 ) {
            b = config.getBoolean("chess_Normal_Use_Open");
        }

        return b.booleanValue();
    }

    public int getResumeDlgTime() {
        long val = config.getLong("chess_Show_Resume_Dlg_Time");
        return (int)val;
    }

    /**
     * An empty value, or "time" in any letter case, selects time-limited search; any other text
     * means search by depth.
     */
    public boolean isSearchByTime() {
        String s = config.getString("chess_Search_By");
        if (FileStore.isEmpty(s)
                || s.equalsIgnoreCase("time")) {
            return true;
        }

        // by depth;
        return false;
    }

    public long getStartupTime() {
        return config.getLong("chess_startup_time");
    }

    public long getNetworkDlgTime() {
        return config.getLong("chess_start_network_dlg_time");
    }

    public long getNetworkDlgSkipTime() {
        return config.getLong("chess_network_dlg_skip_button_time");
    }
}
