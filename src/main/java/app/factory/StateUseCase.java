/*
 * Six dependencies go in and none is kept; the cache repository Provider is never invoked, so no
 * CacheRepository is created.
 */
package app.factory;

import javax.inject.Provider;
import settings.SettingsFlags;

/**
 * Built by {@link StateUseCaseFactory}; only the constructor it calls.
 */
public final class StateUseCase {
  public StateUseCase(MainRepository mainRepository, repository.RecordRepository recordRepository,
      Provider<repository.CacheRepository> cacheRepositoryProvider, SettingsFlags settingsFlags,
      StateStore stateStore, DefaultPolicy defaultPolicy) {
  }
}
