/*
 * Wraps a single file path string, given to the constructor and returned by getPath.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model;

/**
 * One saved status file.
 */
public class WAImageModel {
    public String path;

    public WAImageModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
