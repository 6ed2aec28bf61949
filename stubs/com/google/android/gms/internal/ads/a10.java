// Stand-in for the obfuscated Google Mobile Ads internal message-info type that o00 hands out: no members.
package com.google.android.gms.internal.ads;

public interface a10 {
}
