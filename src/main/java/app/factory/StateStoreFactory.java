/*
 * Creates StateStore objects from a platform context, platform information, a StorageAccess and
 * three boolean switches. The providers are kept until get(), which resolves all six, unboxes the
 * three Boolean values and passes everything through newInstance() to the StateStore constructor.
 * Since the switches come from separate providers, each StateStore takes whatever they return at
 * build time.
 */
package app.factory;

import javax.inject.Provider;

import platform.PlatformInfo;

public final class StateStoreFactory implements dagger.internal.Factory<StateStore> {
  public final Provider<platform.PlatformContext> platformContextProvider;

  public final Provider<PlatformInfo> platformInfoProvider;

  public final Provider<StorageAccess> storageAccessProvider;

  /**
   * flagA, flagB and flagC share the type Provider<Boolean>, so the compiler cannot catch them
   * being swapped; position alone decides which constructor parameter each one reaches.
   */
  public final Provider<Boolean> flagAProvider;

  public final Provider<Boolean> flagBProvider;

  public final Provider<Boolean> flagCProvider;

  public StateStoreFactory(Provider<platform.PlatformContext> platformContextProvider,
      Provider<PlatformInfo> platformInfoProvider, Provider<StorageAccess> storageAccessProvider,
      Provider<Boolean> flagAProvider, Provider<Boolean> flagBProvider,
      Provider<Boolean> flagCProvider) {
    this.platformContextProvider = platformContextProvider;
    this.platformInfoProvider = platformInfoProvider;
    this.storageAccessProvider = storageAccessProvider;
    this.flagAProvider = flagAProvider;
    this.flagBProvider = flagBProvider;
    this.flagCProvider = flagCProvider;
  }

  public static StateStoreFactory create(Provider<platform.PlatformContext> platformContextProvider,
      Provider<PlatformInfo> platformInfoProvider, Provider<StorageAccess> storageAccessProvider,
      Provider<Boolean> flagAProvider, Provider<Boolean> flagBProvider,
      Provider<Boolean> flagCProvider) {
    return new StateStoreFactory(platformContextProvider, platformInfoProvider, storageAccessProvider, flagAProvider, flagBProvider, flagCProvider);
  }

  /**
   * A mistake in the order of the three boolean parameters compiles silently. For example, passing
   * (true, false, false) in the wrong order moves the true value to a different flag.
   */
  public static StateStore newInstance(platform.PlatformContext platformContext,
      PlatformInfo platformInfo, StorageAccess storageAccess, boolean flagA, boolean flagB,
      boolean flagC) {
    return new StateStore(platformContext, platformInfo, storageAccess, flagA, flagB, flagC);
  }

  @Override
  public StateStore get() {
    // Each Boolean is unboxed here, so a provider returning null throws NullPointerException
    // before the store is built.
    return newInstance(platformContextProvider.get(), platformInfoProvider.get(), storageAccessProvider.get(), flagAProvider.get(), flagBProvider.get(), flagCProvider.get());
  }
}
