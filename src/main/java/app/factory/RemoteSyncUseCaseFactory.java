/*
 * Constructs RemoteSyncUseCase from the main repository, the ad network configuration, a platform
 * context and a remote client. Construction and create() only save the providers; get() asks each
 * for its value and forwards the four results to newInstance(), which calls the constructor. The
 * platform context type is also consumed by StateStoreFactory, so both may share one context when
 * the provider is scoped that way.
 */
package app.factory;

import javax.inject.Provider;

public final class RemoteSyncUseCaseFactory implements dagger.internal.Factory<RemoteSyncUseCase> {
  public final Provider<MainRepository> mainRepositoryProvider;

  public final Provider<adnetwork.AdNetworkConfig> adNetworkConfigProvider;

  public final Provider<platform.PlatformContext> platformContextProvider;

  /**
   * Queried once per get(), so each built use case holds whichever client the provider supplied at
   * that moment.
   */
  public final Provider<remote.RemoteClient> remoteClientProvider;

  public RemoteSyncUseCaseFactory(Provider<MainRepository> mainRepositoryProvider,
      Provider<adnetwork.AdNetworkConfig> adNetworkConfigProvider,
      Provider<platform.PlatformContext> platformContextProvider,
      Provider<remote.RemoteClient> remoteClientProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.adNetworkConfigProvider = adNetworkConfigProvider;
    this.platformContextProvider = platformContextProvider;
    this.remoteClientProvider = remoteClientProvider;
  }

  public static RemoteSyncUseCaseFactory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<adnetwork.AdNetworkConfig> adNetworkConfigProvider,
      Provider<platform.PlatformContext> platformContextProvider,
      Provider<remote.RemoteClient> remoteClientProvider) {
    return new RemoteSyncUseCaseFactory(mainRepositoryProvider, adNetworkConfigProvider, platformContextProvider, remoteClientProvider);
  }

  /**
   * Lets callers pass a hand-made remote client, for example a substitute, without any Dagger
   * wiring.
   */
  public static RemoteSyncUseCase newInstance(MainRepository mainRepository,
      adnetwork.AdNetworkConfig adNetworkConfig, platform.PlatformContext platformContext,
      remote.RemoteClient remoteClient) {
    return new RemoteSyncUseCase(mainRepository, adNetworkConfig, platformContext, remoteClient);
  }

  @Override
  public RemoteSyncUseCase get() {
    // All four lookups happen before construction; an exception from any of them propagates out of
    // get().
    return newInstance(mainRepositoryProvider.get(), adNetworkConfigProvider.get(), platformContextProvider.get(), remoteClientProvider.get());
  }
}
