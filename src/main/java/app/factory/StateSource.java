/*
 * The StateStore argument is not kept, so instances are empty.
 */
package app.factory;

/**
 * Built by {@link StateSourceFactory}; only the constructor it calls.
 */
public final class StateSource {
  public StateSource(StateStore stateStore) {
  }
}
