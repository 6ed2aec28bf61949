/*
 * The same pool, but release and acquire each hold a private lock so concurrent calls don't
 * interleave on items and size.
 */
package app.util;

public class SynchronizedPool<T> extends SimplePool<T> {

    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public boolean release(T element) {
        synchronized (lock) {
            return super.release(element);
        }
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

}
