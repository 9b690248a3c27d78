/*
 * Runnable that waits for the task's monitor, then throws a NullPointerException if the dispatcher
 * has no callback.
 */
package unnamed;

public final class SyncCheckRunnable implements Runnable {
    public final CallbackDispatcher owner;
    public final CompletedTask lock;

    public SyncCheckRunnable(CallbackDispatcher dispatcher, CompletedTask task) {
        this.owner = dispatcher;
        this.lock = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The empty block blocks until any thread holding the task's monitor releases it.
        synchronized (this.lock) {
        }
        if ((CompletionCallback) this.owner.callback == null) {
            throw null;
        }
    }
}
