/*
 * Wraps one activity so that dispatchTo can tell any lifecycle callback receiver that this
 * activity was paused.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public final class ActivityPauseDispatcher implements LifecycleCallbackAction {
    public final Activity activity;

    public ActivityPauseDispatcher(Activity activity) {
        this.activity = activity;
    }

    @Override // unnamed.LifecycleCallbackAction
    public final void dispatchTo(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activityLifecycleCallbacks.onActivityPaused(this.activity);
    }
}
