/*
 * Signal source whose provide submits a new ContextSignalTask to the executor and hands back the
 * pending result at once. The task is given this object, which holds the context.
 */
package unnamed;

import android.content.Context;

public final class ExecutorFutureProvider implements SignalSource<ContextSignal> {
    public final AsyncExecutor executor;
    public final Context context;

    public ExecutorFutureProvider(AsyncExecutor asyncExecutor, Context context) {
        this.executor = asyncExecutor;
        this.context = context;
    }

    @Override // unnamed.SignalSource
    public final PendingResult<ContextSignal> provide() {
        return this.executor.submit(new ContextSignalTask(this));
    }
}
