package promo;

import com.galnono.android.game.chess.App;

import chess.game.ChessRemoteConfig;
import chess.game.FileStore;
import chess.game.GamePrefs;

/**
 * The cross-promotion switches of the board screen: the "more games" entry in settings, the game icon on the
 * toolbar, and the "new games" dot they carry.
 */
public final class PromoManager {
    /**
     * The remote config's count of games on offer ("chess_Game_Num"). GamePrefs keeps, under the same key, the
     * count the player has last seen.
     */
    public static ChessRemoteConfig remoteConfig;

    /**
     * More games opens the store, so it is offered only where a store app is installed.
     */
    public static boolean isMoreGamesEnabled() {
        return FileStore.isMarketAvailable(App.appContext);
    }

    public static boolean hasNewGames() {
        return getGameNum() > GamePrefs.get().getIntOr("chess_Game_Num", 0);
    }

    /**
     * false marks the games on offer as seen; true shows the dot again.
     */
    public static void setHasNewGames(boolean hasNewGames) {
        GamePrefs.get().setChessGameNum(hasNewGames ? 0 : getGameNum());
    }

    /**
     * The toolbar game icon shows where more games are offered and the config offers some.
     */
    public static boolean isGameIconEnabled() {
        return isMoreGamesEnabled() && getGameNum() > 0;
    }

    /**
     * Keeps when the player last went to the more-games page from the icon.
     */
    public static void onIconClicked() {
        GamePrefs.get().setMoreGameStartTime(System.currentTimeMillis());
    }

    public static int getGameNum() {
        if (remoteConfig == null) {
            remoteConfig = new ChessRemoteConfig();
        }
        return remoteConfig.getGameNum();
    }
}
