/*
 * Wraps the StateStore from its provider in a new StateSource on every get() call, with
 * newInstance() for building from an existing store.
 */
package app.factory;

import javax.inject.Provider;

public final class StateSourceFactory implements dagger.internal.Factory<StateSource> {
  public final Provider<StateStore> stateStoreProvider;

  public StateSourceFactory(Provider<StateStore> stateStoreProvider) {
    this.stateStoreProvider = stateStoreProvider;
  }

  public static StateSourceFactory create(Provider<StateStore> stateStoreProvider) {
    return new StateSourceFactory(stateStoreProvider);
  }

  public static StateSource newInstance(StateStore stateStore) {
    return new StateSource(stateStore);
  }

  @Override
  public StateSource get() {
    // Resolving the store may run StateStoreFactory and, through it, StorageAccessFactory.
    return newInstance(stateStoreProvider.get());
  }
}
