/*
 * Callback interface that receives a board point when one is selected.
 */
package chess.game;

import android.graphics.Point;

public interface PointListener {
    void onPointSelected(Point point);
}
