/*
 * Assembles AdNetworkLoadUseCase instances from four providers, which hold the main and content
 * repositories, the ad network manager and the event tracker. create() and the constructor only
 * capture the providers; get() asks each one for a value and hands the results to newInstance(),
 * which calls the use case constructor. It takes the same four dependency types as
 * AdNetworkShowUseCaseFactory, so both use cases can draw on the same AdNetworkManager when its
 * provider returns a shared object.
 */
package app.factory;

import javax.inject.Provider;

import tracking.EventTracker;

import adnetwork.AdNetworkManager;

public final class AdNetworkLoadUseCaseFactory implements dagger.internal.Factory<AdNetworkLoadUseCase> {
  public final Provider<MainRepository> mainRepositoryProvider;

  public final Provider<repository.ContentRepository> contentRepositoryProvider;

  public final Provider<AdNetworkManager> adNetworkManagerProvider;

  public final Provider<EventTracker> eventTrackerProvider;

  public AdNetworkLoadUseCaseFactory(Provider<MainRepository> mainRepositoryProvider,
      Provider<repository.ContentRepository> contentRepositoryProvider,
      Provider<AdNetworkManager> adNetworkManagerProvider, Provider<EventTracker> eventTrackerProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.adNetworkManagerProvider = adNetworkManagerProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static AdNetworkLoadUseCaseFactory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<repository.ContentRepository> contentRepositoryProvider,
      Provider<AdNetworkManager> adNetworkManagerProvider, Provider<EventTracker> eventTrackerProvider) {
    return new AdNetworkLoadUseCaseFactory(mainRepositoryProvider, contentRepositoryProvider, adNetworkManagerProvider, eventTrackerProvider);
  }

  /**
   * Argument order must match the AdNetworkLoadUseCase constructor. All four types differ, so a
   * swap fails to compile rather than silently miswiring.
   */
  public static AdNetworkLoadUseCase newInstance(MainRepository mainRepository,
      repository.ContentRepository contentRepository, AdNetworkManager adNetworkManager,
      EventTracker eventTracker) {
    return new AdNetworkLoadUseCase(mainRepository, contentRepository, adNetworkManager, eventTracker);
  }

  @Override
  public AdNetworkLoadUseCase get() {
    // Each call makes a new use case; nothing is cached here.
    return newInstance(mainRepositoryProvider.get(), contentRepositoryProvider.get(), adNetworkManagerProvider.get(), eventTrackerProvider.get());
  }
}
