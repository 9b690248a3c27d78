/*
 * Plays one video file named by the url extra, with a media controller, over a blurred copy of
 * itself, and offers share and delete actions. The same path is kept in videoPath for the delete
 * dialog and for the calls to AppHelper.shareVideo. A successful delete removes the file, drops
 * the path from MyCreationActivity.creationPaths so that grid can refresh on resume, and closes
 * this screen. A delayed runnable starts a repeating pulse on the share bar, and onDestroy cancels
 * both the pending runnable and the pulse. A ConnectivityReceiver lives from onResume to onPause.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Util.MyApplication;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdSize;

import java.io.File;

import unnamed.AdConfig;
import unnamed.AppHelper;
import unnamed.BaseActivity;
import unnamed.BlurTransformation;
import unnamed.ConnectivityReceiver;

public class PlayerActivity extends BaseActivity implements View.OnClickListener {
    public ConnectivityReceiver connectivityReceiver;
    public LinearLayout lv_share;
    public ImageView play_imgv;
    public LinearLayout adLayout;
    /**
     * Stays empty when no url extra arrives; delete then finds no file and does nothing.
     */
    public String videoPath = "";
    public VideoView videoView;
    public Handler handler = new Handler();
    public YoYo.YoYoString pulse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppHelper.setFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Finishing the activity held in CreateVideoActivity.currentContext means going back from
        // here does not return to it.
        if (CreateVideoActivity.currentContext != null) {
            ((CreateVideoActivity) CreateVideoActivity.currentContext).finish();
        }
        this.play_imgv = findViewById(R.id.iv_thum);
        this.lv_share = findViewById(R.id.ly_share);
        videoView = findViewById(R.id.videoViewRelative);
        this.adLayout = findViewById(R.id.ly_ads);
        findViewById(R.id.iv_share_all).setOnClickListener(this);
        findViewById(R.id.iv_share_wt).setOnClickListener(this);
        findViewById(R.id.iv_share_fb).setOnClickListener(this);
        findViewById(R.id.iv_inst).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);



        if (getIntent().getStringExtra("url") != null) {
            videoPath = getIntent().getStringExtra("url");
            // The video path itself is loaded as a bitmap and blurred into iv_thum as the
            // backdrop.
            Glide.with(this).asBitmap().load(getIntent().getStringExtra("url")).transform(new BlurTransformation(this)).into(this.play_imgv);
            MediaController mediaController = new MediaController(this);
            this.videoView.setMediaController(mediaController);
            this.videoView.setVideoPath(getIntent().getStringExtra("url"));
            this.videoView.start();
        }


        AppHelper.showBannerAd(this,adLayout,getResources().getString(R.string.fb_banner),
                AdConfig.getValue("admob_banner_id"), AdSize.SMART_BANNER);


        // After 2 s the share bar starts pulsing, and it repeats because onEnd restarts the
        // animator until the activity is destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulse = YoYo.with(Techniques.Pulse).duration(2000).onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        if (!isDestroyed()) {
                            animator.start();
                        }
                    }
                }).playOn(PlayerActivity.this.lv_share);
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure, You wanted to delete?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        File file = new File(PlayerActivity.this.videoPath);
                        // Only a successful delete shows the toast, updates the list and closes
                        // this screen. If the file is missing or delete fails, the dialog just
                        // closes.
                        if (file.exists() && file.delete()) {
                            Toast.makeText(PlayerActivity.this, "Deleted", Toast.LENGTH_SHORT).show();
                            // remove matches by String.equals, so the path must be the same string
                            // stored in creationPaths; otherwise the contains check makes this a
                            // no-op.
                            if (MyCreationActivity.creationPaths.contains(PlayerActivity.this.videoPath)) {
                                MyCreationActivity.creationPaths.remove(PlayerActivity.this.videoPath);
                            }
                            PlayerActivity.this.finish();
                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.setTitle("Delete Creation");
                alert.show();
                return;
            case R.id.iv_inst:
                // Each share button passes a target package, or all, together with the same
                // provider string to AppHelper.shareVideo.
                AppHelper.shareVideo("com.instagram.android", this.videoPath, this, "com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.fileprovider");
                return;
            case R.id.iv_share_all:
                AppHelper.shareVideo("all", this.videoPath, this, "com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.fileprovider");
                return;
            case R.id.iv_share_fb:
                AppHelper.shareVideo("com.facebook.katana", this.videoPath, this, "com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.fileprovider");
                return;
            case R.id.iv_share_wt:
                AppHelper.shareVideo("com.whatsapp", this.videoPath, this, "com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.fileprovider");
                return;
            default:
                return;
        }
    }

    public void exitThis(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Dropping the pending runnable keeps a pulse from starting after destruction. Stopping
        // pulse ends the loop that its onEnd would keep restarting.
        handler.removeCallbacksAndMessages(null);
        if (pulse != null) {
            pulse.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, where each resume creates a fresh receiver
        // tagged player.
        unregisterReceiver(this.connectivityReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.connectivityReceiver = new ConnectivityReceiver("player");
        registerReceiver(this.connectivityReceiver, MyApplication.connectivityIntentFilter);
    }
}
