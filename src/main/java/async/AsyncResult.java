package async;

/**
 * The result of an operation that completes later.
 */
public interface AsyncResult<V> {
}
