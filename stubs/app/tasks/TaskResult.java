// Stands in for Play Core's task internals: a finished task handed to its completion listeners.
package app.tasks;

public interface TaskResult {
}
