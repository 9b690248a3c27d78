// Stands in for Matisse's picker screen: a grid of the pictures on external storage; a tap returns that one.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public class MatisseActivity extends Activity {
    private final ArrayList<String> paths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Of the spec, only the theme, grid size, span count, thumbnail scale, image engine and
        // mime types are read. maxSelectable, countable, capture, orientation and filters have no
        // effect here, unlike in Matisse.
        final SelectionSpec spec = SelectionSpec.InstanceHolder.INSTANCE;
        if (spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        int width = getResources().getDisplayMetrics().widthPixels;
        int columns = spec.gridExpectedSize > 0 ? Math.max(1, width / spec.gridExpectedSize) : Math.max(1, spec.spanCount);
        final int cell = width / columns;
        final int thumbnail = Math.max(1, (int) (cell * (spec.thumbnailScale > 0 ? spec.thumbnailScale : 1)));
        final GlideEngine engine = spec.imageEngine != null ? spec.imageEngine : new GlideEngine();
        final BaseAdapter adapter = new BaseAdapter() {
            public int getCount() {
                return paths.size();
            }

            public Object getItem(int position) {
                return paths.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(MatisseActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                engine.loadThumbnail(MatisseActivity.this, thumbnail, image, paths.get(position));
                return image;
            }
        };
        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // One tap returns that single item at once. Matisse instead marks items and returns
            // them from its apply button.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> selected = new ArrayList<String>();
                selected.add(paths.get(position));
                ArrayList<Uri> uris = new ArrayList<Uri>();
                uris.add(Uri.fromFile(new File(paths.get(position))));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("extra_result_selection_path", selected)
                        .putParcelableArrayListExtra("extra_result_selection", uris));
                finish();
            }
        });
        setContentView(grid);
        // Back keeps the default result: RESULT_CANCELED with no data.
        new Thread(new Runnable() {
            public void run() {
                final ArrayList<String> found = new ArrayList<String>();
                // Finds pictures by walking external storage and matching file extensions, where
                // Matisse queries the MediaStore.
                scan(Environment.getExternalStorageDirectory(), spec.mimeTypes, found);
                runOnUiThread(new Runnable() {
                    public void run() {
                        paths.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    // Files under dir whose extension fits types (any picture when types is null); hidden folders skipped.
    static void scan(File dir, Set<MimeType> types, ArrayList<String> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.getName().startsWith(".")) {
                    scan(file, types, found);
                }
                continue;
            }
            for (MimeType type : MimeType.values()) {
                if ((types == null ? type.isImage() : types.contains(type)) && type.matches(file.getName())) {
                    found.add(file.getPath());
                    break;
                }
            }
        }
    }
}
