/*
 * Assembles PlatformUseCase from the main repository, three platform collaborators (reporter,
 * monitor and checker) and the prefs store. The factory keeps one provider per dependency and
 * touches none of them until get(), which resolves all five and calls newInstance() with the
 * results. The prefs store type is also among MainRepositoryFactory's inputs, so both can receive
 * the same store when that provider returns a shared object.
 */
package app.factory;

import javax.inject.Provider;

public final class PlatformUseCaseFactory implements dagger.internal.Factory<PlatformUseCase> {
  public final Provider<MainRepository> mainRepositoryProvider;

  /**
   * The reporter, monitor and checker are three separate providers, each resolved on its own in
   * get().
   */
  public final Provider<platform.PlatformReporter> platformReporterProvider;

  public final Provider<platform.PlatformMonitor> platformMonitorProvider;

  public final Provider<platform.PlatformChecker> platformCheckerProvider;

  public final Provider<prefs.PrefsStore> prefsStoreProvider;

  public PlatformUseCaseFactory(Provider<MainRepository> mainRepositoryProvider,
      Provider<platform.PlatformReporter> platformReporterProvider,
      Provider<platform.PlatformMonitor> platformMonitorProvider,
      Provider<platform.PlatformChecker> platformCheckerProvider,
      Provider<prefs.PrefsStore> prefsStoreProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.platformReporterProvider = platformReporterProvider;
    this.platformMonitorProvider = platformMonitorProvider;
    this.platformCheckerProvider = platformCheckerProvider;
    this.prefsStoreProvider = prefsStoreProvider;
  }

  public static PlatformUseCaseFactory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<platform.PlatformReporter> platformReporterProvider,
      Provider<platform.PlatformMonitor> platformMonitorProvider,
      Provider<platform.PlatformChecker> platformCheckerProvider,
      Provider<prefs.PrefsStore> prefsStoreProvider) {
    return new PlatformUseCaseFactory(mainRepositoryProvider, platformReporterProvider, platformMonitorProvider, platformCheckerProvider, prefsStoreProvider);
  }

  /**
   * Takes ready objects in the constructor's order. The five types are distinct, so the compiler
   * rejects a misplaced argument.
   */
  public static PlatformUseCase newInstance(MainRepository mainRepository,
      platform.PlatformReporter platformReporter, platform.PlatformMonitor platformMonitor,
      platform.PlatformChecker platformChecker, prefs.PrefsStore prefsStore) {
    return new PlatformUseCase(mainRepository, platformReporter, platformMonitor, platformChecker, prefsStore);
  }

  @Override
  public PlatformUseCase get() {
    // Order of resolution follows the argument list, and a failure in any provider leaves no use
    // case built.
    return newInstance(mainRepositoryProvider.get(), platformReporterProvider.get(), platformMonitorProvider.get(), platformCheckerProvider.get(), prefsStoreProvider.get());
  }
}
