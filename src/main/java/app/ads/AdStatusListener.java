package app.ads;

/**
 * Called when the status of an ad type and entrance pair changes.
 */
public interface AdStatusListener {
    void onAdStatusChanged(int type, int enType);
}
