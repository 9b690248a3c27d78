/*
 * Shows a horizontal row of song genres above a vertical list of songs, and downloads a chosen
 * song to external storage. onCreate builds the genre list and calls loadSongList, which fetches
 * JSON from the "songurl" config value with Volley and parses it into songs. On success it calls
 * populateSongs for the first genre. populateSongs filters by category, refills the static
 * songLinks and lyricLinks lists, and installs a new SongDetailAdapter whose rows line up with
 * those lists by index. downloadSong needs selectedSongUrl set beforehand. A connectivity receiver
 * is registered in onResume and unregistered in onPause.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.Songs;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Util.MyApplication;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AppHelper;
import unnamed.BaseActivity;
import unnamed.ConnectivityReceiver;
import unnamed.DownloadCompleteListener;
import unnamed.DownloadPauseListener;
import unnamed.DownloadProgressListener;
import unnamed.DownloadRequest;
import unnamed.DownloadRequestBuilder;
import unnamed.DownloadStartListener;
import unnamed.DownloadStatus;
import unnamed.GenreClickListener;
import unnamed.NetworkHelper;
import unnamed.SongClickListener;

public class AudioSelectActivity extends BaseActivity {

    /**
     * The order of these names fixes the genre positions; position 0 ("Desh bhakti") is the one
     * GenreAdapter highlights first and the one loadSongList populates.
     */
    public List<String> genres = new ArrayList<>();
    public RecyclerView genreList, songDetailList;
    public GenreAdapter genreAdapter;
    public SongDetailAdapter songDetailAdapter;
    public ProgressBar progressBar;
    public Songs songs;
    /**
     * Index-aligned with the songNames of the current SongDetailAdapter: row i shows a name whose
     * song URL is songLinks.get(i) and lyric URL is lyricLinks.get(i). Static, so populateSongs
     * rewrites them for every instance.
     */
    public static List<String> songLinks = new ArrayList<>(),lyricLinks = new ArrayList<>();
    /**
     * Holds -1 until downloadSong runs, then the configured id, then whatever
     * DownloadRequest.start returns.
     */
    public static int downloadId = -1;
    public static Context instance;
    /**
     * isSongsLoaded becomes true as soon as a response arrives and is reset to false on a parse
     * exception or network error.
     */
    public static boolean isSongsLoaded,isDownloading;
    public ProgressDialog progressDialog;
    public ConnectivityReceiver audioReceiver;
    /**
     * Must be non-null before downloadSong runs, because that method calls replace on it directly.
     */
    public String selectedSongUrl;

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver created by the most recent onResume; each resume builds a fresh
        // one.
        unregisterReceiver(audioReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        audioReceiver = new ConnectivityReceiver("audio");
        registerReceiver(audioReceiver, MyApplication.connectivityIntentFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_select);
        instance = this;

        // The first call replaces all UI visibility flags with the light-status-bar flag, and the
        // last call clears that flag again. The net result is the bg_color status bar with the
        // light flag off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = window.getDecorView().getSystemUiVisibility();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_color));
            window.getDecorView().setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        genreList = findViewById(R.id.rc_hrl_song_list);
        songDetailList = findViewById(R.id.rc_song_detail);
        progressBar = findViewById(R.id.progress);
        AppHelper.showBannerAd(AudioSelectActivity.this, findViewById(R.id.ly_ads), getResources().getString(R.string.fb_banner), AdConfig.getValue("admob_banner_id"), AdSize.SMART_BANNER);

        genres.add("Desh bhakti");
        genres.add("Dj song");
        genres.add("Dosti");
        genres.add("English");
        genres.add("God");
        genres.add("Gujarati");
        genres.add("Love");
        genres.add("Punjabi");
        genres.add("Rap");
        genres.add("Sad");
        genres.add("Tamil and Telugu");
        genres.add("Unplugged");

        // Horizontal, not reversed, so genres read left to right in list order.
        genreList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        genreAdapter = new GenreAdapter(genres);
        genreList.setAdapter(genreAdapter);

        loadSongList();
    }



    /**
     * Hides the song list and shows the spinner until the response arrives. Each call creates a
     * new RequestQueue for the single GET.
     */
    public void loadSongList() {
        progressBar.setVisibility(View.VISIBLE);
        songDetailList.setVisibility(View.GONE);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, AdConfig.getValue("songurl"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The spinner is hidden before parsing, so a parse failure still reveals the
                    // (empty) song list.
                    progressBar.setVisibility(View.GONE);
                    songDetailList.setVisibility(View.VISIBLE);
                    isSongsLoaded=true;
                    // Missing or mistyped JSON fields surface here or in the next line, for
                    // example a null SongData throws NullPointerException. The catch below turns
                    // it into a toast.
                    songs = new Gson().fromJson(response, Songs.class);
                    // With zero songs, no adapter is installed and the list stays empty.
                    if(songs.SongData.data.size()>0) {
                        // "desh bhakti" matches genre 0 ("Desh bhakti") because populateSongs
                        // compares with equalsIgnoreCase.
                        AudioSelectActivity.populateSongs(AudioSelectActivity.this, "desh bhakti");
                    }
                } catch (Exception e) {
                    Toast.makeText(AudioSelectActivity.this, new StringBuilder("error: ").append(e.getMessage()).toString(), Toast.LENGTH_SHORT).show();
                    isSongsLoaded=false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AudioSelectActivity.this, new StringBuilder("error: ").append(error.getMessage()).toString(), Toast.LENGTH_SHORT).show();
                isSongsLoaded=false;
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    public class GenreAdapter extends RecyclerView.Adapter {
        public List<String> genreNames;
        public int selectedPosition = 0;

        public GenreAdapter(List<String> genreNames) {
            this.genreNames = genreNames;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hrl_list, null);
            return new GenreViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final GenreViewHolder holder = (GenreViewHolder) viewHolder;
            holder.titleView.setText(genreNames.get(position));
            // Only the row at selectedPosition gets the accent color; all others are grey.
            if (position == selectedPosition) {
                holder.titleView.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                holder.titleView.setTextColor(getResources().getColor(R.color.grey));
            }
            // A new listener is built on every bind and carries this adapter and the bound
            // position.
            holder.itemLayout.setOnClickListener(new GenreClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return genreNames.size();
        }

        public class GenreViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public LinearLayout itemLayout;

            public GenreViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_hrl_title);
                itemLayout = itemView.findViewById(R.id.ly_hrl_main);
            }
        }
    }

    /**
     * Static helper that rebuilds the song list for one category from activity.songs, which must
     * already be parsed. Example: entries with categories "Love", "love" and "Sad" give two names
     * for "Love", stored at indexes 0 and 1 in all three lists.
     */
    public static void populateSongs(AudioSelectActivity activity, String songCategory) {
        List<String> songNames = new ArrayList<>();
        // Both lists are created at declaration, so they are cleared here before being refilled.
        // Clearing keeps indexes aligned with the new songNames.
        if(songLinks!=null && lyricLinks!=null) {
            lyricLinks.clear();
            songLinks.clear();
        }
        for (int i = 0; i < activity.songs.SongData.data.size(); i++) {
            // Case-insensitive exact match; an entry with a null song_category throws
            // NullPointerException here.
            if (activity.songs.SongData.data.get(i).song_category.equalsIgnoreCase(songCategory)) {
                songNames.add(activity.songs.SongData.data.get(i).song_name);
                lyricLinks.add(activity.songs.SongData.data.get(i).song_lrc_link);
                songLinks.add(activity.songs.SongData.data.get(i).song_link);
            }
        }
        // A new layout manager and adapter are installed on each call, replacing the previous
        // genre's rows.
        activity.songDetailList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        activity.songDetailAdapter = activity.new SongDetailAdapter(songNames);
        activity.songDetailList.setAdapter(activity.songDetailAdapter);
    }

    public class SongDetailAdapter extends RecyclerView.Adapter {
        public List<String> songNames;

        public SongDetailAdapter(List<String> songNames) {
            this.songNames = songNames;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_detail_list, null);
            return new SongDetailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final SongDetailViewHolder holder = (SongDetailViewHolder) viewHolder;
            holder.titleView.setText(songNames.get(position));
            // The position given to the listener indexes songNames and the same slot in songLinks
            // and lyricLinks.
            holder.downloadView.setOnClickListener(new SongClickListener(this,position));
        }

        @Override
        public int getItemCount() {
            return songNames.size();
        }

        public class SongDetailViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView, downloadView;

            public SongDetailViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.tv_sDetail_title);
                downloadView = itemView.findViewById(R.id.tv_sDetail_download);
            }
        }
    }


    /**
     * Starts, resumes or skips a download depending on the status of the configured "downloadid".
     * The config value is parsed with Integer.parseInt on each use, so a non-numeric value throws
     * NumberFormatException.
     */
    public void downloadSong() {
        Log.d("TAG", new StringBuilder("downloadstart: ").append(NetworkHelper.getStatus(Integer.parseInt(AdConfig.getValue("downloadid")))).toString());
        // A non-cancellable dialog is shown first, so it is up in all three paths: running, paused
        // and new download.
        progressDialog = ProgressDialog.show(this, null, "Downloading Song...", true, false);
        progressDialog.setContentView(R.layout.progress_layout);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        TextView progressText = progressDialog.findViewById(R.id.tct);

        // Downloads go to VidCraft/.temp under external storage; mkdirs also creates the missing
        // parent folder.
        File sd = new File(Environment.getExternalStorageDirectory(), "VidCraft/.temp/");
        if (!sd.exists()) {
            sd.mkdirs();
        }


        Log.d("TAG", new StringBuilder("DownLoadSong: ").append(NetworkHelper.getStatus(Integer.parseInt(AdConfig.getValue("downloadid")))).toString());
        // An active download with that id is left alone and no second request is made.
        if (DownloadStatus.RUNNING == (NetworkHelper.getStatus(Integer.parseInt(AdConfig.getValue("downloadid"))))) {
            Log.d("TAG", "DownLoadSong: else");
            return;
        }
        // A paused download is resumed under the same id instead of being restarted.
        if (DownloadStatus.PAUSED == (NetworkHelper.getStatus(Integer.parseInt(AdConfig.getValue("downloadid"))))) {
            NetworkHelper.resume(Integer.parseInt(AdConfig.getValue("downloadid")));
            return;
        }

        downloadId =  Integer.parseInt(AdConfig.getValue("downloadid"));
        Log.d("TAG", new StringBuilder("Download Url:: ").append(selectedSongUrl.replace(" ", "%20")).append("    ").append(downloadId).toString());
        // Only spaces are percent-encoded, so "my song.mp3" becomes "my%20song.mp3" and other
        // characters pass unchanged. Every download uses the same file name, Audio_Track.mp3, in
        // the same directory.
        DownloadRequestBuilder downloadBuilder = new DownloadRequestBuilder(selectedSongUrl.replace(" ", "%20"), sd + "", "Audio_Track.mp3");
        DownloadRequest downloadRequest = new DownloadRequest(downloadBuilder);
        // The listeners are attached before start so they are in place when the request begins.
        downloadRequest.startListener = new DownloadStartListener(this);
        downloadRequest.progressListener = new DownloadProgressListener(this, progressText);
        downloadRequest.pauseListener = new DownloadPauseListener(this);
        downloadId = downloadRequest.start(new DownloadCompleteListener(this, sd));
    }

}
