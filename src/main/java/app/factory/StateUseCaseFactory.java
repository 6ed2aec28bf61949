/*
 * Builds StateUseCase from the main and record repositories, the cache repository, the settings
 * flags, a StateStore and a DefaultPolicy. get() resolves five providers and passes the cache
 * repository provider through unresolved, so StateUseCase does that lookup itself whenever it
 * needs to. Resolving the StateStore can set off nested construction through StateStoreFactory and
 * StorageAccessFactory, and the policy can come from DefaultPolicyFactory, which builds a new
 * DefaultPolicy on each call.
 */
package app.factory;

import javax.inject.Provider;

import settings.SettingsFlags;

public final class StateUseCaseFactory implements dagger.internal.Factory<StateUseCase> {
  public final Provider<MainRepository> mainRepositoryProvider;

  public final Provider<repository.RecordRepository> recordRepositoryProvider;

  /**
   * Held for forwarding only; this class never calls its get().
   */
  public final Provider<repository.CacheRepository> cacheRepositoryProvider;

  public final Provider<SettingsFlags> settingsFlagsProvider;

  public final Provider<StateStore> stateStoreProvider;

  public final Provider<DefaultPolicy> defaultPolicyProvider;

  public StateUseCaseFactory(Provider<MainRepository> mainRepositoryProvider,
      Provider<repository.RecordRepository> recordRepositoryProvider,
      Provider<repository.CacheRepository> cacheRepositoryProvider,
      Provider<SettingsFlags> settingsFlagsProvider, Provider<StateStore> stateStoreProvider,
      Provider<DefaultPolicy> defaultPolicyProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
    this.settingsFlagsProvider = settingsFlagsProvider;
    this.stateStoreProvider = stateStoreProvider;
    this.defaultPolicyProvider = defaultPolicyProvider;
  }

  public static StateUseCaseFactory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<repository.RecordRepository> recordRepositoryProvider,
      Provider<repository.CacheRepository> cacheRepositoryProvider,
      Provider<SettingsFlags> settingsFlagsProvider, Provider<StateStore> stateStoreProvider,
      Provider<DefaultPolicy> defaultPolicyProvider) {
    return new StateUseCaseFactory(mainRepositoryProvider, recordRepositoryProvider, cacheRepositoryProvider, settingsFlagsProvider, stateStoreProvider, defaultPolicyProvider);
  }

  /**
   * The third parameter is a Provider rather than a CacheRepository, so direct callers must supply
   * a provider there. The other five types are distinct, so an order mistake among them fails to
   * compile.
   */
  public static StateUseCase newInstance(MainRepository mainRepository,
      repository.RecordRepository recordRepository,
      Provider<repository.CacheRepository> cacheRepositoryProvider, SettingsFlags settingsFlags,
      StateStore stateStore, DefaultPolicy defaultPolicy) {
    return new StateUseCase(mainRepository, recordRepository, cacheRepositoryProvider, settingsFlags, stateStore, defaultPolicy);
  }

  @Override
  public StateUseCase get() {
    // Five lookups run left to right; the cache repository is left to StateUseCase. An exception
    // in any lookup stops construction.
    return newInstance(mainRepositoryProvider.get(), recordRepositoryProvider.get(), cacheRepositoryProvider, settingsFlagsProvider.get(), stateStoreProvider.get(), defaultPolicyProvider.get());
  }
}
