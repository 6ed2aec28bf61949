// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the image loader's configuration and its builder a, signatures only.
package com.bytedance.sdk.component.d.c;

import com.bytedance.sdk.component.d.d;

import java.util.concurrent.ExecutorService;

public class e {

    public static class a {
        public a a(com.bytedance.sdk.component.d.c.a.a cache) {
            return this;
        }

        public a a(ExecutorService executor) {
            return this;
        }

        public a a(d fetcher) {
            return this;
        }

        public e a() {
            return new e();
        }
    }
}
