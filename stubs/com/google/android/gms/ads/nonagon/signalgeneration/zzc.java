// Stand-in for the obfuscated Google Mobile Ads signal-generation owner of ads.signal.SignalCache: its cache
// limit and its list of evicted entries, signatures only.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.util.Pair;

import java.util.Collection;

public class zzc {
    public static int zza(zzc owner) {
        return 0;
    }

    public static Collection<Pair<String, String>> zzc(zzc owner) {
        return null;
    }
}
