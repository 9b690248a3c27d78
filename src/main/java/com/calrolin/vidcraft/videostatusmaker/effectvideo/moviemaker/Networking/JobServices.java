package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Networking;

import unnamed.g00;

/**
 * Adds nothing to g00. FirebaseMSGService schedules jobs under this class's name.
 */
public class JobServices extends g00 {

}
