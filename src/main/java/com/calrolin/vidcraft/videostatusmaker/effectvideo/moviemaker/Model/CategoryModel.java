/*
 * Wraps a list of CategoryData entries that starts empty, so it is not null unless something
 * reassigns it.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model;

import java.util.ArrayList;
import java.util.List;

public class CategoryModel {

    public List<CategoryData> data = new ArrayList<>();
}
