// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the image loader, signatures only.
package com.bytedance.sdk.component.d;

import java.io.InputStream;

public interface n {
    j a(String url);

    InputStream a(String url, String cacheType);

    boolean a(String url, String cacheType, String cacheKey);
}
