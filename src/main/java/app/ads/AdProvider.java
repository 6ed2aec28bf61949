/*
 * Base for named ad providers kept in a process-wide static registry. getOrCreate searches that
 * registry under its lock and, on a miss, builds a provider through the caller's factory and
 * registers it, so a name resolved through it maps to a single instance. Each provider also owns a
 * listener list, which it appends to under that list's own lock.
 */
package app.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class AdProvider {
    public interface ProviderFactory {
        AdProvider createProvider(String name);
    }

    public interface ProviderListener {
        void onProviderOpened(int adType, int entranceType);

        void onProviderClosed(int adType, int entranceType);

        void onProviderRewarded(int adType, int entranceType);

        void onProviderImpression(int adType, int entranceType);

        void onProviderShowFailed(int adType, int entranceType);

        void onProviderClicked(int adType, int entranceType);

        void onAdLoaded(int type);
    }

    public Context context;
    public String name;
    public int type;

    public List<ProviderListener> listeners;
    public static List<AdProvider> providers = new ArrayList<>();

    public AdProvider(Context context, String name, int type) {
        this.name = name;
        this.type = type;
        this.context = context;
        this.listeners = new ArrayList<>();
    }

    /**
     * Lookup is a linear scan by exact name equality. With a null factory, a miss returns null and
     * registers nothing.
     */
    public static AdProvider getOrCreate(String name, ProviderFactory factory) {
        synchronized (AdProvider.providers) {
            for (AdProvider one: AdProvider.providers) {
                if (one.name.equals(name)) {
                    return one;
                }
            }

            if (factory != null) {
                AdProvider newOne = factory.createProvider(name);
                AdProvider.providers.add(newOne);
                return newOne;
            }
        }

        return null;
    }

    /**
     * Appends without any duplicate check, locking only this provider's list and not the registry.
     */
    public void addListener(ProviderListener one) {
        synchronized (this.listeners) {
            this.listeners.add(one);
        }
    }
}
