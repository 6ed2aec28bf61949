/*
 * Builds PolicyUseCase from the main repository and a DefaultPolicy, resolving both providers only
 * when get() runs and passing them through newInstance().
 */
package app.factory;

import javax.inject.Provider;

public final class PolicyUseCaseFactory implements dagger.internal.Factory<PolicyUseCase> {
  public final Provider<MainRepository> mainRepositoryProvider;

  /**
   * Backed by DefaultPolicyFactory, this provider would give a new DefaultPolicy on each use case
   * build.
   */
  public final Provider<DefaultPolicy> defaultPolicyProvider;

  public PolicyUseCaseFactory(Provider<MainRepository> mainRepositoryProvider,
      Provider<DefaultPolicy> defaultPolicyProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.defaultPolicyProvider = defaultPolicyProvider;
  }

  public static PolicyUseCaseFactory create(Provider<MainRepository> mainRepositoryProvider,
      Provider<DefaultPolicy> defaultPolicyProvider) {
    return new PolicyUseCaseFactory(mainRepositoryProvider, defaultPolicyProvider);
  }

  public static PolicyUseCase newInstance(MainRepository mainRepository, DefaultPolicy defaultPolicy) {
    return new PolicyUseCase(mainRepository, defaultPolicy);
  }

  @Override
  public PolicyUseCase get() {
    // The repository is fetched before the policy because arguments are evaluated left to right.
    return newInstance(mainRepositoryProvider.get(), defaultPolicyProvider.get());
  }
}
