// Stand-in for a Pangle SDK internal under its obfuscated name, as ImageLoaderWrapper calls it: the image loader's network response (code, body, message, headers), signatures only.
package com.bytedance.sdk.component.d.b;

import com.bytedance.sdk.component.d.f;

import java.util.Map;

public class d<T> implements f {
    public d(int code, T body, String message, Map<String, String> headers) {
    }

    public d(int code, T body, String message) {
    }

    public void a(e stats) {
    }
}
