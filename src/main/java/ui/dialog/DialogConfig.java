package ui.dialog;

import android.app.Application;

import util.ResUtils;

/**
 * Holds the dialog settings in static fields shared by the whole process. The last call to init
 * decides what every later reader of app and builder sees.
 */
public class DialogConfig {
    /**
     * Both fields stay null until init has run.
     */
    public static Application app = null;
    public static Builder builder = null;

    /**
     * Keeps the given builder object itself and may change its minHeight, so the caller's builder
     * changes as well. A null dialogBuilder throws NullPointerException at the minHeight check,
     * after both fields have already been assigned.
     */
    public static void init(Application application, Builder dialogBuilder) {
        app = application;
        builder = dialogBuilder;
        // no minimum height given: fall back to the 48dp dimension
        if (builder.minHeight < 0) {
            builder.minHeight = ResUtils.getDimension(DimenRes.dp48);
        }
    }

    /**
     * Every setter returns this so calls can be chained. Any field not set keeps Java's default of
     * 0, except those given values below.
     */
    public static class Builder {
        public int width;
        public int height;
        public int textColor;
        public int backgroundColor;
        public int radius;
        public int marginTop;
        public int marginBottom;
        public int marginStart;
        public int marginEnd;
        public int padding;
        public int offsetX;
        public int offsetY;
        public boolean cancelable = true;
        /**
         * A negative value means unset, and init replaces it with the 48dp size. A value of 0
         * counts as set and is kept.
         */
        public int minHeight = -1;
        public boolean fullScreen = false;
        public int rootBackgroundRes;
        public int confirmBackground;
        public int cancelBackground;
        public int firstConfirmBg;
        public int bottomButtonBackground;
        public int buttonTextColor;
        public int diamondTextColor;
        public int titleColor;
        public int switchOnColor;
        /**
         * Heights in pixels, applied only when above 0.
         */
        public int buttonHeight;
        public int diamondButtonHeight;
        public int diamondIconRes;
        public int videoIcon;
        public int deleteIconRes;
        public int selectedItemBackgroundRes;
        /**
         * -1 lets the last grid tile keep its own background.
         */
        public int lastItemBackgroundRes = -1;
        public boolean dimBackground;
        public boolean shadowEnabled = false;

        public Builder() {
            textColor = Colors.white;
            backgroundColor = Colors.white;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setOffset(int x, int y) {
            this.offsetX = x;
            this.offsetY = y;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMarginTop(int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public Builder setMarginStart(int marginStart) {
            this.marginStart = marginStart;
            return this;
        }

        public Builder setMarginEnd(int marginEnd) {
            this.marginEnd = marginEnd;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

    }

    /**
     * Theme drawables shared by the pickers, set by the application with the builder.
     */
    public static class ThemeDrawables {
        public static int itemBackground;
    }
}
