/*
 * Builds AdEventUseCase objects for Dagger by keeping one Provider for each of the four
 * constructor dependencies and resolving them only when get() runs. The constructor and create()
 * just store the providers, so wiring the factory costs nothing and triggers no lookups. Every
 * get() call ends in a new AdEventUseCase.
 */
package app.factory;

import javax.inject.Provider;

import tracking.EventTracker;

import ads.AdSdkManager;

public final class AdEventUseCaseFactory implements dagger.internal.Factory<AdEventUseCase> {
  public final Provider<MainRepository> mainRepositoryProvider;

  public final Provider<AdSdkManager> adSdkManagerProvider;

  public final Provider<repository.SessionRepository> sessionRepositoryProvider;

  public final Provider<EventTracker> eventTrackerProvider;

  public AdEventUseCaseFactory(Provider<MainRepository> mainRepositoryProvider,
      Provider<AdSdkManager> adSdkManagerProvider,
      Provider<repository.SessionRepository> sessionRepositoryProvider,
      Provider<EventTracker> eventTrackerProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.adSdkManagerProvider = adSdkManagerProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static AdEventUseCaseFactory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<AdSdkManager> adSdkManagerProvider,
      Provider<repository.SessionRepository> sessionRepositoryProvider,
      Provider<EventTracker> eventTrackerProvider) {
    return new AdEventUseCaseFactory(mainRepositoryProvider, adSdkManagerProvider, sessionRepositoryProvider, eventTrackerProvider);
  }

  /**
   * Skips the providers entirely, so a caller that already holds the four objects, such as a test,
   * can build the use case directly.
   */
  public static AdEventUseCase newInstance(MainRepository mainRepository, AdSdkManager adSdkManager,
      repository.SessionRepository sessionRepository, EventTracker eventTracker) {
    return new AdEventUseCase(mainRepository, adSdkManager, sessionRepository, eventTracker);
  }

  @Override
  public AdEventUseCase get() {
    // Java evaluates these arguments left to right, so the providers are asked in declaration
    // order. Whether two calls share dependency objects depends on how those providers are scoped,
    // not on this class.
    return newInstance(mainRepositoryProvider.get(), adSdkManagerProvider.get(), sessionRepositoryProvider.get(), eventTrackerProvider.get());
  }
}
