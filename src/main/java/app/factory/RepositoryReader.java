/*
 * The main repository argument is accepted and not kept.
 */
package app.factory;

/**
 * Built by {@link RepositoryReaderFactory}; only the constructor it calls.
 */
public final class RepositoryReader {
  public RepositoryReader(MainRepository mainRepository) {
  }
}
