/*
 * Declares its own static instance, hiding AnalyticsTracker's, so CheckersTracker.getInstance and
 * AnalyticsTracker.getInstance return different objects that log under different tags.
 */
package chess.game;

import app.analytics.AnalyticsTracker;

/**
 * Lazily created single instance. Its only override is the reported name "Checkers".
 */
public class CheckersTracker extends AnalyticsTracker {
    public static CheckersTracker instance = null;
    public static CheckersTracker getInstance() {
        if (instance == null) instance = new CheckersTracker();
        return instance;
    }

    public CheckersTracker() {
        super();
    }

    @Override
    public String getName() {
        return "Checkers";
    }
}
