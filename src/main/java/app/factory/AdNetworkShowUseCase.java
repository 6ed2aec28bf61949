/*
 * Same constructor shape as AdNetworkLoadUseCase; all four arguments are dropped, so the object
 * holds no state.
 */
package app.factory;

import tracking.EventTracker;
import adnetwork.AdNetworkManager;

/**
 * Built by {@link AdNetworkShowUseCaseFactory}; only the constructor it calls.
 */
public final class AdNetworkShowUseCase {
  public AdNetworkShowUseCase(MainRepository mainRepository,
      repository.ContentRepository contentRepository, AdNetworkManager adNetworkManager,
      EventTracker eventTracker) {
  }
}
