// Stand-in for an AppLovin MAX error (the stand-ins report "No fill" with it).
package com.applovin.mediation;

public class MaxError {
    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
