/*
 * Holds two public int fields, x and y, with no behavior of its own.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model;

public class AspectData {

    public int x;
    public int y;
}
