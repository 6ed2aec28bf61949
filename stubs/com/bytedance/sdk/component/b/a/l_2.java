// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: an HTTP request and its builder a_2, signatures only.
package com.bytedance.sdk.component.b.a;

public class l_2 {

    public static class a_2 {
        public a_2 a(String url) {
            return this;
        }

        public a_2 a() {
            return this;
        }

        public l_2 b() {
            return new l_2();
        }
    }
}
