/*
 * Connects a ServiceClient that reports back to this object. On the first successful connection it
 * sends one zzduf request built from the settings payload and then disconnects. connectionHandled,
 * guarded by lock, makes any later onConnected call return at once. The suspension and failure
 * callbacks do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzduf;

public final class ServiceConnectionHelper implements ServiceConnectionCallbacks.Connected, ServiceConnectionCallbacks.ConnectionFailed {
  public final Object lock = new Object();
  
  public boolean active = false;
  
  public final ServiceClient client;
  
  public boolean connectionHandled = false;
  
  public final SessionConfig settings;
  
  public ServiceConnectionHelper(Context context, Looper looper, SessionConfig settings) {
    this.settings = settings;
    this.client = new ServiceClient(context, looper, this, this, 12800000);
  }
  
  @Override
  public final void onConnected(Bundle bundle) {
    synchronized (this.lock) {
      if (this.connectionHandled)
        return; 
      this.connectionHandled = true;
      try {
        this.client.getService().sendRequest(new zzduf(this.settings.getPayload()));
      } catch (Exception e) {
        // A failed request is ignored; the client is disconnected either way
        return;
      } finally {
        // Runs even after the early return in the catch; it re-enters lock, which Java monitors
        // allow for the same thread.
        disconnectClient();
      } 
    } 
  }
  
  public final void disconnectClient() {
    synchronized (this.lock) {
      if (this.client.isConnected() || this.client.isConnecting())
        this.client.disconnect(); 
      Binder.flushPendingCommands();
    } 
  }
  
  @Override
  public final void onConnectionSuspended(int cause) {}
  
  @Override
  public final void onConnectionFailed(ConnectionResult result) {}
}
