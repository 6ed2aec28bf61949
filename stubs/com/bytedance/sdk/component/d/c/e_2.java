// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the image loader's configuration and its builder a_2, signatures only.
package com.bytedance.sdk.component.d.c;

import com.bytedance.sdk.component.d.d_2;

import java.util.concurrent.ExecutorService;

public class e_2 {

    public static class a_2 {
        public a_2 a(com.bytedance.sdk.component.d.c.a.a_2 cache) {
            return this;
        }

        public a_2 a(ExecutorService executor) {
            return this;
        }

        public a_2 a(d_2 fetcher) {
            return this;
        }

        public e_2 a() {
            return new e_2();
        }
    }
}
