// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: closes a network response, signatures only.
package com.bytedance.sdk.component.d.c.c;

import com.bytedance.sdk.component.b.a.n;

public class b {
    public static void a(n response) {
    }
}
