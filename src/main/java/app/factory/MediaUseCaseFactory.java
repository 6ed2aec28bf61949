/*
 * Creates MediaUseCase objects from the main repository, platform information, a media loader, the
 * ad network configuration, the event tracker and a boolean switch. As with the other factories,
 * the providers are kept unresolved until get(), which reads all six and passes them through
 * newInstance() to the constructor. The switch is a boxed Boolean from its provider, turned into a
 * primitive for the use case, so its value is fixed per built instance.
 */
package app.factory;

import javax.inject.Provider;

import platform.PlatformInfo;

import tracking.EventTracker;

public final class MediaUseCaseFactory implements dagger.internal.Factory<MediaUseCase> {
  public final Provider<MainRepository> mainRepositoryProvider;

  public final Provider<PlatformInfo> platformInfoProvider;

  public final Provider<media.MediaLoader> mediaLoaderProvider;

  public final Provider<adnetwork.AdNetworkConfig> adNetworkConfigProvider;

  public final Provider<EventTracker> eventTrackerProvider;

  /**
   * Unboxed on every get(). A null result throws NullPointerException before any MediaUseCase is
   * made.
   */
  public final Provider<Boolean> enabledProvider;

  public MediaUseCaseFactory(Provider<MainRepository> mainRepositoryProvider,
      Provider<PlatformInfo> platformInfoProvider, Provider<media.MediaLoader> mediaLoaderProvider,
      Provider<adnetwork.AdNetworkConfig> adNetworkConfigProvider,
      Provider<EventTracker> eventTrackerProvider, Provider<Boolean> enabledProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.platformInfoProvider = platformInfoProvider;
    this.mediaLoaderProvider = mediaLoaderProvider;
    this.adNetworkConfigProvider = adNetworkConfigProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.enabledProvider = enabledProvider;
  }

  public static MediaUseCaseFactory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<PlatformInfo> platformInfoProvider, Provider<media.MediaLoader> mediaLoaderProvider,
      Provider<adnetwork.AdNetworkConfig> adNetworkConfigProvider,
      Provider<EventTracker> eventTrackerProvider, Provider<Boolean> enabledProvider) {
    return new MediaUseCaseFactory(mainRepositoryProvider, platformInfoProvider, mediaLoaderProvider, adNetworkConfigProvider, eventTrackerProvider, enabledProvider);
  }

  /**
   * The single boolean is the only parameter that can take a plain literal, which makes this handy
   * for building enabled and disabled variants directly.
   */
  public static MediaUseCase newInstance(MainRepository mainRepository, PlatformInfo platformInfo,
      media.MediaLoader mediaLoader, adnetwork.AdNetworkConfig adNetworkConfig,
      EventTracker eventTracker, boolean enabled) {
    return new MediaUseCase(mainRepository, platformInfo, mediaLoader, adNetworkConfig, eventTracker, enabled);
  }

  @Override
  public MediaUseCase get() {
    // The media loader and the ad network config are read fresh per call, so each new use case
    // reflects the providers' current answers.
    return newInstance(mainRepositoryProvider.get(), platformInfoProvider.get(), mediaLoaderProvider.get(), adNetworkConfigProvider.get(), eventTrackerProvider.get(), enabledProvider.get());
  }
}
