// Stand-in for the obfuscated Google Mobile Ads internal message-info factory interface that o00 implements:
// signatures only.
package com.google.android.gms.internal.ads;

public interface b10 {
    a10 a(Class cls);

    boolean b(Class cls);
}
