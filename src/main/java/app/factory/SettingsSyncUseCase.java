/*
 * Accepts six dependencies and keeps none; the record and cache repositories arrive as Providers
 * whose get is never called, so neither is created when this is built.
 */
package app.factory;

import javax.inject.Provider;
import settings.SettingsFlags;
import settings.SettingsStore;

/**
 * Built by {@link SettingsSyncUseCaseFactory}; only the constructor it calls.
 */
public final class SettingsSyncUseCase {
  public SettingsSyncUseCase(MainRepository mainRepository,
      Provider<repository.RecordRepository> recordRepositoryProvider, SettingsStore settingsStore,
      SettingsFlags settingsFlags, Provider<repository.CacheRepository> cacheRepositoryProvider,
      tracking.EventTracker eventTracker) {
  }
}
