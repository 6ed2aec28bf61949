/*
 * The given AdSdkManager is not stored, so instances are empty.
 */
package app.factory;

import ads.AdSdkManager;

/**
 * Built by {@link AdSourceFactory}; only the constructor it calls.
 */
public final class AdSource {
  public AdSource(AdSdkManager adSdkManager) {
  }
}
