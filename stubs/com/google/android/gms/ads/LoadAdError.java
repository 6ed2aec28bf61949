// Stand-in for a Google Mobile Ads load error (the stand-ins report "No fill" with it).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * Message only here; Google's load error also has a code, domain and response info.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
