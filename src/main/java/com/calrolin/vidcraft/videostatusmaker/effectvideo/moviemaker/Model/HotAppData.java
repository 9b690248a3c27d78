/*
 * Wraps a list named status whose entries each carry three strings: a value, an image URL and a
 * name.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model;

import java.util.ArrayList;
import java.util.List;

public class HotAppData {
    public List<Hot_app_data> status  = new ArrayList<>();

    public class Hot_app_data{
         public String more_app_value;
         public String more_app_img_url;
         public String more_app_name;
    }

}
