// Stand-in for the Pangle SDK's cache folder lookup, as ImageLoaderWrapper calls it: signatures only.
package com.bytedance.sdk.openadsdk;

public class CacheDirFactory {
    public static String getImageCacheDir() {
        return null;
    }
}
