/*
 * Fetches an Account from a remote account source over Binder, and returns null when no source is
 * given or the remote call fails.
 */
package unnamed;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;
import android.util.Log;

public class AccountAccessorStub
extends RemoteAccountSource.Stub {
    public static Account getAccountFromAccessor(RemoteAccountSource accountSource) {
        Account account = null;
        if (accountSource != null) {
            // The remote call runs under this process's identity instead of the caller's, and the
            // finally block restores the caller's identity even if the call throws.
            long identity = Binder.clearCallingIdentity();
            try {
                account = accountSource.getAccount();
            }
            catch (RemoteException remoteException) {
                // A failed call leaves account as null.
                Log.w("AccountAccessor", "Remote account accessor probably died");
            }
            finally {
                Binder.restoreCallingIdentity(identity);
            }
        }
        ab0.i(account);
        return account;
    }
}
