/*
 * Holds one effect's description: a VideoData, three ImagesData lists, many string lists, a
 * LayersData list and the option groups. Every list starts empty, so a list that is never filled
 * reads as empty rather than null.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model;

import java.util.ArrayList;
import java.util.List;

public class EffectMaster {

    /**
     * Unlike every list here, this starts null, so readers must check it before touching its
     * fields.
     */
    public VideoData video;
    /**
     * images, static_inputs and initial_inputs are separate lists of one element type, so filling
     * one leaves the others as they are.
     */
    public List<ImagesData> images = new ArrayList<>();
    public List<ImagesData> static_inputs = new ArrayList<>();
    public List<ImagesData> initial_inputs = new ArrayList<>();
    public List<String> p = new ArrayList<>();
    public List<String> m = new ArrayList<>();
    public List<String> e = new ArrayList<>();
    public List<String> s = new ArrayList<>();
    public List<String> r = new ArrayList<>();
    public List<String> n = new ArrayList<>();
    public List<String> i = new ArrayList<>();
    public List<String> c = new ArrayList<>();
    public List<String> d = new ArrayList<>();
    public List<String> q = new ArrayList<>();
    public List<String> h = new ArrayList<>();
    public List<String> f = new ArrayList<>();
    public List<String> g = new ArrayList<>();
    public List<String> o = new ArrayList<>();
    public List<String> l = new ArrayList<>();
    public List<LayersData> layers = new ArrayList<>();
    // The ffmpeg option groups that CreateVideoActivity puts into its command, in its order.
    public List<String> globalOptions = new ArrayList<>();
    /**
     * Each option group is its own list, so order is kept within a group, and the code that reads
     * them decides how the groups combine.
     */
    public List<String> inputOptions = new ArrayList<>();
    public List<String> audioOnlyOptions = new ArrayList<>();
    public List<String> audioInputOptions = new ArrayList<>();
    public List<String> videoOptions = new ArrayList<>();
    public List<String> filterOptions = new ArrayList<>();
    public List<String> codecOptions = new ArrayList<>();
    public List<String> audioFilterOptions = new ArrayList<>();
    public List<String> outputOptions = new ArrayList<>();
    public List<String> endOptions = new ArrayList<>();
    public List<String> audioCodecOptions = new ArrayList<>();
    public List<String> extraOptions = new ArrayList<>();
    public List<String> mapOptions = new ArrayList<>();
    public List<String> extraEndOptions = new ArrayList<>();
}
