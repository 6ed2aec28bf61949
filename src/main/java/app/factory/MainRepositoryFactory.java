/*
 * Constructs MainRepository from five providers: an AdSource, a transport client, a prefs store, a
 * StateSource and a preference repository. AdSource and StateSource are the types that
 * AdSourceFactory and StateSourceFactory in this package build, so a get() here can start nested
 * construction through those factories when the providers are wired to them. The constructor and
 * create() only store references; get() resolves all five and passes them through newInstance().
 * Each call yields a new MainRepository.
 */
package app.factory;

import javax.inject.Provider;

public final class MainRepositoryFactory implements dagger.internal.Factory<MainRepository> {
  public final Provider<AdSource> adSourceProvider;

  public final Provider<transport.TransportClient> transportClientProvider;

  public final Provider<prefs.PrefsStore> prefsStoreProvider;

  public final Provider<StateSource> stateSourceProvider;

  public final Provider<repository.PreferenceRepository> preferenceRepositoryProvider;

  public MainRepositoryFactory(Provider<AdSource> adSourceProvider,
      Provider<transport.TransportClient> transportClientProvider,
      Provider<prefs.PrefsStore> prefsStoreProvider, Provider<StateSource> stateSourceProvider,
      Provider<repository.PreferenceRepository> preferenceRepositoryProvider) {
    this.adSourceProvider = adSourceProvider;
    this.transportClientProvider = transportClientProvider;
    this.prefsStoreProvider = prefsStoreProvider;
    this.stateSourceProvider = stateSourceProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MainRepositoryFactory create(Provider<AdSource> adSourceProvider,
      Provider<transport.TransportClient> transportClientProvider,
      Provider<prefs.PrefsStore> prefsStoreProvider, Provider<StateSource> stateSourceProvider,
      Provider<repository.PreferenceRepository> preferenceRepositoryProvider) {
    return new MainRepositoryFactory(adSourceProvider, transportClientProvider, prefsStoreProvider, stateSourceProvider, preferenceRepositoryProvider);
  }

  /**
   * Parameter order must match the MainRepository constructor. The five types are distinct, so a
   * wrong order fails to compile.
   */
  public static MainRepository newInstance(AdSource adSource, transport.TransportClient transportClient,
      prefs.PrefsStore prefsStore, StateSource stateSource,
      repository.PreferenceRepository preferenceRepository) {
    return new MainRepository(adSource, transportClient, prefsStore, stateSource, preferenceRepository);
  }

  @Override
  public MainRepository get() {
    // Lookups run in argument order, adSource first, and any exception from a provider stops
    // construction before MainRepository is created.
    return newInstance(adSourceProvider.get(), transportClientProvider.get(), prefsStoreProvider.get(), stateSourceProvider.get(), preferenceRepositoryProvider.get());
  }
}
