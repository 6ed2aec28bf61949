/*
 * A fixed-capacity last-in-first-out pool over an array. release stores at index size and returns
 * false when full; acquire returns the most recently released item, or null when empty. There is
 * no locking.
 */
package app.util;

public class SimplePool<T> implements Pool<T> {

    public final Object[] items;
    public int size;

    public SimplePool(final int maxPoolSize) {
        if (maxPoolSize <= 0)
            throw new IllegalArgumentException("The max pool size must be > 0");
        this.items = new Object[maxPoolSize];
    }

    @Override
    @SuppressWarnings("unchecked")
    public T acquire() {
        if (size > 0) {
            final int lastPooledIndex = size - 1;
            T instance = (T) items[lastPooledIndex];
            items[lastPooledIndex] = null;
            size--;
            return instance;
        }
        return null;
    }

    @Override
    public boolean release(T instance) {
        // A linear identity scan, so releasing the same instance twice throws. For example, with
        // capacity 2, releasing a then b gives size 2, a third release returns false, and acquire
        // returns b.
        if (isInPool(instance)) {
            throw new IllegalStateException("Already in the pool!");
        }
        if (size < items.length) {
            items[size] = instance;
            size++;
            return true;
        }
        return false;
    }

    public final boolean isInPool(T instance) {
        for (int i = 0; i < size; i++) {
            if (items[i] == instance)
                return true;
        }
        return false;
    }

}
