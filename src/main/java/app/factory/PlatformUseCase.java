/*
 * Four platform and preference dependencies pass through the constructor unused; instances are
 * empty.
 */
package app.factory;

/**
 * Built by {@link PlatformUseCaseFactory}; only the constructor it calls.
 */
public final class PlatformUseCase {
  public PlatformUseCase(MainRepository mainRepository, platform.PlatformReporter platformReporter,
      platform.PlatformMonitor platformMonitor, platform.PlatformChecker platformChecker,
      prefs.PrefsStore prefsStore) {
  }
}
