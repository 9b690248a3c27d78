// Stands in for mobile-ffmpeg's execution id counter.
package com.arthenica.mobileffmpeg;

import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    public static final AtomicLong executionIdCounter = new AtomicLong(3000);
}
