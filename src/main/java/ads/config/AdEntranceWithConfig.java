/*
 * Adds a NativeAdStyle and an autoRefresh flag to an AdEntrance built from the same type and
 * entrance; the style object is kept by reference, not copied.
 */
package ads.config;

import ads.core.AdEntrance;

/**
 * A native entrance with its look, and whether the adapter reloads it after each show.
 */
public class AdEntranceWithConfig extends AdEntrance {
    public NativeAdStyle styles;
    public boolean autoRefresh;

    public AdEntranceWithConfig(int adType, int entranceType, NativeAdStyle styles, boolean autoRefresh) {
        super(adType, entranceType);
        this.styles = styles;
        this.autoRefresh = autoRefresh;
    }
}
