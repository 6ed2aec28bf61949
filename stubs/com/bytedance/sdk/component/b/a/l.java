// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: an HTTP request and its builder a, signatures only.
package com.bytedance.sdk.component.b.a;

public class l {

    public static class a {
        public a a(String url) {
            return this;
        }

        public a a() {
            return this;
        }

        public l b() {
            return new l();
        }
    }
}
