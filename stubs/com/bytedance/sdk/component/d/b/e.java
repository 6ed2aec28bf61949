// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the timings of a network request, signatures only.
package com.bytedance.sdk.component.d.b;

public class e {
    public void a(long time) {
    }

    public void b(long time) {
    }

    public void c(long time) {
    }
}
