/*
 * Creates AdSetupUseCase objects from the main and content repositories, the ad SDK manager and a
 * boolean switch. Like its sibling factories it stores providers at wiring time and resolves them
 * only in get(), which passes the values to newInstance() and then to the constructor. The switch
 * arrives boxed through a Provider and is unboxed to a primitive on its way to the use case.
 */
package app.factory;

import javax.inject.Provider;

import ads.AdSdkManager;

public final class AdSetupUseCaseFactory implements dagger.internal.Factory<AdSetupUseCase> {
  public final Provider<MainRepository> mainRepositoryProvider;

  public final Provider<repository.ContentRepository> contentRepositoryProvider;

  public final Provider<AdSdkManager> adSdkManagerProvider;

  /**
   * Supplies a Boolean, which is unboxed when passed to newInstance(). A null from this provider
   * throws NullPointerException inside get().
   */
  public final Provider<Boolean> enabledProvider;

  public AdSetupUseCaseFactory(Provider<MainRepository> mainRepositoryProvider,
      Provider<repository.ContentRepository> contentRepositoryProvider,
      Provider<AdSdkManager> adSdkManagerProvider, Provider<Boolean> enabledProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.adSdkManagerProvider = adSdkManagerProvider;
    this.enabledProvider = enabledProvider;
  }

  public static AdSetupUseCaseFactory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<repository.ContentRepository> contentRepositoryProvider,
      Provider<AdSdkManager> adSdkManagerProvider, Provider<Boolean> enabledProvider) {
    return new AdSetupUseCaseFactory(mainRepositoryProvider, contentRepositoryProvider, adSdkManagerProvider, enabledProvider);
  }

  public static AdSetupUseCase newInstance(MainRepository mainRepository,
      repository.ContentRepository contentRepository, AdSdkManager adSdkManager, boolean enabled) {
    return new AdSetupUseCase(mainRepository, contentRepository, adSdkManager, enabled);
  }

  @Override
  public AdSetupUseCase get() {
    // The enabled value is read anew on every call, so a provider that changes its answer affects
    // only use cases built afterwards.
    return newInstance(mainRepositoryProvider.get(), contentRepositoryProvider.get(), adSdkManagerProvider.get(), enabledProvider.get());
  }
}
