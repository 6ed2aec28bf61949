/*
 * Pairs a value with an expiry time taken from the given clock.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.common.util.Clock;

public final class ll {

    public final zzfwm a;

    // Elapsed-realtime moment after which this entry counts as expired
    public final long b;

    public final Clock c;

    public ll(zzfwm value, long delayMillis, Clock clock) {
        this.a = value;
        this.c = clock;
        this.b = clock.elapsedRealtime() + delayMillis;
    }

    /**
     * True only once elapsed time is strictly past b. For example, with b = 1500, this is false at
     * 1500 and true at 1501.
     */
    public final boolean a() {
        return this.b < this.c.elapsedRealtime();
    }
}
