// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: an image of an ad (url, width, height, cache key), signatures only.
package com.bytedance.sdk.openadsdk.core.model;

public interface n {
    String a();

    int b();

    int c();

    String g();
}
