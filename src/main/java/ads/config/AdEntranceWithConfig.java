package ads.config;

import ads.callback.AdRequestCallback;
import ads.core.AdEntrance;

/**
 * A native entrance with its look, and whether the adapter reloads it after each show.
 */
public class AdEntranceWithConfig extends AdEntrance {
    public AdRequestCallback styles;
    public boolean autoRefresh;

    public AdEntranceWithConfig(int proxyType, int entranceType, AdRequestCallback styles, boolean autoRefresh) {
        super(proxyType, entranceType);
        this.styles = styles;
        this.autoRefresh = autoRefresh;
    }
}
