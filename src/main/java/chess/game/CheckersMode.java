package chess.game;

import app.analytics.AnalyticsTracker;

/**
 * Lazily created single instance. Its only override is the reported name "Checkers".
 */
public class CheckersMode extends AnalyticsTracker {
    public static CheckersMode instance = null;
    public static CheckersMode getInstance() {
        if (instance == null) instance = new CheckersMode();
        return instance;
    }

    public CheckersMode() {
        super();
    }

    @Override
    public String getName() {
        return "Checkers";
    }
}
