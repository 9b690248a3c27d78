/*
 * Factory that, on each get, fetches the current set of wrapped overlay listeners and builds a new
 * OverlayEventEmitter around it.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zzq;

import java.util.Set;

public final class OverlayListenersProvider implements zj3 {
    public final DependencyProvider<Set<ProvidedValue<zzq>>> listenersProvider;

    public OverlayListenersProvider(DependencyProvider<Set<ProvidedValue<zzq>>> dependencyProvider) {
        this.listenersProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        Set<ProvidedValue<zzq>> set = this.listenersProvider.get();
        return new OverlayEventEmitter(set);
    }
}
