/*
 * Holds a name, ints w and h, two string lists and an AspectData.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model;

import java.util.ArrayList;
import java.util.List;

public class ImagesData {

    public String name;
    public List<String> prefix = new ArrayList<>();
    public List<String> postfix = new ArrayList<>();
    public int w;
    public int h;
    public AspectData aspect;

    /**
     * Leaves aspect null and replaces the default empty lists with the ones passed, so a null
     * argument makes that list null.
     */
    public ImagesData(String name, int w, int h, List<String> prefix, List<String> postfix) {
        this.name = name;
        this.w = w;
        this.h = h;
        this.prefix = prefix;
        this.postfix = postfix;
    }
}
