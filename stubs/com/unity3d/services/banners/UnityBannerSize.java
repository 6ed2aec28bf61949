// Stand-in for the Unity Ads banner size.
package com.unity3d.services.banners;

import android.content.Context;

public class UnityBannerSize {
    /**
     * Ignores the context and carries no width or height, unlike Unity Ads.
     */
    public static UnityBannerSize getDynamicSize(Context context) {
        return new UnityBannerSize();
    }
}
