/*
 * Both constructor arguments are discarded; the object keeps no state.
 */
package app.factory;

/**
 * Built by {@link PolicyUseCaseFactory}; only the constructor it calls.
 */
public final class PolicyUseCase {
  public PolicyUseCase(MainRepository mainRepository, DefaultPolicy defaultPolicy) {
  }
}
