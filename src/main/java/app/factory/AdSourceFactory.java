/*
 * Wraps an AdSdkManager from its provider in a new AdSource on each get() call, using
 * newInstance() for the construction.
 */
package app.factory;

import javax.inject.Provider;

import ads.AdSdkManager;

public final class AdSourceFactory implements dagger.internal.Factory<AdSource> {
  public final Provider<AdSdkManager> adSdkManagerProvider;

  public AdSourceFactory(Provider<AdSdkManager> adSdkManagerProvider) {
    this.adSdkManagerProvider = adSdkManagerProvider;
  }

  public static AdSourceFactory create(Provider<AdSdkManager> adSdkManagerProvider) {
    return new AdSourceFactory(adSdkManagerProvider);
  }

  public static AdSource newInstance(AdSdkManager adSdkManager) {
    return new AdSource(adSdkManager);
  }

  @Override
  public AdSource get() {
    // The manager is fetched at call time, not when the factory is created.
    return newInstance(adSdkManagerProvider.get());
  }
}
