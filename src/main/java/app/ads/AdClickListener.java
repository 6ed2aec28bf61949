package app.ads;

/**
 * Called when an ad of a type and entrance pair is shown.
 */
public interface AdClickListener {
    void onAdShown(int type, int enType);
}
