// Stands in for mobile-ffmpeg's Statistics: read from one ffmpeg progress line ("frame=... time=... speed=...").
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final long executionId;
    private final int time;
    private final int videoFrameNumber;
    private final double speed;

    public Statistics(long executionId, int time, int videoFrameNumber, double speed) {
        this.executionId = executionId;
        this.time = time;
        this.videoFrameNumber = videoFrameNumber;
        this.speed = speed;
    }

    // Null when the line holds no "time=HH:MM:SS.xx".
    public static Statistics parse(long executionId, String line) {
        String[] hms = value(line, "time=").split(":");
        if (hms.length != 3) {
            return null;
        }
        try {
            double seconds = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Double.parseDouble(hms[2]);
            String frame = value(line, "frame=");
            String speed = value(line, "speed=").replace("x", "");
            return new Statistics(executionId, (int) Math.round(seconds * 1000),
                    frame.isEmpty() ? 0 : Integer.parseInt(frame), speed.isEmpty() ? 0 : Double.parseDouble(speed));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // The text after key (ffmpeg pads it with spaces) up to the next space.
    private static String value(String line, String key) {
        int i = line.indexOf(key);
        if (i < 0) {
            return "";
        }
        String rest = line.substring(i + key.length()).trim();
        int end = rest.indexOf(' ');
        return end < 0 ? rest : rest.substring(0, end);
    }

    public long getExecutionId() {
        return executionId;
    }

    // Milliseconds of output written so far.
    public int getTime() {
        return time;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    public double getSpeed() {
        return speed;
    }
}
