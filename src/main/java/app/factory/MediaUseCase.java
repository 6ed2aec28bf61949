/*
 * Takes five dependencies and an enabled flag and keeps none of them, so the flag changes nothing.
 */
package app.factory;

import platform.PlatformInfo;
import tracking.EventTracker;

/**
 * Built by {@link MediaUseCaseFactory}; only the constructor it calls.
 */
public final class MediaUseCase {
  public MediaUseCase(MainRepository mainRepository, PlatformInfo platformInfo,
      media.MediaLoader mediaLoader, adnetwork.AdNetworkConfig adNetworkConfig,
      EventTracker eventTracker, boolean enabled) {
  }
}
