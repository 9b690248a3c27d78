// Stands in for Matisse's selection spec: the settings the picker screen reads.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.List;
import java.util.Set;

/**
 * Unlike Matisse's spec, there is no getInstance or reset here, so fields keep Java defaults until
 * set.
 */
public class SelectionSpec {
    public Set<MimeType> mimeTypes;
    public boolean mediaTypeExclusive, showSingleMediaType, countable, capture, hasInited, originalable, autoHideToolbar, showPreview;
    public int themeId, orientation, maxSelectable, maxImageSelectable, maxVideoSelectable, spanCount, gridExpectedSize, originalMaxSize;
    public List filters;
    public Object captureStrategy;
    public float thumbnailScale;
    public GlideEngine imageEngine;

    public static final class InstanceHolder {
        public static final SelectionSpec INSTANCE = new SelectionSpec();
    }
}
