/*
 * Lets a set of ad event listener holders act as a single AdEventListener. Each callback hands
 * ListenerSet's dispatch either a method reference or, for onItem, an ItemDispatch that carries
 * the item. Only onEvent is synchronized.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzavj;

import java.util.Set;

public final class DelegatingListener extends ListenerSet<AdEventListener> implements AdEventListener {
    public DelegatingListener(Set<ListenerHolder<AdEventListener>> listeners) {
        super(listeners);
    }

    @Override
    public final void onConsentChanged() {
        dispatch(AdEventListener::onConsentChanged);
    }

    @Override
    public final synchronized void onEvent() {
        dispatch(AdEventListener::onEvent);
    }

    @Override
    public final void onItem(zzavj item) {
        dispatch(new ItemDispatch(item));
    }
}
