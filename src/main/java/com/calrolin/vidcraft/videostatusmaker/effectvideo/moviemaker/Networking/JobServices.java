package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Networking;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * FirebaseMSGService schedules jobs under this class's name. The job has no work of its own.
 */
public class JobServices extends JobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
