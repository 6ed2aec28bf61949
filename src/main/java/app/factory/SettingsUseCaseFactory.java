/*
 * Produces SettingsUseCase objects from the main repository, the settings store, the settings
 * flags and the cache repository. Three providers are resolved in get(), and the fourth goes to
 * the use case as a provider, so the cache repository lookup happens inside SettingsUseCase, at a
 * time it chooses. Each get() builds a new use case through newInstance().
 */
package app.factory;

import javax.inject.Provider;

import settings.SettingsFlags;
import settings.SettingsStore;

public final class SettingsUseCaseFactory implements dagger.internal.Factory<SettingsUseCase> {
  public final Provider<MainRepository> mainRepositoryProvider;

  public final Provider<SettingsStore> settingsStoreProvider;

  public final Provider<SettingsFlags> settingsFlagsProvider;

  /**
   * Stored like the others but never resolved here; it reaches SettingsUseCase as is.
   */
  public final Provider<repository.CacheRepository> cacheRepositoryProvider;

  public SettingsUseCaseFactory(Provider<MainRepository> mainRepositoryProvider,
      Provider<SettingsStore> settingsStoreProvider, Provider<SettingsFlags> settingsFlagsProvider,
      Provider<repository.CacheRepository> cacheRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.settingsFlagsProvider = settingsFlagsProvider;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
  }

  public static SettingsUseCaseFactory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<SettingsStore> settingsStoreProvider, Provider<SettingsFlags> settingsFlagsProvider,
      Provider<repository.CacheRepository> cacheRepositoryProvider) {
    return new SettingsUseCaseFactory(mainRepositoryProvider, settingsStoreProvider, settingsFlagsProvider, cacheRepositoryProvider);
  }

  /**
   * The last parameter is a Provider of CacheRepository, which matches what get() forwards. A
   * direct caller must supply a provider too.
   */
  public static SettingsUseCase newInstance(MainRepository mainRepository, SettingsStore settingsStore,
      SettingsFlags settingsFlags, Provider<repository.CacheRepository> cacheRepositoryProvider) {
    return new SettingsUseCase(mainRepository, settingsStore, settingsFlags, cacheRepositoryProvider);
  }

  @Override
  public SettingsUseCase get() {
    // The cache repository provider itself is passed on, not an instance.
    return newInstance(mainRepositoryProvider.get(), settingsStoreProvider.get(), settingsFlagsProvider.get(), cacheRepositoryProvider);
  }
}
