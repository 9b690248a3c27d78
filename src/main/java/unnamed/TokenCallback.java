/*
 * Finishes the start-up request for the push instance id: the progress dialog is closed whether or
 * not the task succeeded, and the token is logged only on success.
 */
package unnamed;

import android.app.ProgressDialog;

import com.android.volley.RequestQueue;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.Splashactivity;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Receives the push token at start-up and closes the start-up progress dialog.
 */
public class TokenCallback implements OnCompleteListener<InstanceIdResult> {
    public final Splashactivity activity;
    public final ProgressDialog dialog;
    public final RequestQueue queue;

    public TokenCallback(Splashactivity activity, ProgressDialog dialog, RequestQueue queue) {
        this.activity = activity;
        this.dialog = dialog;
        this.queue = queue;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // Checking isShowing first avoids dismissing a dialog that is already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // getResult is reached only on success, since on a failed task it throws instead of
        // returning a result.
        if (task.isSuccessful()) {
            AppHelper.logMessage(AppHelper.LogLevel.MESSAGE, "token " + task.getResult().getToken());
        }
    }
}
