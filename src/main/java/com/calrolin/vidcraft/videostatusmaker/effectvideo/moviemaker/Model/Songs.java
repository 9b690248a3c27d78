/*
 * Wraps a ResponseData that holds a SongDetail list; SongData starts null while the inner list
 * starts empty.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model;

import java.util.ArrayList;
import java.util.List;

public class Songs {
    public ResponseData SongData;

    public class ResponseData{
        public List<SongDetail> data = new ArrayList<>();
    }
}
