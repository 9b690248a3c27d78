/*
 * Factory whose get pulls a session source, an async executor and a context from three providers,
 * in that order. It combines them into a new SessionSignalSource, so every call builds a fresh
 * source from whatever the providers return at that moment.
 */
package unnamed;

import android.content.Context;

public final class ComponentProvider implements zj3 {
    public final DependencyProvider<SessionSource> sessionProvider;
    public final DependencyProvider<AsyncExecutor> executorProvider;
    public final DependencyProvider<Context> contextProvider;

    public ComponentProvider(DependencyProvider<SessionSource> sessionSource, DependencyProvider<AsyncExecutor> executorSource, DependencyProvider<Context> contextSource) {
        this.sessionProvider = sessionSource;
        this.executorProvider = executorSource;
        this.contextProvider = contextSource;
    }

    @Override
    public final Object get() {
        SessionSource session = this.sessionProvider.get();
        AsyncExecutor executor = this.executorProvider.get();
        Context context = this.contextProvider.get();
        return new SessionSignalSource(session, executor, context);
    }
}
