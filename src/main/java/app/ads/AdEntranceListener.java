package app.ads;

/**
 * Called when the entrance for an ad type and entrance pair changes.
 */
public interface AdEntranceListener {
    void onEntranceChanged(int type, int enType);
}
