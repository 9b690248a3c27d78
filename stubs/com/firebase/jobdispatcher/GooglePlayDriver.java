// Stand-in for Firebase JobDispatcher's driver: "scheduling" starts the job's service right away.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public final class GooglePlayDriver {
    private final Context context;
    public final JobValidator validator = job -> job.service == null ? "no service class"
            : job.tag == null ? "no tag" : null;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    /** Schedules the job: 0 when its service was started, 1 when it could not be found. */
    public int schedule(Job job) {
        Intent intent = new Intent().setClassName(context, job.service).putExtra(JobService.EXTRA_TAG, job.tag);
        return context.startService(intent) != null ? 0 : 1;
    }
}
