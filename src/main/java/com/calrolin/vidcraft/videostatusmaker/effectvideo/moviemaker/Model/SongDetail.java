/*
 * Holds seven song-related strings, and isLrc_available is text, not a boolean, so callers must
 * compare it as a string.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model;

public class SongDetail {
    public String song_link;
    public String song_category;
    public String song_name;
    public String isLrc_available;
    public String song_lrc_link;
    public String font_link;
    public String font_thum_link;
}
