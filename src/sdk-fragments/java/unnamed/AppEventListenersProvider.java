/*
 * Factory that, on each get call, fetches the current set of wrapped app event listeners from its
 * dependency provider and builds a new AppEventEmitter around that set.
 */
package unnamed;

import com.google.android.gms.ads.doubleclick.AppEventListener;

import java.util.Set;

public final class AppEventListenersProvider implements zj3 {
    public final DependencyProvider<Set<ProvidedValue<AppEventListener>>> listenersProvider;

    public AppEventListenersProvider(DependencyProvider<Set<ProvidedValue<AppEventListener>>> dependencyProvider) {
        this.listenersProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        Set<ProvidedValue<AppEventListener>> set = this.listenersProvider.get();
        return new AppEventEmitter(set);
    }
}
