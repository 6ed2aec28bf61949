package ads.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.galnono.ad.PlayAdapter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import ads.config.NativeAdStyle;
import app.ads.AdProxy;
import app.ads.AdProxyListener;

/**
 * Abstract base class that dispatches ad operations to the registered ad proxies.
 */
public abstract class AdProvider {

    public List<AdProxy> adapters = new ArrayList<>();

    /**
     * Read only by isAnyReady, under its own lock rather than the adapters lock.
     */
    public List<AdProxy> initializedAdapters = new ArrayList<>();

    public AdProxyListener adListener;

    /**
     * Instantiates the PlayAdapter through its declared constructor, falling back to a no-op provider.
     */
    public static AdProvider createAdapter(Context context) {
        try {
            Constructor<PlayAdapter> ctor = PlayAdapter.class.getDeclaredConstructor(Context.class);
            // Allows a non-public constructor to be used.
            ctor.setAccessible(true);
            return ctor.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
            // Any Exception during lookup or construction yields a provider with no adapters,
            // never null.
            return new NoOpAdProvider();
        }
    }

    /**
     * Sets the enable state of all adapters of the given proxy type.
     */
    public void setEnabledForType(int proxyType, boolean enabled) {
        synchronized (adapters) {
            for (AdProxy a : adapters) {
                if (proxyType == a.getProxyType()) {
                    a.setEnabled(enabled);
                }
            }
        }
    }

    /**
     * Returns the live list, and the lock is released on return. Callers that iterate it must
     * synchronize on it themselves.
     */
    public List<AdProxy> getAdapters() {
        synchronized (adapters) {
            return adapters;
        }
    }

    /**
     * Get list of adapters to consult for the given ad type and entrance.
     */
    public List<AdProxy> getAdaptersFor(int adType, int entranceType) {
        // Ignores both arguments and returns every adapter in list order. That order is the
        // priority that showAd and hasAdFor follow, and subclasses may override this to filter or
        // reorder.
        synchronized (adapters) {
            return adapters;
        }
    }

    public boolean isAnyReady() {
        // True if any initialized adapter is enabled. An empty list gives false.
        synchronized (initializedAdapters) {
            boolean ret = false;
            for (AdProxy a: initializedAdapters) {
                ret = a.isEnabled();
                if (ret) break;
            }
            return ret;
        }
    }

    /**
     * @return true if any adapter has an ad loaded for the given type and entrance.
     */
    public boolean hasAdFor(int adType, int entranceType) {
        synchronized (adapters) {
            List<AdProxy> byPriority = getAdaptersFor(adType, entranceType);
            for (AdProxy a: byPriority) {
                boolean ret = a.isAdLoaded(adType, entranceType);
                if (ret) return true;
            }
        }
        return false;
    }

    public void loadAdFor(int adType, int entranceType) {
        synchronized (adapters) {
            // This local hides the adapters field, but the lock is still taken on the field.
            List<AdProxy> adapters = getAdaptersFor(adType, entranceType);
            for (AdProxy a: adapters) {
                a.loadAd(adType, entranceType);
            }
        }
    }

    public abstract void setSdkConfig(String proxyCodes, boolean isTest);

    public void pauseAll() {
        synchronized (adapters) {
            for (AdProxy a : adapters) {
                a.onPause();
            }
        }
    }

    public void resumeAll() {
        synchronized (adapters) {
            for (AdProxy a : adapters) {
                a.onResume();
            }
        }
    }

    /**
     * Sets up all adapters of the given proxy type.
     */
    public void setAdapterConfig(int proxyType, AppIdHolder appIdHolder, List<AdEntrance> entrances, boolean autoLoad) {
        synchronized (adapters) {
            for (final AdProxy adapter : adapters) {
                if (adapter.getProxyType() == proxyType) {
                    adapter.setup(appIdHolder, entrances, autoLoad);
                }
            }
        }
    }

    public void setActivity(Activity activity, int productId) {
        synchronized (adapters) {
            for (AdProxy adapter : adapters) {
                adapter.onActivityStart(activity, productId);
            }
        }
    }

    public void setListener(AdProxyListener adListener) {
        synchronized (adapters) {
            this.adListener = adListener;
            for(AdProxy adapter : adapters) {
                adapter.setListener(adListener);
            }
        }
    }

    public void setNativeAdStyle(int type, int entranceType, NativeAdStyle style) {
        synchronized (adapters) {
            for(AdProxy adapter : adapters) {
                adapter.setNativeAdStyle(type, entranceType, style);
            }
        }
    }

    /**
     * Shows an ad from the first adapter that has one loaded for the given type and entrance.
     *
     * @return <tt>true</tt> if an ad is shown.
     */
    public boolean showAd(Activity activity, ViewGroup container, int adType, int entranceType, boolean ignoreDiscard) {
        // getAdaptersFor runs before the lock is taken; showAdFromAdapters then iterates under it.
        List<AdProxy> byPriority =  getAdaptersFor(adType, entranceType);
        return showAdFromAdapters(byPriority, activity, container, adType, entranceType, ignoreDiscard);
    }

    public boolean showAdFromAdapters(List<AdProxy> byPriority, Activity activity, ViewGroup container, int adType, int entranceType, boolean ignoreDiscard) {
        synchronized (adapters) {
            for (AdProxy a: byPriority) {
                boolean isLoaded = a.isAdLoaded(adType, entranceType);
                // Picks the first adapter with a loaded ad, which must also pass hasAd unless
                // ignoreDiscard is true. Its showAd result is returned as is, so a failed show
                // does not fall through to the next adapter.
                if (isLoaded && (ignoreDiscard || a.hasAd(adType, entranceType))) {
                    return a.showAd(activity, container, adType, entranceType);
                }
            }
        }
        return false;
    }
}
