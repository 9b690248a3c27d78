/*
 * Builds a new ContextService on each get() call, fetching the listening executor and the context
 * from their providers at that moment rather than at construction.
 */
package unnamed;

import android.content.Context;

public final class ContextServiceFactory implements ObjectFactory {
  public final DependencyProvider<ListeningExecutor> listeningExecutorProvider;
  public final DependencyProvider<Context> contextProvider;

  public ContextServiceFactory(DependencyProvider<ListeningExecutor> listeningExecutorProvider, DependencyProvider<Context> contextProvider) {
    this.listeningExecutorProvider = listeningExecutorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return new ContextService(this.listeningExecutorProvider.get(), this.contextProvider.get());
  }
}
