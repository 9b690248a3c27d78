/*
 * Forwards each app event, as an AppEventCall holding its name and info, to the inherited dispatch
 * over the listener set given at construction, under this object's lock.
 */
package unnamed;

import com.google.android.gms.ads.doubleclick.AppEventListener;

import java.util.Set;

public final class AppEventNotifier extends ListenerDispatcher<AppEventListener> implements AppEventReceiver {
  public AppEventNotifier(Set<ListenerHolder<AppEventListener>> set) {
    super(set);
  }

  @Override // unnamed.AppEventReceiver
  public final synchronized void onAppEvent(String name, String info) {
    dispatch(new AppEventCall(name, info));
  }
}
