/*
 * The dagger.Lazy is never resolved, so no StorageClient is created; both flags are dropped.
 */
package app.factory;

/**
 * Built by {@link StorageAccessFactory}; only the constructor it calls.
 */
public final class StorageAccess {
  public StorageAccess(dagger.Lazy<storage.StorageClient> storageClientLazy, boolean enabled,
      boolean flag) {
  }
}
