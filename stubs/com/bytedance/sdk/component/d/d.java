// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the image loader's network fetcher, signatures only.
package com.bytedance.sdk.component.d;

public interface d {
    f a(e request);
}
