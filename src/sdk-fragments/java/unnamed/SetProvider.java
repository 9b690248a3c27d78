/*
 * Provider that returns the registry's set of overlay listener holders, failing through
 * Preconditions2 with the given message when that set is null.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zzq;

import java.util.Set;

public final class SetProvider implements Provider {
    public final ListenerRegistry2 module;

    public SetProvider(ListenerRegistry2 module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        Set<ListenerHolder<zzq>> overlayListeners = module.overlayListeners;
        Preconditions2.checkNotNull(overlayListeners, "Cannot return null from a non-@Nullable @Provides method");
        return overlayListeners;
    }
}
