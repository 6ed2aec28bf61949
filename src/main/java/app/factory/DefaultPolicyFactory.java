/*
 * Supplies DefaultPolicy objects, which need no dependencies; create() returns one shared factory
 * instance, but get() still builds a new DefaultPolicy on each call.
 */
package app.factory;

public final class DefaultPolicyFactory implements dagger.internal.Factory<DefaultPolicy> {
  /**
   * The JVM initializes this nested class only on first access, so the shared factory is created
   * lazily and without explicit locking.
   */
  public static final class Holder {
    public static final DefaultPolicyFactory INSTANCE = new DefaultPolicyFactory();

    public static DefaultPolicyFactory instance() {
      return INSTANCE;
    }
  }

  public DefaultPolicyFactory() {
  }

  public static DefaultPolicyFactory create() {
    return Holder.instance();
  }

  public static DefaultPolicy newInstance() {
    return new DefaultPolicy();
  }

  @Override
  public DefaultPolicy get() {
    return newInstance();
  }
}
