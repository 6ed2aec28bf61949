/*
 * Bundles a proxy type with its app id holder, which may be null, and the entrances filled with
 * that type's unit ids, for registerAdUnits.
 */
package ads.core;

import java.util.List;

public class ProxyGroup {
    public int proxyType;
    public List<AdEntrance> entrances;
    public AppIdHolder appIdHolder;

    public ProxyGroup(int proxyType, AppIdHolder appIdHolder, List<AdEntrance> entrances){
        this.proxyType = proxyType;
        this.appIdHolder = appIdHolder;
        this.entrances = entrances;
    }
}
