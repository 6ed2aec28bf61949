/*
 * Single abstract method, so a lambda can implement it; the result is void.
 */
package app.ads;

/**
 * Called when an ad of a type and entrance pair is shown.
 */
public interface AdShownListener {
    void onAdShown(int type, int enType);
}
