// Stands in for Matisse's selection spec: the settings the picker screen reads.
package unnamed;

import java.util.List;
import java.util.Set;

public class MatisseBuilder {
    public Set<MimeType> mimeTypes;
    public boolean mediaTypeExclusive, showSingleMediaType, countable, capture, hasInited, originalable, autoHideToolbar, showPreview;
    public int themeId, orientation, maxSelectable, maxImageSelectable, maxVideoSelectable, spanCount, gridExpectedSize, originalMaxSize;
    public List filters;
    public Object captureStrategy;
    public float thumbnailScale;
    public GlideMediaEngine imageEngine;

    public static final class Holder {
        public static final MatisseBuilder instance = new MatisseBuilder();
    }
}
