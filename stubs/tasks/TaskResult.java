// Stand-in for the Play services task (renamed tasks.TaskResult in this code): a task that has already finished
// and tells each listener at once.
package tasks;

public class TaskResult<T> {
    private final boolean successful;
    private final T result;

    public TaskResult(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }

    public TaskResult<T> addOnCompleteListener(TaskCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
