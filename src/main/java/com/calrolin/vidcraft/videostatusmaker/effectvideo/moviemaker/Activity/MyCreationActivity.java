/*
 * Lists the .mp4 files in the app_dir folder on external storage as a staggered grid of
 * thumbnails. onCreate empties the static creationPaths, refills it from a directory scan and
 * picks a two- or three-column layout before building CreationAdapter. When nothing qualifies or
 * the scan throws, it shows the nodata view instead. The adapter reads creationPaths directly, and
 * PlayerActivity removes a path from that shared list after deleting its file; onResume calls
 * notifyDataSetChanged so the grid follows such removals. A ConnectivityReceiver is registered in
 * onResume and unregistered in onPause.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Util.MyApplication;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Widgets.RoundishImageView;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AppHelper;
import unnamed.BaseActivity;
import unnamed.ConnectivityReceiver;
import unnamed.CreationClickListener;
import unnamed.ColorGenerator;

public class MyCreationActivity extends BaseActivity {
    /**
     * Static so other screens can edit it. Holds full paths built as folder + "/" + file name, in
     * listFiles order, which File does not sort.
     */
    public static List<String> creationPaths = new ArrayList<>();
    public CreationAdapter adapter;
    public ConnectivityReceiver connectivityReceiver;
    public LinearLayout linearLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    public class CreationAdapter extends RecyclerView.Adapter {
        /**
         * Sized once from the list passed to the constructor, while getItemCount reads the live
         * creationPaths. colors[i] stays in range only while the list does not grow, and the shown
         * code adds paths only before the adapter is built.
         */
        public int[] colors = null;
        public ColorGenerator colorGenerator;

        public class CreationViewHolder extends RecyclerView.ViewHolder {
            public FrameLayout backLayout;
            public RoundishImageView thumbImage;

            public CreationViewHolder(View view) {
                super(view);
                this.thumbImage = view.findViewById(R.id.iv_thum);
                this.backLayout = view.findViewById(R.id.ly_back);
            }
        }

        public CreationAdapter(List<String> list) {
            this.colorGenerator = new ColorGenerator();
            this.colors = this.colorGenerator.generateColors(list.size());
        }

        @Override
        public int getItemCount() {
            return MyCreationActivity.creationPaths.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            CreationViewHolder creationViewHolder = (CreationViewHolder) viewHolder;
            Glide
                    .with(MyCreationActivity.this)
                    .load(MyCreationActivity.creationPaths.get(i))
                    .override(200, i % 2 == 0 ? 350 : 450)
                    .into(creationViewHolder.thumbImage);
            creationViewHolder.backLayout.setBackgroundColor(this.colors[i]);
            creationViewHolder.backLayout.setOnClickListener(new CreationClickListener(this, i));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CreationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.creation_item_row, viewGroup, false));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_my_creation);
        // On API 21+ the status bar takes bg_color. The last call clears the same light-status-bar
        // bit set first and keeps the other visibility bits as read back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int systemUiVisibility = decorView.getSystemUiVisibility();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_color));
            decorView.setSystemUiVisibility(systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        this.recyclerView = findViewById(R.id.rc_creation);
        this.progressBar = findViewById(R.id.loaeder);
        this.linearLayout = findViewById(R.id.nodata);



        AppHelper.showBannerAd(this,findViewById(R.id.ly_ads),getResources().getString(R.string.fb_banner),
                AdConfig.getValue("admob_banner_id"), AdSize.SMART_BANNER);




        try {
            // Clearing first keeps a re-created screen from appending duplicates to the static
            // list.
            creationPaths.clear();
        } catch (Exception e) {
            Toast.makeText(this, "movielis" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        try {
            String str = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_dir);
            // listFiles returns null when the folder is missing or unreadable. The length check
            // then throws, and the catch below shows the no-data view.
            final File[] listFiles = new File(str).listFiles();
            // This counts every file; a folder holding only non-.mp4 files shows the no-data view
            // after the loop below.
            if (listFiles.length > 0) {
                this.recyclerView.setVisibility(View.VISIBLE);
                this.linearLayout.setVisibility(View.GONE);
                for (int i = 0; i < listFiles.length; i++) {
                    AppHelper.logMessage(AppHelper.LogLevel.MESSAGE, "FileName:" + listFiles[i].getName());
                    if (listFiles[i].getName().endsWith(".mp4")) {
                        creationPaths.add(str + "/" + listFiles[i].getName());
                    }
                }
                if (creationPaths.isEmpty()) {
                    this.recyclerView.setVisibility(View.GONE);
                    this.linearLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // More than five videos use three columns, otherwise two: six files give three
                // columns, five give two.
                if (creationPaths.size() > 5) {
                    this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                } else {
                    this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                }
                this.adapter = new CreationAdapter(creationPaths);
                this.recyclerView.setAdapter(this.adapter);
                return;
            }
            this.recyclerView.setVisibility(View.GONE);
            this.linearLayout.setVisibility(View.VISIBLE);
        } catch (Exception e2) {
            this.recyclerView.setVisibility(View.GONE);
            this.linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, where each resume creates a fresh receiver
        // tagged mycreation.
        unregisterReceiver(this.connectivityReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null when the scan found no videos, and then there is nothing to refresh.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        this.connectivityReceiver = new ConnectivityReceiver("mycreation");
        registerReceiver(this.connectivityReceiver, MyApplication.connectivityIntentFilter);
    }

    public void exitThis(View view) {
        finish();
    }
}
