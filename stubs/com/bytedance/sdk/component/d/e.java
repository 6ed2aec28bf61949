// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: a network request of the image loader (url and two flags), signatures only.
package com.bytedance.sdk.component.d;

public interface e {
    String a();

    boolean b();

    boolean c();
}
