package unnamed;

import androidx.work.impl.WorkDatabase;

/**
 * Stops the work for a work spec id and puts it back in the queue if it was running.
 */
public class StopWorkRunnable implements Runnable {
    public static final String TAG = WorkLogger.tag("StopWorkRunnable");

    public WorkRuntime workManager;
    public String workSpecId;

    public StopWorkRunnable(WorkRuntime workManager, String workSpecId) {
        this.workManager = workManager;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        WorkDatabase workDatabase = workManager.workDatabase;
        WorkSpecStoreImpl workSpecDao = (WorkSpecStoreImpl) workDatabase.m();
        // h() is skipped when any step before it throws, but e() always runs.
        workDatabase.c();
        try {
            // Only work that is RUNNING is put back in the queue.
            WorkState state = workSpecDao.getState(workSpecId);
            // Specs in any other state keep it, and stopWork is still called for them.
            if (state == WorkState.RUNNING) {
                workSpecDao.setState(WorkState.ENQUEUED, workSpecId);
            }

            // The state is reset before the stop, so the spec already reads ENQUEUED whatever
            // stopWork returns.
            boolean status = workManager.processor.stopWork(workSpecId);

            WorkLogger.get().log(TAG, String.format(
                    "StopWorkRunnable for %s; Processor.stopWork = %s", workSpecId, status));
            workDatabase.h();
        } finally {
            workDatabase.e();
        }
    }
}
