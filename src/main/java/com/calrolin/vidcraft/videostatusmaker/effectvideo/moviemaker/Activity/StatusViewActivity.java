/*
 * Displays one status item whose location arrives as the "url" intent extra. A path ending in a
 * listed video extension plays in a VideoView; anything else loads as an image through Glide.
 * Back, share, play and video-completion handling live in separate listener classes given this
 * activity. Playback position survives pause and resume through savedPosition: onPause records it,
 * onResume seeks back and restarts.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.google.android.gms.ads.AdSize;

import unnamed.AdConfig;
import unnamed.AppHelper;
import unnamed.BackClickListener;
import unnamed.PlayClickListener;
import unnamed.ShareClickListener;
import unnamed.VideoCompletionListener;

public class StatusViewActivity extends AppCompatActivity {
    public String statusUrl;
  public ImageView backButton;
  public TextView shareButton;
  public ImageView statusImage;
  public ImageView playButton;
  public VideoView videoView;

  public LinearLayout adContainer;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_status_view);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Change status bar color
      Window window = getWindow();
      View decor = getWindow().getDecorView();
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      int flags = window.getDecorView().getSystemUiVisibility();
      window.setStatusBarColor(ContextCompat.getColor(this, R.color.banner));
      flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      window.getDecorView().setSystemUiVisibility(flags);

    }

    Intent intent = getIntent();
    if (intent != null) {
      // The same string is used directly as both the VideoView file path and the Glide load
      // source.
      statusUrl = intent.getStringExtra("url");
    }

    backButton = findViewById(R.id.back);
    statusImage = findViewById(R.id.statusimg);
    playButton = findViewById(R.id.playvideo);
    videoView = findViewById(R.id.statusvideo);
    shareButton = findViewById(R.id.share);

    adContainer = findViewById(R.id.ly_ads);

    AppHelper.showBannerAd(StatusViewActivity.this, adContainer, getResources().getString(R.string.fb_banner), AdConfig.getValue("admob_banner_id"), AdSize.SMART_BANNER);

    backButton.setOnClickListener(new BackClickListener(this));

    shareButton.setOnClickListener(new ShareClickListener(this));
    videoView.setOnCompletionListener(new VideoCompletionListener(this));
    playButton.setOnClickListener(new PlayClickListener(this));


    // The extension test is case-sensitive and covers only .mp4, .avi and .mkv, so "clip.MP4" or
    // "clip.webm" goes to the image branch. Only one of the two views is visible at a time.
    if (statusUrl.endsWith(".mp4") || statusUrl.endsWith(".avi") || statusUrl.endsWith(".mkv")) {
      statusImage.setVisibility(View.GONE);
      videoView.setVisibility(View.VISIBLE);
      MediaController mediaController = new MediaController(this);
      videoView.setVideoPath(statusUrl);
      videoView.start();
    } else {
      statusImage.setVisibility(View.VISIBLE);
      videoView.setVisibility(View.GONE);
      // Glide ties the load to this activity's lifecycle, so the request is cancelled when the
      // activity is destroyed.
      Glide.with(this).load(statusUrl).into(statusImage);
    }
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  /**
   * Playback offset in milliseconds, as returned by getCurrentPosition. It starts at 0, so
   * resuming before any pause seeks to the beginning.
   */
  public int savedPosition = 0;

  @Override
  public void onPause() {
    super.onPause();
    // The position is saved only while playing, so pausing an already stopped video keeps the
    // previous saved value.
    if (videoView != null && videoView.isPlaying()) {
      savedPosition = videoView.getCurrentPosition();
      videoView.pause();
    }
  }

  @Override
  public void onResume() {
    // Closes any progress dialog still held in AppHelper's static field when this screen returns
    // to the foreground.
    if (AppHelper.progressDialog != null) {
      AppHelper.progressDialog.dismiss();
    }
    // This runs on every resume, including the first one after onCreate, and seeks to
    // savedPosition before starting.
    if (videoView != null && !videoView.isPlaying()) {
      videoView.seekTo(savedPosition);
      videoView.start();
    }

    super.onResume();
  }

}
