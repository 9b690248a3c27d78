/*
 * Signal source whose provide submits a new ConfigSignalTask to the executor and returns the
 * pending result without waiting on it. The task is given this object, which holds the config and
 * context.
 */
package unnamed;

import android.content.Context;

public final class ConfigFutureProvider implements SignalSource<ConfigSignal> {
    public final AdConfig config;
    public final AsyncExecutor executor;
    public final Context context;

    public ConfigFutureProvider(AdConfig adConfig, AsyncExecutor asyncExecutor, Context context) {
        this.config = adConfig;
        this.executor = asyncExecutor;
        this.context = context;
    }

    @Override // unnamed.SignalSource
    public final PendingResult<ConfigSignal> provide() {
        return this.executor.submit(new ConfigSignalTask(this));
    }
}
