/*
 * Holds nine int fields, two strings and a nested KsData, with no behavior of its own.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model;

public class LayersData {
    public int ddd;
    public int ind;
    public int ty;
    public String nm;
    public String refId;
    public int sr;
    public KsData ks;
    public int ao;
    public int ip;
    public int op;
    public int st;
    public int bm;
}
