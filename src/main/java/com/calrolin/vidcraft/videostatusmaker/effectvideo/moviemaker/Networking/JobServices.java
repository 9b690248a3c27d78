package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Networking;

import unnamed.JobParameters;
import unnamed.g00;

/**
 * FirebaseMSGService schedules jobs under this class's name. The job has no work of its own.
 */
public class JobServices extends g00 {

    @Override
    public boolean onStartJob(JobParameters job) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
