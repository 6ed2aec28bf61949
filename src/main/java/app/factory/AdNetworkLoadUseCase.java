/*
 * The constructor receives two repositories, the ad network manager and the event tracker, and
 * keeps none of them; instances carry no fields.
 */
package app.factory;

import tracking.EventTracker;
import adnetwork.AdNetworkManager;

/**
 * Built by {@link AdNetworkLoadUseCaseFactory}; only the constructor it calls.
 */
public final class AdNetworkLoadUseCase {
  public AdNetworkLoadUseCase(MainRepository mainRepository,
      repository.ContentRepository contentRepository, AdNetworkManager adNetworkManager,
      EventTracker eventTracker) {
  }
}
