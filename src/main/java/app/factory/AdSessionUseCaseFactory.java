/*
 * Produces AdSessionUseCase objects from the main repository, the ad SDK manager, the session
 * repository and the event tracker, which are the same four types AdEventUseCaseFactory uses. The
 * factory holds only providers; get() resolves each one and passes the values through
 * newInstance() to the use case constructor. No instance is kept, so each request for the use case
 * yields a new one.
 */
package app.factory;

import javax.inject.Provider;

import tracking.EventTracker;

import ads.AdSdkManager;

public final class AdSessionUseCaseFactory implements dagger.internal.Factory<AdSessionUseCase> {
  public final Provider<MainRepository> mainRepositoryProvider;

  public final Provider<AdSdkManager> adSdkManagerProvider;

  public final Provider<repository.SessionRepository> sessionRepositoryProvider;

  public final Provider<EventTracker> eventTrackerProvider;

  public AdSessionUseCaseFactory(Provider<MainRepository> mainRepositoryProvider,
      Provider<AdSdkManager> adSdkManagerProvider,
      Provider<repository.SessionRepository> sessionRepositoryProvider,
      Provider<EventTracker> eventTrackerProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.adSdkManagerProvider = adSdkManagerProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static AdSessionUseCaseFactory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<AdSdkManager> adSdkManagerProvider,
      Provider<repository.SessionRepository> sessionRepositoryProvider,
      Provider<EventTracker> eventTrackerProvider) {
    return new AdSessionUseCaseFactory(mainRepositoryProvider, adSdkManagerProvider, sessionRepositoryProvider, eventTrackerProvider);
  }

  /**
   * Static and provider-free, so other code can construct the use case from objects it already
   * has.
   */
  public static AdSessionUseCase newInstance(MainRepository mainRepository, AdSdkManager adSdkManager,
      repository.SessionRepository sessionRepository, EventTracker eventTracker) {
    return new AdSessionUseCase(mainRepository, adSdkManager, sessionRepository, eventTracker);
  }

  @Override
  public AdSessionUseCase get() {
    // A provider that throws here aborts the whole construction, and no partial use case is
    // returned.
    return newInstance(mainRepositoryProvider.get(), adSdkManagerProvider.get(), sessionRepositoryProvider.get(), eventTrackerProvider.get());
  }
}
