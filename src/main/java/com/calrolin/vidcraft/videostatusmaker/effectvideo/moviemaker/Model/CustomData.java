/*
 * Holds a name, a string field named toString and two string lists, all set by one constructor
 * that takes toString second, before the lists.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model;

import java.util.List;

public class CustomData{
    public String name;
    public List<String> prefix;
    public List<String> postfix;
    public String toString;

    public CustomData(String name, String toString, List<String> prefix, List<String> postfix) {
        this.name = name;
        this.prefix = prefix;
        this.postfix = postfix;
        this.toString = toString;
    }
}
