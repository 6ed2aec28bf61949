package app.util;

/**
 * A pool of reusable objects.
 */
public interface Pool<T> {

    /**
     * @return an instance from the pool, or null if it is empty
     */
    T acquire();

    /**
     * @return true if the instance was put into the pool, false if the pool is full
     */
    boolean release(T instance);
}
