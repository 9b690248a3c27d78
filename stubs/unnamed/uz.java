// Stand-in for Firebase JobDispatcher's driver: "scheduling" starts the job's service right away.
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class uz {
    private final Context context;
    public final JobValidator a = job -> job.service == null ? "no service class"
            : job.tag == null ? "no tag" : null;

    public uz(Context context) {
        this.context = context;
    }

    /** Schedules the job: 0 when its service was started, 1 when it could not be found. */
    public int a(b00 job) {
        Intent intent = new Intent().setClassName(context, job.service).putExtra(g00.EXTRA_TAG, job.tag);
        return context.startService(intent) != null ? 0 : 1;
    }
}
