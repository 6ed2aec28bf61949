// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the holder of the SDK's HTTP client, signatures only.
package com.bytedance.sdk.openadsdk.k;

import com.bytedance.sdk.component.b.a.j_2;

public class c_2 {
    public static c_2 a() {
        return null;
    }

    public c_2 b() {
        return null;
    }

    public j_2 e() {
        return null;
    }
}
