/*
 * Takes three dependencies and an enabled flag; the flag is ignored like the rest.
 */
package app.factory;

import ads.AdSdkManager;

/**
 * Built by {@link AdSetupUseCaseFactory}; only the constructor it calls.
 */
public final class AdSetupUseCase {
  public AdSetupUseCase(MainRepository mainRepository,
      repository.ContentRepository contentRepository, AdSdkManager adSdkManager, boolean enabled) {
  }
}
