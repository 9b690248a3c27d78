/*
 * Value object that holds an event's name, origin, parameter bundle and timestamp. It converts
 * from and to the measurement zzas event type and formats itself as a readable string.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzaq;
import com.google.android.gms.measurement.internal.zzas;

public final class EventRecord {
    public final String name;
    public final String origin;
    public final Bundle params;
    public final long timestamp;

    public EventRecord(String str, String originValue, Bundle bundle, long j) {
        this.name = str;
        this.origin = originValue;
        this.params = bundle;
        this.timestamp = j;
    }

    public static EventRecord fromEvent(zzas event) {
        return new EventRecord(event.b, event.d, event.c.s(), event.e);
    }

    public final zzas toEvent() {
        // The params are put into a new Bundle before wrapping, so the returned event does not
        // hold this record's own bundle object.
        return new zzas(this.name, new zzaq(new Bundle(this.params)), this.origin, this.timestamp);
    }

    public final String toString() {
        String origin = this.origin;
        String name = this.name;
        String params = String.valueOf(this.params);
        // The 21 covers the three literal labels "origin=", ",name=" and ",params=" (7 + 6 + 8
        // characters). String.valueOf turns a null part into "null".
        StringBuilder sb = new StringBuilder(params.length() + String.valueOf(origin).length() + 21 + String.valueOf(name).length());
        StringConcat.append(sb, "origin=", origin, ",name=", name);
        return StringConcat.appendAndBuild(sb, ",params=", params);
    }
}
