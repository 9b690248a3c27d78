/*
 * Sends in-stream ad callbacks across a Binder to the remote IInstreamAdCallback interface.
 * notifyFirstEvent issues transaction code 1 with no arguments, and notifyEventWithCode issues
 * code 2 with its int written into the parcel from obtainData.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class InstreamAdCallbackProxy extends RemoteProxy implements InstreamAdCallback {
  public InstreamAdCallbackProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
  }

  @Override // unnamed.InstreamAdCallback
  public final void notifyFirstEvent() {
    transact(1, obtainData());
  }

  @Override // unnamed.InstreamAdCallback
  public final void notifyEventWithCode(int i) {
    Parcel data = obtainData();
    data.writeInt(i);
    transact(2, data);
  }
}
