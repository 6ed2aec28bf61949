/*
 * A plain field holder with no constructor or logic, so colours and sizes start at 0 and
 * buttonBackground and typeface at null until the product assigns them.
 */
package ads.config;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * The look of a native ad: colours, text sizes, corner radius, typeface and button background,
 * handed from the product to the network adapters.
 */
public class NativeAdStyle {
    public int titleColor;
    public int textColor;
    public int bodyColor;
    public int buttonTextColor;
    public Drawable buttonBackground;
    public int backgroundColor;
    public float primaryTextSize;
    public int primaryTextColor;
    public float secondaryTextSize;
    public int secondaryTextColor;
    public int tertiaryTextColor;
    public float cornerRadius;
    public Typeface typeface;
}
