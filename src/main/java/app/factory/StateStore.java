/*
 * Five dependencies and three boolean flags are accepted; none is stored, so the flags have no
 * effect.
 */
package app.factory;

import platform.PlatformInfo;

/**
 * Built by {@link StateStoreFactory}; only the constructor it calls.
 */
public final class StateStore {
  public StateStore(platform.PlatformContext platformContext, PlatformInfo platformInfo,
      StorageAccess storageAccess, boolean flagA, boolean flagB, boolean flagC) {
  }
}
