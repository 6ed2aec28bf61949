/*
 * Four arguments, none stored; the cache repository Provider is never asked for an instance here.
 */
package app.factory;

import javax.inject.Provider;
import settings.SettingsFlags;
import settings.SettingsStore;

/**
 * Built by {@link SettingsUseCaseFactory}; only the constructor it calls.
 */
public final class SettingsUseCase {
  public SettingsUseCase(MainRepository mainRepository, SettingsStore settingsStore,
      SettingsFlags settingsFlags, Provider<repository.CacheRepository> cacheRepositoryProvider) {
  }
}
