/*
 * Accepts five sources and stores none, so a MainRepository carries no data of its own.
 */
package app.factory;

/**
 * Built by {@link MainRepositoryFactory}; only the constructor it calls.
 */
public final class MainRepository {
  public MainRepository(AdSource adSource, transport.TransportClient transportClient,
      prefs.PrefsStore prefsStore, StateSource stateSource,
      repository.PreferenceRepository preferenceRepository) {
  }
}
