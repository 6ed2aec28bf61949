// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the holder of the SDK's HTTP client, signatures only.
package com.bytedance.sdk.openadsdk.k;

import com.bytedance.sdk.component.b.a.j;

public class c {
    public static c a() {
        return null;
    }

    public c b() {
        return null;
    }

    public j e() {
        return null;
    }
}
