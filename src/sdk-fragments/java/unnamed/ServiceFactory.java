/*
 * Builds a ScheduledService from seven injected providers. The factory only holds the providers.
 * Each get() call asks every one of them for a value and passes those values to a new
 * ScheduledService, so nothing is built or cached when the factory itself is created.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory implements ObjectFactory {
  public final DependencyProvider<ListeningExecutor> listeningExecutorProvider;
  public final DependencyProvider<ScheduledExecutorService> scheduledExecutorProvider;
  public final DependencyProvider<String> stringProvider;
  public final DependencyProvider<ServiceConfig> configProvider;
  public final DependencyProvider<Context> contextProvider;
  public final DependencyProvider<ServiceParameters> parametersProvider;
  public final DependencyProvider<ServiceOptions> optionsProvider;

  public ServiceFactory(DependencyProvider<ListeningExecutor> listeningExecutorProvider, DependencyProvider<ScheduledExecutorService> scheduledExecutorProvider, DependencyProvider<String> stringProvider, DependencyProvider<ServiceConfig> configProvider, DependencyProvider<Context> contextProvider, DependencyProvider<ServiceParameters> parametersProvider, DependencyProvider<ServiceOptions> optionsProvider) {
    this.listeningExecutorProvider = listeningExecutorProvider;
    this.scheduledExecutorProvider = scheduledExecutorProvider;
    this.stringProvider = stringProvider;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
    this.parametersProvider = parametersProvider;
    this.optionsProvider = optionsProvider;
  }

  /**
   * Static equivalent of the constructor, taking the same seven providers in the same order.
   */
  public static ServiceFactory create(DependencyProvider<ListeningExecutor> listeningExecutorProvider, DependencyProvider<ScheduledExecutorService> scheduledExecutorProvider, DependencyProvider<String> stringProvider, DependencyProvider<ServiceConfig> configProvider, DependencyProvider<Context> contextProvider, DependencyProvider<ServiceParameters> parametersProvider, DependencyProvider<ServiceOptions> optionsProvider) {
    return new ServiceFactory(listeningExecutorProvider, scheduledExecutorProvider, stringProvider, configProvider, contextProvider, parametersProvider, optionsProvider);
  }

  @Override
  public final Object get() {
    // Each call yields a fresh ScheduledService, querying each provider once in constructor order;
    // whether its dependencies are shared across calls depends on what each provider returns.
    return new ScheduledService(this.listeningExecutorProvider.get(), this.scheduledExecutorProvider.get(), this.stringProvider.get(), this.configProvider.get(), this.contextProvider.get(), this.parametersProvider.get(), this.optionsProvider.get());
  }
}
