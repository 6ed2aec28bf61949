/*
 * Builds MainUseCase, the widest consumer in this package, from thirteen dependencies that span
 * repositories, configuration, scheduling, state, storage, settings, platform data, tracking and
 * the ad network manager. The constructor and create() only record the thirteen providers. get()
 * resolves twelve of them immediately but forwards the cache repository provider unresolved, so
 * MainUseCase decides when, and whether, to obtain a CacheRepository. StateStore and
 * StorageAccess, which StateStoreFactory and StorageAccessFactory build, are among the resolved
 * values, so one get() can set off a chain of nested constructions.
 */
package app.factory;

import javax.inject.Provider;

import platform.PlatformInfo;

import settings.SettingsFlags;
import settings.SettingsStore;

import adnetwork.AdNetworkManager;

public final class MainUseCaseFactory implements dagger.internal.Factory<MainUseCase> {
  public final Provider<MainRepository> mainRepositoryProvider;

  public final Provider<repository.RecordRepository> recordRepositoryProvider;

  /**
   * Never called inside this class; the provider itself is what reaches MainUseCase.
   */
  public final Provider<repository.CacheRepository> cacheRepositoryProvider;

  public final Provider<config.AppConfig> appConfigProvider;

  public final Provider<scheduler.TaskScheduler> taskSchedulerProvider;

  /**
   * Resolving this can build a StateStore, which in turn needs its own StorageAccess from its own
   * provider.
   */
  public final Provider<StateStore> stateStoreProvider;

  public final Provider<StorageAccess> storageAccessProvider;

  public final Provider<SettingsStore> settingsStoreProvider;

  public final Provider<SettingsFlags> settingsFlagsProvider;

  public final Provider<PlatformInfo> platformInfoProvider;

  public final Provider<repository.UserRepository> userRepositoryProvider;

  public final Provider<tracking.EventTracker> eventTrackerProvider;

  public final Provider<AdNetworkManager> adNetworkManagerProvider;

  public MainUseCaseFactory(Provider<MainRepository> mainRepositoryProvider,
      Provider<repository.RecordRepository> recordRepositoryProvider,
      Provider<repository.CacheRepository> cacheRepositoryProvider,
      Provider<config.AppConfig> appConfigProvider,
      Provider<scheduler.TaskScheduler> taskSchedulerProvider,
      Provider<StateStore> stateStoreProvider, Provider<StorageAccess> storageAccessProvider,
      Provider<SettingsStore> settingsStoreProvider, Provider<SettingsFlags> settingsFlagsProvider,
      Provider<PlatformInfo> platformInfoProvider,
      Provider<repository.UserRepository> userRepositoryProvider,
      Provider<tracking.EventTracker> eventTrackerProvider,
      Provider<AdNetworkManager> adNetworkManagerProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
    this.appConfigProvider = appConfigProvider;
    this.taskSchedulerProvider = taskSchedulerProvider;
    this.stateStoreProvider = stateStoreProvider;
    this.storageAccessProvider = storageAccessProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.settingsFlagsProvider = settingsFlagsProvider;
    this.platformInfoProvider = platformInfoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.adNetworkManagerProvider = adNetworkManagerProvider;
  }

  /**
   * Thirteen positional parameters whose types are all distinct, so a mistaken order is a compile
   * error rather than a silent miswiring.
   */
  public static MainUseCaseFactory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<repository.RecordRepository> recordRepositoryProvider,
      Provider<repository.CacheRepository> cacheRepositoryProvider,
      Provider<config.AppConfig> appConfigProvider,
      Provider<scheduler.TaskScheduler> taskSchedulerProvider,
      Provider<StateStore> stateStoreProvider, Provider<StorageAccess> storageAccessProvider,
      Provider<SettingsStore> settingsStoreProvider, Provider<SettingsFlags> settingsFlagsProvider,
      Provider<PlatformInfo> platformInfoProvider,
      Provider<repository.UserRepository> userRepositoryProvider,
      Provider<tracking.EventTracker> eventTrackerProvider,
      Provider<AdNetworkManager> adNetworkManagerProvider) {
    return new MainUseCaseFactory(mainRepositoryProvider, recordRepositoryProvider, cacheRepositoryProvider, appConfigProvider, taskSchedulerProvider, stateStoreProvider, storageAccessProvider, settingsStoreProvider, settingsFlagsProvider, platformInfoProvider, userRepositoryProvider, eventTrackerProvider, adNetworkManagerProvider);
  }

  /**
   * The third parameter is a Provider, not a CacheRepository, which lets the use case defer or
   * repeat that lookup. A caller building by hand must pass a provider here.
   */
  public static MainUseCase newInstance(MainRepository mainRepository, repository.RecordRepository recordRepository, Provider<repository.CacheRepository> cacheRepositoryProvider, config.AppConfig appConfig, scheduler.TaskScheduler taskScheduler, StateStore stateStore, StorageAccess storageAccess, SettingsStore settingsStore, SettingsFlags settingsFlags, PlatformInfo platformInfo, repository.UserRepository userRepository, tracking.EventTracker eventTracker, AdNetworkManager adNetworkManager) {
    return new MainUseCase(mainRepository, recordRepository, cacheRepositoryProvider, appConfig, taskScheduler, stateStore, storageAccess, settingsStore, settingsFlags, platformInfo, userRepository, eventTracker, adNetworkManager);
  }

  @Override
  public MainUseCase get() {
    // Only cacheRepositoryProvider lacks .get(); a .get() added here would no longer compile
    // against newInstance(), because that parameter expects a Provider. The other twelve lookups
    // run in order from left to right.
    return newInstance(mainRepositoryProvider.get(), recordRepositoryProvider.get(), cacheRepositoryProvider, appConfigProvider.get(), taskSchedulerProvider.get(), stateStoreProvider.get(), storageAccessProvider.get(), settingsStoreProvider.get(), settingsFlagsProvider.get(), platformInfoProvider.get(), userRepositoryProvider.get(), eventTrackerProvider.get(), adNetworkManagerProvider.get());
  }
}
