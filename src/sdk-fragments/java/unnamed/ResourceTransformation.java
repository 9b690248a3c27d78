/*
 * Transform option that maps a loaded resource to a new one for a target width and height.
 */
package unnamed;

import android.content.Context;

public interface ResourceTransformation<T> extends TransformOption {
    LoadedResource<T> transform(Context context, LoadedResource<T> resource, int outWidth, int outHeight);
}
