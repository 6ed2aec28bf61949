/*
 * Linear layout that draws an optional badge bitmap in its top-right corner. Drawing happens in
 * dispatchDraw after the children, so the badge sits above them. It shows only while showDot is
 * true and a bitmap is set, and the setters invalidate only when the layout is shown.
 */
package com.galnono.android.game.library.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BadgeLinearLayout extends LinearLayout {
    public boolean showDot = false;
    public Bitmap badgeBitmap = null;
    public int badgeSize;
    public int badgeTop;
    public int badgeRightMargin;

    public BadgeLinearLayout(Context c, AttributeSet set) {
        super(c, set);
    }


    /**
     * Takes a pixel size for the square badge, plus top and right margins; the values are kept for
     * the next draw even when the layout is hidden.
     */
    public void setBadge(Bitmap bitmap, int size, int topMargin, int rightMargin) {
        badgeBitmap = bitmap;
        badgeSize = size;
        badgeTop = topMargin;
        badgeRightMargin = rightMargin;
        if (this.isShown()) invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showDot && badgeBitmap != null) {
            Rect sRect = new Rect(0, 0, badgeBitmap.getWidth(), badgeBitmap.getHeight());
            // With canvas width 300, size 24, right margin 0 and top 0, the badge fills left 276,
            // top 0, right 300, bottom 24, and the full bitmap is scaled into it.
            Rect dRect = new Rect(canvas.getWidth() - badgeSize - badgeRightMargin, badgeTop, canvas.getWidth() - badgeRightMargin, badgeSize + badgeTop);
            canvas.drawBitmap(badgeBitmap, sRect, dRect, null);
        }
    }

    public void setShowDot(boolean show) {
        showDot = show;
        if (this.isShown()) invalidate();
    }
}
