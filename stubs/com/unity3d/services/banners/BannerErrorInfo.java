// Stand-in for a Unity Ads banner error (the stand-in reports "No fill" with it).
package com.unity3d.services.banners;

/**
 * Carries only a message here, while the Unity Ads class also gives an error code.
 */
public class BannerErrorInfo {
    public String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
