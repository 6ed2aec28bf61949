/*
 * Builds StorageAccess from a storage client and two boolean switches. get() does not resolve the
 * client provider; it wraps it in a Dagger Lazy, while both booleans are read and unboxed
 * immediately. The flags are therefore fixed when a StorageAccess is built, but obtaining the
 * client is postponed until StorageAccess asks for it.
 */
package app.factory;

import javax.inject.Provider;

public final class StorageAccessFactory implements dagger.internal.Factory<StorageAccess> {
  public final Provider<storage.StorageClient> storageClientProvider;

  public final Provider<Boolean> enabledProvider;

  /**
   * Shares the type Provider<Boolean> with enabledProvider, so exchanging the two in create()
   * would still compile.
   */
  public final Provider<Boolean> flagProvider;

  public StorageAccessFactory(Provider<storage.StorageClient> storageClientProvider,
      Provider<Boolean> enabledProvider, Provider<Boolean> flagProvider) {
    this.storageClientProvider = storageClientProvider;
    this.enabledProvider = enabledProvider;
    this.flagProvider = flagProvider;
  }

  public static StorageAccessFactory create(Provider<storage.StorageClient> storageClientProvider,
      Provider<Boolean> enabledProvider, Provider<Boolean> flagProvider) {
    return new StorageAccessFactory(storageClientProvider, enabledProvider, flagProvider);
  }

  /**
   * Expects a Lazy rather than a client; the Lazy from DoubleCheck caches its first result, so one
   * StorageAccess keeps seeing the same client.
   */
  public static StorageAccess newInstance(dagger.Lazy<storage.StorageClient> storageClientLazy,
      boolean enabled, boolean flag) {
    return new StorageAccess(storageClientLazy, enabled, flag);
  }

  @Override
  public StorageAccess get() {
    // The storage client is handed over lazily and created on first use.
    return newInstance(dagger.internal.DoubleCheck.lazy(storageClientProvider), enabledProvider.get(), flagProvider.get());
  }
}
