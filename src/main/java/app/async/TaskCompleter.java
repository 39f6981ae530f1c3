/*
 * Completes a shared TaskState with a failure once: the first non-null exception is stored under
 * the lock, and later calls return without changing anything.
 */
package app.async;

public final class TaskCompleter {
    public final TaskState state = new TaskState();

    public final void setException(Exception exception) {
        TaskState taskstate = this.state;
        if (exception == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (taskstate.lock) {
            if (taskstate.done) {
                return;
            }
            taskstate.exception = exception;
            taskstate.done = true;
        }
        // Runs after the lock is released, and only for the call that completed the state.
        taskstate.callbacks.pollNext();
    }
}
