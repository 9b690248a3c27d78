/*
 * When run, first makes the owner's service ready and then hands it the stored task, so process is
 * called only after ensureReady returns.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzp;

public final class MeasurementRunnable implements Runnable {
    public final zzp task;
    public final MeasurementTaskHost owner;

    public MeasurementRunnable(MeasurementTaskHost owner, zzp task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        MeasurementTaskHost owner = this.owner;
        owner.service.ensureReady();
        owner.service.process(this.task);
    }
}
