// Stands in for Play Core's task internals: the listener told when a task completes.
package app.tasks;

public interface CompletionListener {
    void onComplete(TaskResult task);
}
