// Stands in for Matisse's MimeType: the media kinds the picker can offer, known by file extension.
package com.zhihu.matisse;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MP4("video/mp4", "mp4", "m4v");

    public final String mimeType;
    public final List<String> extensions;

    MimeType(String mimeType, String... extensions) {
        this.mimeType = mimeType;
        this.extensions = Arrays.asList(extensions);
    }

    public boolean isImage() {
        return mimeType.startsWith("image/");
    }

    public boolean matches(String path) {
        String lower = path.toLowerCase(Locale.US);
        for (String extension : extensions) {
            if (lower.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
