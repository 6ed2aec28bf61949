/*
 * A single-method callback, so a lambda can implement it; it returns nothing.
 */
package app.ads;

/**
 * Called when an ad of a type and entrance pair has loaded.
 */
public interface AdLoadListener {
    void onAdLoaded(int type, int enType);
}
