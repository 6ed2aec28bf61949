// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: an image request builder, signatures only.
package com.bytedance.sdk.component.d;

import com.bytedance.sdk.openadsdk.image.e;

public interface j {
    j a(e part);

    j a(int width);

    j b(int height);

    j a(String key);

    j c(int maxHeight);

    j d(int maxWidth);
}
