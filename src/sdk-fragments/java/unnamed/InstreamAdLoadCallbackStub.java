/*
 * Binder stub for an instream ad load callback. Incoming transactions are decoded into onAdLoaded,
 * onAdFailedToLoad or onAdFailedToLoadWithDetails calls on the subclass. asInterface turns a
 * binder into a callback.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzvg;

public abstract class InstreamAdLoadCallbackStub extends BinderStub implements IInstreamAdLoadCallback {
    public InstreamAdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
    }

    public static IInstreamAdLoadCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
        // An in-process binder returns its own implementation, while a remote binder is wrapped in
        // a proxy that marshals calls across processes.
        return queryLocalInterface instanceof IInstreamAdLoadCallback ? (IInstreamAdLoadCallback) queryLocalInterface : new InstreamAdLoadCallbackProxy(iBinder);
    }

    @Override // unnamed.BinderStub
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Code 1 carries an ad binder, possibly null, resolved the same local-or-proxy way. Code 2
        // carries an int error code, and code 3 a parcelable zzvg.
        if (i == 1) {
            IBinder binder = parcel.readStrongBinder();
            IInstreamAd ad;
            if (binder == null) {
                ad = null;
            } else {
                IInterface localAd = binder.queryLocalInterface("com.google.android.gms.ads.internal.instream.client.IInstreamAd");
                ad = localAd instanceof IInstreamAd ? (IInstreamAd) localAd : new InstreamAdProxy(binder);
            }
            onAdLoaded(ad);
        } else if (i == 2) {
            onAdFailedToLoad(parcel.readInt());
        } else if (i != 3) {
            // Unknown codes return false without writing a reply.
            return false;
        } else {
            onAdFailedToLoadWithDetails(ParcelHelper.readParcelable(parcel, zzvg.CREATOR));
        }
        // Writing no exception marks the reply as a successful call for the remote caller.
        parcel2.writeNoException();
        return true;
    }
}
