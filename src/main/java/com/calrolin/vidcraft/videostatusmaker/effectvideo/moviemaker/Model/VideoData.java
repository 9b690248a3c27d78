/*
 * Holds two ints, w and h, and a duration kept as a string.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model;

public class VideoData {
    public int w;
    public int h;
    public String duration;
}
