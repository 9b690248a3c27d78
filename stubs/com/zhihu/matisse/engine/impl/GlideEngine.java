// Stands in for Matisse's Glide image engine: square thumbnails of local files.
package com.zhihu.matisse.engine.impl;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class GlideEngine {
    public void loadThumbnail(Context context, int resize, ImageView imageView, String path) {
        Glide.with(context).asBitmap().load(new File(path)).override(resize, resize).centerCrop().into(imageView);
    }
}
