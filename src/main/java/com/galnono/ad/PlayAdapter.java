/*
 * setSdkConfig walks the adapter list in constructor order, enabling and initialising each adapter
 * whose proxy code appears in the rule string and adding it to initializedAdapters once. It locks
 * adapters, then initializedAdapters inside that lock, so other code that takes both must lock
 * them in the same order.
 */
package com.galnono.ad;

import android.content.Context;

import ads.core.AdProvider;
import app.ads.AdMobProvider;
import app.ads.AdProxy;
import app.ads.AppLovinAdProvider;
import app.ads.FacebookAdProvider;
import app.ads.FvAdProvider;
import app.ads.PangleAdProvider;
import app.ads.UnityAdsNetwork;
import app.ads.YandexAds;

/**
 * The app's ad networks, in the order AbsProductBaseAd.initProxyGroups registers them. The list
 * order is the show priority, so the in-house cross-promotion comes last.
 */
public class PlayAdapter extends AdProvider {

    PlayAdapter(Context context) {
        adapters.add(new AdMobProvider(context));
        adapters.add(new FacebookAdProvider(context));
        // Unity takes an Activity; onActivityStart sets it later.
        adapters.add(new UnityAdsNetwork(null));
        adapters.add(new AppLovinAdProvider(context));
        adapters.add(new YandexAds(context));
        adapters.add(new PangleAdProvider(context));
        adapters.add(new FvAdProvider(context));
    }

    /**
     * proxyCodes is the remote rule's "ad" string, the proxy codes of the networks it allows (e.g.
     * "AFUPYT0"). Those are enabled and initialised; the others are never initialised, so they
     * have no ads.
     */
    @Override
    public void setSdkConfig(String proxyCodes, boolean isTest) {
        synchronized (adapters) {
            for (AdProxy adapter : adapters) {
                // indexOf is a substring test, so a code counts wherever it occurs in the string;
                // unlisted adapters are skipped, not disabled.
                if (proxyCodes.indexOf(adapter.getProxyCode()) >= 0) {
                    adapter.setEnabled(true);
                    // init runs on every call for a listed adapter, even one set up earlier; only
                    // the list entry is guarded against duplicates.
                    adapter.init(isTest);
                    synchronized (initializedAdapters) {
                        if (!initializedAdapters.contains(adapter)) {
                            initializedAdapters.add(adapter);
                        }
                    }
                }
            }
        }
    }
}
