package app.factory;

/**
 * Built by {@link DefaultPolicyFactory}; only the constructor it calls.
 */
public final class DefaultPolicy {
}
