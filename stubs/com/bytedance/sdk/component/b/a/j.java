// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the HTTP client and its call, signatures only.
package com.bytedance.sdk.component.b.a;

import java.io.IOException;

public interface j {
    Call a(l request);

    interface Call {
        n a() throws IOException;
    }
}
