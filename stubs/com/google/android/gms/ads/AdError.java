// Stand-in for a Google Mobile Ads error.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Just the message here; Google's AdError gives JSON with its code and domain.
        return message;
    }
}
