/*
 * Broadcast receiver that ignores the context and intent, and calls onBroadcast on its listener
 * for every broadcast it receives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class CallbackReceiver extends BroadcastReceiver {
    public final BroadcastListener callback;

    public CallbackReceiver(BroadcastListener listener) {
        this.callback = listener;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        this.callback.onBroadcast();
    }
}
