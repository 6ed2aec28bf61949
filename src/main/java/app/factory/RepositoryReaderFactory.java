/*
 * Wraps the MainRepository from its provider in a new RepositoryReader on each get() call;
 * newInstance() allows building one from an existing repository without a provider.
 */
package app.factory;

import javax.inject.Provider;

public final class RepositoryReaderFactory implements dagger.internal.Factory<RepositoryReader> {
  public final Provider<MainRepository> mainRepositoryProvider;

  public RepositoryReaderFactory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  public static RepositoryReaderFactory create(Provider<MainRepository> mainRepositoryProvider) {
    return new RepositoryReaderFactory(mainRepositoryProvider);
  }

  public static RepositoryReader newInstance(MainRepository mainRepository) {
    return new RepositoryReader(mainRepository);
  }

  @Override
  public RepositoryReader get() {
    // The repository is looked up per call, so readers share a repository only if the provider
    // returns the same one.
    return newInstance(mainRepositoryProvider.get());
  }
}
