/*
 * Receives a repository, the ad config, a platform context and a remote client, and stores none.
 */
package app.factory;

/**
 * Built by {@link RemoteSyncUseCaseFactory}; only the constructor it calls.
 */
public final class RemoteSyncUseCase {
  public RemoteSyncUseCase(MainRepository mainRepository, adnetwork.AdNetworkConfig adNetworkConfig,
      platform.PlatformContext platformContext, remote.RemoteClient remoteClient) {
  }
}
