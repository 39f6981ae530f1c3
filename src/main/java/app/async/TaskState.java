/*
 * Completion record used by TaskCompleter, which sets done and exception only while holding lock.
 */
package app.async;

import app.overlay.OcrResultProcessor;

public final class TaskState {
    public final Object lock = new Object();
    public final OcrResultProcessor callbacks = new OcrResultProcessor();
    public boolean done;
    public Object exception;
}
