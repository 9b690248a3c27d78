/*
 * Supplies a new ExecutorBinding on each get call, pairing the ContextHolder from the injected
 * provider with ThreadPools.BACKGROUND, and rejects null with the standard Provides message.
 */
package unnamed;

public final class ProviderFactory implements Provider {
  public final DependencyProvider<ContextHolder> provider;
  
  public ProviderFactory(EventBus2 eventBus, DependencyProvider<ContextHolder> provider) {
    this.provider = provider;
  }
  
  @Override
  public final Object get() {
    ContextHolder holder = this.provider.get();
    ExecutorBinding binding = new ExecutorBinding<>(holder, ThreadPools.BACKGROUND);
    Preconditions2.checkNotNull(binding, "Cannot return null from a non-@Nullable @Provides method");
    return binding;
  }
}
