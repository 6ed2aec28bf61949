/*
 * Four dependencies go into the constructor and none is kept, so two instances cannot differ.
 */
package app.factory;

import tracking.EventTracker;
import ads.AdSdkManager;

/**
 * Built by {@link AdSessionUseCaseFactory}; only the constructor it calls.
 */
public final class AdSessionUseCase {
  public AdSessionUseCase(MainRepository mainRepository, AdSdkManager adSdkManager,
      repository.SessionRepository sessionRepository, EventTracker eventTracker) {
  }
}
