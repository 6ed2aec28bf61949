/*
 * A shared singleton that accepts only classes assignable to zzgpm. For those it returns the a10
 * obtained from zzgpm.zzaC(...).zzb(3, null, null).
 */
package com.google.android.gms.internal.ads;

public final class o00 implements b10 {

    public static final o00 a = new o00();

    @Override
    public final a10 a(Class cls) {
        if (!zzgpm.class.isAssignableFrom(cls)) {
            String typeName = String.valueOf(cls.getName());
            // Other classes are rejected with their name in the message, using the same test that
            // b applies.
            throw new IllegalArgumentException(typeName.length() != 0 ? "Unsupported message type: ".concat(typeName) : new String("Unsupported message type: "));
        }
        try {
            return (a10) zzgpm.zzaC(cls.asSubclass(zzgpm.class)).zzb(3, null, null);
        } catch (Exception e) {
            String typeName = String.valueOf(cls.getName());
            // Any failure in the lookup or the cast is rethrown wrapped, keeping the cause.
            throw new RuntimeException(typeName.length() != 0 ? "Unable to get message info for ".concat(typeName) : new String("Unable to get message info for "), e);
        }
    }

    @Override
    public final boolean b(Class cls) {
        return zzgpm.class.isAssignableFrom(cls);
    }

    public static o00 c() {
        return a;
    }
}
