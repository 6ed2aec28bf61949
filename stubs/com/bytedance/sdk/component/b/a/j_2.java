// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the HTTP client and its call, signatures only.
package com.bytedance.sdk.component.b.a;

import java.io.IOException;

public interface j_2 {
    Call a(l_2 request);

    interface Call {
        n_2 a() throws IOException;
    }
}
