/*
 * Assembles AdNetworkShowUseCase instances the same way AdNetworkLoadUseCaseFactory assembles its
 * load counterpart, from main and content repositories, the ad network manager and the event
 * tracker. The providers are stored untouched at construction and are queried only inside get(),
 * which forwards the four results to newInstance() and so to the use case constructor. Repeated
 * get() calls give distinct use case objects, while the dependencies they receive are whatever the
 * providers return each time.
 */
package app.factory;

import javax.inject.Provider;

import tracking.EventTracker;

import adnetwork.AdNetworkManager;

public final class AdNetworkShowUseCaseFactory implements dagger.internal.Factory<AdNetworkShowUseCase> {
  public final Provider<MainRepository> mainRepositoryProvider;

  public final Provider<repository.ContentRepository> contentRepositoryProvider;

  public final Provider<AdNetworkManager> adNetworkManagerProvider;

  public final Provider<EventTracker> eventTrackerProvider;

  public AdNetworkShowUseCaseFactory(Provider<MainRepository> mainRepositoryProvider,
      Provider<repository.ContentRepository> contentRepositoryProvider,
      Provider<AdNetworkManager> adNetworkManagerProvider, Provider<EventTracker> eventTrackerProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.adNetworkManagerProvider = adNetworkManagerProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static AdNetworkShowUseCaseFactory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<repository.ContentRepository> contentRepositoryProvider,
      Provider<AdNetworkManager> adNetworkManagerProvider, Provider<EventTracker> eventTrackerProvider) {
    return new AdNetworkShowUseCaseFactory(mainRepositoryProvider, contentRepositoryProvider, adNetworkManagerProvider, eventTrackerProvider);
  }

  /**
   * Needs no Dagger machinery, only finished dependency objects, so it is the route for building
   * the use case by hand.
   */
  public static AdNetworkShowUseCase newInstance(MainRepository mainRepository,
      repository.ContentRepository contentRepository, AdNetworkManager adNetworkManager,
      EventTracker eventTracker) {
    return new AdNetworkShowUseCase(mainRepository, contentRepository, adNetworkManager, eventTracker);
  }

  @Override
  public AdNetworkShowUseCase get() {
    // Resolves all four providers eagerly, in left-to-right order, before the use case exists.
    return newInstance(mainRepositoryProvider.get(), contentRepositoryProvider.get(), adNetworkManagerProvider.get(), eventTrackerProvider.get());
  }
}
