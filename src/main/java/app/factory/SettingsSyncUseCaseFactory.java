/*
 * Builds SettingsSyncUseCase from the main repository, record and cache repositories, the settings
 * store and flags, and the event tracker. Unlike most factories here, get() resolves only four of
 * its six providers: the record and cache repository providers are handed to the use case
 * unresolved. That leaves both lookups, their timing and how often they happen, up to
 * SettingsSyncUseCase, while the other four values are fixed when the use case is created.
 */
package app.factory;

import javax.inject.Provider;

import settings.SettingsFlags;
import settings.SettingsStore;

public final class SettingsSyncUseCaseFactory implements dagger.internal.Factory<SettingsSyncUseCase> {
  public final Provider<MainRepository> mainRepositoryProvider;

  /**
   * Passed on as a provider, never resolved in this class.
   */
  public final Provider<repository.RecordRepository> recordRepositoryProvider;

  public final Provider<SettingsStore> settingsStoreProvider;

  public final Provider<SettingsFlags> settingsFlagsProvider;

  /**
   * Also forwarded unresolved, like the record repository provider.
   */
  public final Provider<repository.CacheRepository> cacheRepositoryProvider;

  public final Provider<tracking.EventTracker> eventTrackerProvider;

  public SettingsSyncUseCaseFactory(Provider<MainRepository> mainRepositoryProvider,
      Provider<repository.RecordRepository> recordRepositoryProvider,
      Provider<SettingsStore> settingsStoreProvider, Provider<SettingsFlags> settingsFlagsProvider,
      Provider<repository.CacheRepository> cacheRepositoryProvider,
      Provider<tracking.EventTracker> eventTrackerProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.settingsFlagsProvider = settingsFlagsProvider;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static SettingsSyncUseCaseFactory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<repository.RecordRepository> recordRepositoryProvider,
      Provider<SettingsStore> settingsStoreProvider, Provider<SettingsFlags> settingsFlagsProvider,
      Provider<repository.CacheRepository> cacheRepositoryProvider,
      Provider<tracking.EventTracker> eventTrackerProvider) {
    return new SettingsSyncUseCaseFactory(mainRepositoryProvider, recordRepositoryProvider, settingsStoreProvider, settingsFlagsProvider, cacheRepositoryProvider, eventTrackerProvider);
  }

  /**
   * Two of the six parameters are Providers, so a caller building by hand must wrap its record and
   * cache repositories rather than pass them directly.
   */
  public static SettingsSyncUseCase newInstance(MainRepository mainRepository,
      Provider<repository.RecordRepository> recordRepositoryProvider, SettingsStore settingsStore,
      SettingsFlags settingsFlags, Provider<repository.CacheRepository> cacheRepositoryProvider,
      tracking.EventTracker eventTracker) {
    return new SettingsSyncUseCase(mainRepository, recordRepositoryProvider, settingsStore, settingsFlags, cacheRepositoryProvider, eventTracker);
  }

  @Override
  public SettingsSyncUseCase get() {
    // The second and fifth arguments omit .get(); adding it would break compilation against
    // newInstance(). The remaining four lookups run left to right before the constructor is
    // called.
    return newInstance(mainRepositoryProvider.get(), recordRepositoryProvider, settingsStoreProvider.get(), settingsFlagsProvider.get(), cacheRepositoryProvider, eventTrackerProvider.get());
  }
}
