/*
 * Thirteen dependencies are accepted and all are dropped, so instances hold no fields. The cache
 * repository comes as a javax.inject Provider whose get is never called, so building this use case
 * creates no CacheRepository.
 */
package app.factory;

import javax.inject.Provider;
import platform.PlatformInfo;
import settings.SettingsFlags;
import settings.SettingsStore;
import adnetwork.AdNetworkManager;

/**
 * Built by {@link MainUseCaseFactory}; only the constructor it calls.
 */
public final class MainUseCase {
  public MainUseCase(MainRepository mainRepository, repository.RecordRepository recordRepository,
      Provider<repository.CacheRepository> cacheRepositoryProvider, config.AppConfig appConfig,
      scheduler.TaskScheduler taskScheduler, StateStore stateStore, StorageAccess storageAccess,
      SettingsStore settingsStore, SettingsFlags settingsFlags, PlatformInfo platformInfo,
      repository.UserRepository userRepository, tracking.EventTracker eventTracker,
      AdNetworkManager adNetworkManager) {
  }
}
