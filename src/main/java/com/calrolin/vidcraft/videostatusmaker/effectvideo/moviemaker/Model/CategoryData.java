/*
 * Holds a name and an image as public strings, with no behavior of its own.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model;

public class CategoryData {

    public String name;
    public String image;

}
