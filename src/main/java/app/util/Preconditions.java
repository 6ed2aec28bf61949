/*
 * Static helpers: equality and hashing delegate to java.util.Objects, and requireNonNull throws
 * with the given message or returns its argument.
 */
package app.util;

import java.util.Objects;

public class Preconditions {

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hash(Object... values) {
        return Objects.hash(values);
    }

    public static<T> T requireNonNull(T object, String message) {
        if (object == null)
            throw new NullPointerException(message);
        return object;
    }

}
