// Stand-in for the Google Play services clock interface that ll reads: signatures only.
package com.google.android.gms.common.util;

public interface Clock {
    long elapsedRealtime();
}
