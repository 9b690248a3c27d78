/*
 * Replaces Robolectric's handling of MediaScannerConnection.scanFile with a call to the real
 * framework method through a reflector, so each scanned file reaches its callback. CropTest turns
 * it on through its Config.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Runs the platform's own MediaScannerConnection.scanFile, which reports each file to its callback;
 * Robolectric's shadow only records the paths and never calls back.
 */
@Implements(MediaScannerConnection.class)
public class PlatformMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes, OnScanCompletedListener callback) {
        // reflector builds a proxy for Platform, and its @Direct call reaches the real static
        // method, so this shadow does not call itself.
        reflector(Platform.class).scanFile(context, paths, mimeTypes, callback);
    }

    @ForType(MediaScannerConnection.class)
    interface Platform {
        @Static
        @Direct
        void scanFile(Context context, String[] paths, String[] mimeTypes, OnScanCompletedListener callback);
    }
}
