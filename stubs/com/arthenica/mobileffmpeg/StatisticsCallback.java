// Stands in for mobile-ffmpeg's StatisticsCallback: progress of a running execution.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
