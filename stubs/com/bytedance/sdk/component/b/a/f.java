// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the headers of an HTTP response (count, name, value), signatures only.
package com.bytedance.sdk.component.b.a;

public interface f {
    int a();

    String a(int index);

    String b(int index);
}
