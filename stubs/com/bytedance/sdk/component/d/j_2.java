// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: an image request builder, signatures only.
package com.bytedance.sdk.component.d;

import com.bytedance.sdk.openadsdk.image.e_2;

public interface j_2 {
    j_2 a(e_2 part);

    j_2 a(int width);

    j_2 b(int height);

    j_2 a(String key);

    j_2 c(int maxHeight);

    j_2 d(int maxWidth);
}
