/*
 * A single callback for when an ad of a given type and entrance closes.
 */
package app.ads;

public interface AdStatusListener {
    void onAdClosed(int type, int enType);
}
