// Stands in for mobile-ffmpeg's execution id counter.
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public class TaskIdGenerator {
    public static final AtomicLong counter = new AtomicLong(3000);
}
