/*
 * Image view that draws an optional badge bitmap in its top-right corner over the image. The badge
 * is drawn only while showDot is true and a bitmap has been set through setBadge; both setters
 * redraw at once only when the view is shown.
 */
package com.galnono.android.game.library.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BadgeImageView extends ImageView {

    public boolean showDot = false;

    public Bitmap badgeBitmap = null;
    public int badgeSize = 0;
    public int badgeTop = 0;
    public int badgeRightMargin = 0;

    public BadgeImageView(Context c, AttributeSet set) {
        super(c, set);
    }

    /**
     * Size is the side of a square in pixels, and the margins are measured from the top and right
     * edges. When the view is not shown, its next draw picks up the values.
     */
    public void setBadge(Bitmap bitmap, int size, int topMargin, int rightMargin) {
        badgeBitmap = bitmap;
        badgeSize = size;
        badgeTop = topMargin;
        badgeRightMargin = rightMargin;
        if (this.isShown()) invalidate();
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        if (showDot) {
            if (badgeBitmap == null) return;
            Rect sRect = new Rect(0, 0, badgeBitmap.getWidth(), badgeBitmap.getHeight());
            // The whole bitmap is scaled into a badgeSize square; with canvas width 200, size 40,
            // right margin 10 and top 5, the square spans left 150, top 5, right 190, bottom 45.
            Rect dRect = new Rect(c.getWidth() - badgeSize - badgeRightMargin, badgeTop, c.getWidth() - badgeRightMargin, badgeSize + badgeTop);
            c.drawBitmap(badgeBitmap, sRect, dRect, null);
        }
    }

    public void setShowDot(boolean show) {
        showDot = show;
        if (this.isShown()) invalidate();
    }
}
