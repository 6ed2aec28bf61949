// Stand-in for the Play services task completion listener (renamed tasks.TaskCompleteListener in this code).
package tasks;

public interface TaskCompleteListener<T> {
    void onComplete(TaskResult<T> task);
}
