/*
 * Holds one item as sixteen public strings, sizes and flags included, all filled by a single
 * constructor call.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model;

public class DossierData {

    public String id;
    public String title;
    public String video;
    public String video_webm;
    /**
     * Height and width are text, so a caller that needs numbers must parse them, and a non-numeric
     * value fails only at that point.
     */
    public String height;
    public String width;
    public String thumbnail;
    public String zip;
    public String video_url;
    public String thumb_url;
    public String zip_url;
    public String is_new;
    public String created_at;
    public String created;
    public String updated_at;
    public String category;

    /**
     * Parameters follow the field order exactly, and all sixteen are strings, so swapping two
     * arguments still compiles and stores values in the wrong fields.
     */
    public DossierData(String id, String title, String video, String video_webm, String height, String width, String thumbnail, String zip, String video_url, String thumb_url, String zip_url, String is_new, String created_at, String created, String updated_at, String category) {
        this.id = id;
        this.title = title;
        this.video = video;
        this.video_webm = video_webm;
        this.height = height;
        this.width = width;
        this.thumbnail = thumbnail;
        this.zip = zip;
        this.video_url = video_url;
        this.thumb_url = thumb_url;
        this.zip_url = zip_url;
        this.is_new = is_new;
        this.created_at = created_at;
        this.created = created;
        this.updated_at = updated_at;
        this.category = category;
    }
}
