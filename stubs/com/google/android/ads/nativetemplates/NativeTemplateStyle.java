// Stand-in for the native-ad template style and its builder, with the setters the callers use.
package com.google.android.ads.nativetemplates;

import android.graphics.Typeface;

public class NativeTemplateStyle {

    public static class Builder {
        /**
         * Every setter here drops its value, so build() gives an empty style; the templates
         * library keeps each one.
         */
        public Builder withMainBackgroundColor(int backgroundColor) {
            return this;
        }

        public Builder withPrimaryTextSize(float primaryTextSize) {
            return this;
        }

        public Builder withPrimaryTextTypefaceColor(int primaryTextColor) {
            return this;
        }

        public Builder withSecondaryTextSize(float secondaryTextSize) {
            return this;
        }

        public Builder withSecondaryTextTypefaceColor(int secondaryTextColor) {
            return this;
        }

        public Builder withCornerRadius(float cornerRadius) {
            return this;
        }

        public Builder withTertiaryTextTypefaceColor(int tertiaryTextColor) {
            return this;
        }

        public Builder withTypeface(Typeface typeface) {
            return this;
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
