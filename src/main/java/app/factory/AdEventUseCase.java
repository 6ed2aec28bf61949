/*
 * Its constructor accepts four dependencies and stores none, so every instance is empty and
 * interchangeable.
 */
package app.factory;

import tracking.EventTracker;
import ads.AdSdkManager;

/**
 * Built by {@link AdEventUseCaseFactory}; only the constructor it calls.
 */
public final class AdEventUseCase {
  public AdEventUseCase(MainRepository mainRepository, AdSdkManager adSdkManager,
      repository.SessionRepository sessionRepository, EventTracker eventTracker) {
  }
}
