// Stand-in for the obfuscated Google Mobile Ads internal message base class that o00 looks up: signatures only.
package com.google.android.gms.internal.ads;

public abstract class zzgpm {
    public static <T extends zzgpm> T zzaC(Class<T> cls) {
        return null;
    }

    public abstract Object zzb(int method, Object arg0, Object arg1);
}
