/*
 * Holds file locations under the app's files directory and maps a difficulty level to a statistics
 * key.
 */
package chess.game;

import com.galnono.android.game.chess.App;

public class ChessPaths {
    public static boolean debug = true;

    /**
     * These paths are built once when the class loads, so App.appContext must already be set by
     * then.
     */
    public static String avatarDir = App.appContext.getFilesDir().getPath() + "/chess_/avatar/";
    public static String bgPath = App.appContext.getFilesDir().getPath() + "/chess_/bg.png";
    public static String videoDir = App.appContext.getFilesDir().getPath() + "/chess_/video";

    /**
     * Levels 1 to 4 give a won or a total key, and level 100 gives the people-total key whatever
     * won is; any other level gives null.
     */
    public static String statKey(int level, boolean won) {
        String key = null;
        if (level == 1) {
            key = won ? "Game_Chess_Easy_Won" : "Game_Chess_Easy_Total";
        } else if (level == 2) {
            key = won ?"Game_Chess_Medium_Won" : "Game_Chess_Medium_Total";
        } else if (level == 3) {
            key = won ? "Game_Chess_Hard_Won" : "Game_Chess_Hard_Total";
        } else if (level == 4) {
            key = won ? "Game_Chess_Expert_Won" : "Game_Chess_Expert_Total";
        } else if (level == 100) {
            key =  "Game_Chess_People_Total";
        }

        return key;
    }
}
