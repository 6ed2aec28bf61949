// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: an HTTP response (code, body, headers), signatures only.
package com.bytedance.sdk.component.b.a;

import java.io.IOException;

public interface n {
    int c();

    Body f();

    f g();

    interface Body {
        byte[] d() throws IOException;
    }
}
