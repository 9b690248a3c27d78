/*
 * Shows the entries of DataHolder.dossierResponse.data as an infinite carousel of colored cards
 * over a looping video preview with a blurred backdrop, and opens MainActivity for the chosen
 * entry. onCreate shuffles that list in place, builds CarouselAdapter on it and previews the entry
 * at the carousel's current position. Every later lookup indexes the same shuffled list by
 * carousel.getCurrentAdapterPosition(). Tapping tv_start either opens MainActivity directly behind
 * an interstitial or, for entries flagged is_new, first shows a dialog offering a rewarded ad. The
 * rewarded and showAdOnDismiss fields carry state between that dialog, the ad listener and the
 * dismiss listener.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity;

import android.animation.Animator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.MainActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.DossierData;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.gtomato.android.ui.widget.CarouselView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import unnamed.AdConfig;
import unnamed.AppHelper;
import unnamed.BaseActivity;
import unnamed.BlurTransformation;
import unnamed.CardClickListener;
import unnamed.CarouselItemClickListener;
import unnamed.CarouselTransformer;
import unnamed.ColorGenerator;
import unnamed.DataHolder;

public class Enumerate extends BaseActivity implements View.OnClickListener {
    /**
     * Stays null when there is no data, and onResume uses that to skip restarting the preview.
     */
    public CarouselAdapter carouselAdapter;
    public CarouselView carousel;
    public int index = 0;
    public ImageView backButton;
    /**
     * Next slot in the five-color card cycle. As an activity field it carries on across adapter
     * constructions instead of restarting at 1.
     */
    public int colorIndex = 1;
    public ProgressBar pb_process;
    public ImageView backdropImage;
    /**
     * Only the dialog's no button clears this, so taking the rewarded path suppresses the
     * interstitial the dismiss listener would otherwise show.
     */
    public boolean showAdOnDismiss = true;
    public VideoView videoView;

    public TextView tv_start;

    /**
     * The ad's completed and rewarded callbacks set this to true, and it is checked when the ad
     * closes. The open, start, left-application and load-failure callbacks reset it to false.
     */
    public boolean rewarded = false;

    /**
     * Shows the thumbnail in backdropImage and plays the video, keeping the spinner up until the
     * first frame renders.
     */
    public final void playPreview(String videoUrl, String thumbUrl) {
        Glide.with(this).asBitmap().load(thumbUrl).transform(new BlurTransformation(this)).into(backdropImage);
        pb_process.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
        // Restarting on completion makes the preview loop.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering start shows the spinner; buffering end and the first rendered frame
                // hide it. Returning true marks these events as handled.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        pb_process.setVisibility(View.VISIBLE);
                        return true;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        pb_process.setVisibility(View.INVISIBLE);
                        return true;
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        pb_process.setVisibility(View.INVISIBLE);
                        return true;
                }
                return false;
            }
        });
    }


    /**
     * Opens MyCreationActivity by handing its intent to AppHelper.showInterstitialThen. The View
     * parameter fits the signature Android requires for layout onClick handlers.
     */
    public void MyCreatins(View view){
        AppHelper.showInterstitialThen(this, new Intent(this, MyCreationActivity.class));
    }

    /**
     * Binds each entry to a card showing its title, thumbnail, a per-position background color and
     * a new badge. Colors are fixed at construction, one per item, so colors.get(position) needs
     * the list not to grow after the adapter is built.
     */
    public class CarouselAdapter extends RecyclerView.Adapter {
        public List<DossierData> items;
        public List<Integer> colors;

        public CarouselAdapter(List<DossierData> items) {
            new ColorGenerator();
            this.colors = new ArrayList<>();
            new Random();
            this.items = items;
            // Cycle through the five card colors, one per item
            for (int i = 0; i < items.size(); i++) {
                int color;
                // Starting from colorIndex 1, items get colorPrimaryDark, colorPrimary,
                // colorAccent, orage and then yellow, and the yellow branch resets the index to 1
                // so the cycle repeats. Any value outside 1 to 5 gives yellow without moving the
                // index.
                if (Enumerate.this.colorIndex == 5) {
                    Enumerate.this.colorIndex = 1;
                    color = Enumerate.this.getResources().getColor(R.color.yellow);
                } else if (Enumerate.this.colorIndex == 1) {
                    Enumerate.this.colorIndex++;
                    color = Enumerate.this.getResources().getColor(R.color.colorPrimaryDark);
                } else if (Enumerate.this.colorIndex == 2) {
                    Enumerate.this.colorIndex++;
                    color = Enumerate.this.getResources().getColor(R.color.colorPrimary);
                } else if (Enumerate.this.colorIndex == 3) {
                    Enumerate.this.colorIndex++;
                    color = Enumerate.this.getResources().getColor(R.color.colorAccent);
                } else if (Enumerate.this.colorIndex == 4) {
                    Enumerate.this.colorIndex++;
                    color = Enumerate.this.getResources().getColor(R.color.orage);
                } else {
                    color = Enumerate.this.getResources().getColor(R.color.yellow);
                }
                this.colors.add(Integer.valueOf(color));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CarouselViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ((CarouselViewHolder) holder).titleText.setText(this.items.get(position).title);

            Glide
                    .with(Enumerate.this)
                    .load(this.items.get(position).thumb_url)
                    .into(((CarouselViewHolder) holder).thumbImage);
            ((CarouselViewHolder) holder).thumbImage.setOnClickListener(new CardClickListener(this));
            ((CarouselViewHolder) holder).cardView.setBackgroundColor(this.colors.get(position).intValue());
            // is_new is compared as text, ignoring case, so only the string true in any letter
            // case shows the badge.
            if (this.items.get(position).is_new.equalsIgnoreCase("true")) {
                ((CarouselViewHolder) holder).newBadge.setVisibility(View.VISIBLE);
                GradientDrawable gd = new GradientDrawable();
                // The eight radii are x/y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the bottom-left corner is rounded, at 20 px.
                gd.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 20.0f, 20.0f});
                gd.setColor(this.colors.get(position).intValue());
                ((CarouselViewHolder) holder).newBadge.setBackground(gd);
                // Returning here skips the hide below. Because holders are recycled, the non-new
                // path must hide a badge that an earlier item may have shown.
                return;
            }
            ((CarouselViewHolder) holder).newBadge.setVisibility(View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public class CarouselViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public TextView newBadge;
            public ImageView thumbImage;
            public RelativeLayout cardView;

            public CarouselViewHolder(View itemView) {
                super(itemView);
                this.titleText = itemView.findViewById(R.id.tv_title);
                this.newBadge = itemView.findViewById(R.id.tv_new);
                this.thumbImage = itemView.findViewById(R.id.iv_thum);
                this.cardView = itemView.findViewById(R.id.carousel_cardView);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppHelper.setFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enumerate);
        this.carousel = findViewById(R.id.carousel);
        this.videoView = findViewById(R.id.videoViewRelative);
        this.pb_process = findViewById(R.id.pb_vid_process);
        this.backdropImage = findViewById(R.id.iv_thum);
        this.backButton = findViewById(R.id.iv_back);
        this.tv_start = findViewById(R.id.tv_start);

        this.tv_start.setOnClickListener(this);
        this.backButton.setOnClickListener(this);


        // With no entries no adapter is created and nothing plays; the spinner is hidden in both
        // branches.
        if (DataHolder.dossierResponse.data.size() > 0) {
            this.pb_process.setVisibility(View.INVISIBLE);
            // Shuffling reorders the shared list itself, so the adapter, the preview and onClick
            // all index one order. Other readers of DataHolder.dossierResponse.data see the
            // shuffled order too.
            Collections.shuffle(DataHolder.dossierResponse.data);
            this.carouselAdapter = new CarouselAdapter(DataHolder.dossierResponse.data);
            CarouselTransformer carouselTransformer = new CarouselTransformer();
            carouselTransformer.offset = 0.0;
            carouselTransformer.scale = 0.9f;
            this.carousel.setTransformer(carouselTransformer);
            this.carousel.setInfinite(true);
            this.carousel.setAdapter(this.carouselAdapter);
            if (DataHolder.dossierResponse.data.size() > 0) {
                // Previews the entry at the carousel's starting position, using its video URL and
                // its thumbnail for the backdrop.
                playPreview(DataHolder.dossierResponse.data.get(this.carousel.getCurrentAdapterPosition()).video_url, DataHolder.dossierResponse.data.get(this.carousel.getCurrentAdapterPosition()).thumb_url);
            }
            this.carousel.setOnItemClickListener(new CarouselItemClickListener(this));
        } else {
            this.pb_process.setVisibility(View.INVISIBLE);
        }
        // Pulses tv_start for 1500 ms after a 1500 ms delay. Restarting the animator in onEnd
        // makes the pulse repeat.
        YoYo.with(Techniques.Pulse).delay(1500).duration(1500).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                animator.start();
            }
        }).playOn(tv_start);


        // Fills ly_ads with a smart banner, passing AppHelper both the fb_banner string and the
        // admob_banner_id config value.
        AppHelper.showBannerAd(this,findViewById(R.id.ly_ads),getResources().getString(R.string.fb_banner),
                AdConfig.getValue("admob_banner_id"), AdSize.SMART_BANNER);

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                return;
            case R.id.tv_start:
                // Entries flagged is_new go through the reward dialog; all others skip to the
                // direct launch after the if block.
                if (DataHolder.dossierResponse.data.get(this.carousel.getCurrentAdapterPosition()).is_new.equalsIgnoreCase("true")) {
                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.reward_layout);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.gravity = Gravity.CENTER;
                    // Clearing FLAG_BLUR_BEHIND keeps the content behind the dialog unblurred.
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                    window.setAttributes(wlp);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Full width and content height on a transparent window background, so only
                    // the views of reward_layout are drawn.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Reset on every opening, so a previous rewarded path does not suppress this
                    // dialog's interstitial.
                    this.showAdOnDismiss = true;
                    final Button noButton = dialog.findViewById(R.id.btn_no);
                    TextView txt_dia = dialog.findViewById(R.id.txt_dia);
                    TextView title = dialog.findViewById(R.id.txt_title);
                    ImageView imageView = dialog.findViewById(R.id.ly_dailog_image);
                    LinearLayout linearLayout = dialog.findViewById(R.id.ly_dailog_ads);
                    // The close control cancels the dialog. With showAdOnDismiss still true, the
                    // dismiss listener then shows an interstitial.
                    dialog.findViewById(R.id.ly_dailog_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            // Dialog delivers the dismiss callback through a posted message after
                            // cancel returns, so the listener sees this cleared flag and skips its
                            // interstitial. This happens even when no ad is loaded and only the
                            // toast appears.
                            Enumerate.this.showAdOnDismiss = false;
                            if (BaseActivity.rewardedAd.isLoaded()) {
                                try {
                                    // The preview is stopped before the ad shows, and any
                                    // exception from stopping is ignored so the ad is still shown.
                                    if (videoView != null) {
                                        videoView.stopPlayback();
                                    }
                                } catch (Exception e) {
                                }
                                BaseActivity.rewardedAd.show();
                                BaseActivity.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                    @Override
                                    public void onRewardedVideoAdLoaded() {
                                    }

                                    @Override
                                    public void onRewardedVideoAdOpened() {
                                        Enumerate.this.rewarded = false;
                                    }

                                    @Override
                                    public void onRewardedVideoStarted() {
                                        Enumerate.this.rewarded = false;
                                    }

                                    @Override
                                    public void onRewardedVideoAdClosed() {
                                        // Only a completed or rewarded viewing opens MainActivity;
                                        // closing early leaves rewarded false and stays on this
                                        // screen.
                                        if (Enumerate.this.rewarded) {
                                            // Repeats the direct-launch steps used for entries
                                            // that are not new, so changes to the extras must be
                                            // made in both places. The position is read again at
                                            // close time and picks whatever entry the carousel
                                            // shows then.
                                            MainActivity.setDosier(Enumerate.this, DataHolder.dossierResponse.data.get(carousel.getCurrentAdapterPosition()).zip_url);
                                            Intent intent = new Intent(Enumerate.this, MainActivity.class);
                                            intent.putExtra("umrl", DataHolder.dossierResponse.data.get(carousel.getCurrentAdapterPosition()).video_url);
                                            intent.putExtra("mtitle", DataHolder.dossierResponse.data.get(carousel.getCurrentAdapterPosition()).title);
                                            intent.putExtra("bimg", DataHolder.dossierResponse.data.get(carousel.getCurrentAdapterPosition()).thumb_url);
                                            intent.putExtra("istreand", "false");
                                            AppHelper.showInterstitialThen(Enumerate.this, intent);
                                        }
                                    }

                                    @Override
                                    public void onRewardedVideoAdFailedToLoad(int i) {
                                        Enumerate.this.rewarded = false;
                                        // A failed load clears the reward and asks the user to
                                        // retry later.
                                        Toast.makeText(Enumerate.this, "Try again later ", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onRewardedVideoAdLeftApplication() {
                                        Enumerate.this.rewarded = false;
                                    }

                                    @Override
                                    public void onRewardedVideoCompleted() {
                                        AppHelper.logMessage(AppHelper.LogLevel.MESSAGE, "onRewardedVideoCompleted");
                                        Enumerate.this.rewarded = true;
                                    }

                                    @Override
                                    public void onRewarded(RewardItem rewardItem) {
                                        Enumerate.this.rewarded = true;
                                        AppHelper.logMessage(AppHelper.LogLevel.MESSAGE, "onRewarded");
                                    }
                                });
                                return;
                            }
                            Toast.makeText(Enumerate.this, "Try again later ", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // This later call overrides the false set above, so touching outside cancels
                    // the dialog and also ends in the dismiss listener.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    // Every way of closing the dialog reaches this listener. Unless the no button
                    // cleared the flag, it calls showInterstitialThen with a null intent.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(showAdOnDismiss){
                                AppHelper.showInterstitialThen(Enumerate.this, null);
                            }
                        }
                    });
                    return;
                }
                // Entries that are not new: hand MainActivity.setDosier the zip URL, then open
                // MainActivity behind an interstitial. The intent carries the entry's video URL,
                // title and thumbnail URL, and istreand set to false.
                MainActivity.setDosier(this, DataHolder.dossierResponse.data.get(this.carousel.getCurrentAdapterPosition()).zip_url);
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("umrl", DataHolder.dossierResponse.data.get(this.carousel.getCurrentAdapterPosition()).video_url);
                intent.putExtra("mtitle", DataHolder.dossierResponse.data.get(this.carousel.getCurrentAdapterPosition()).title);
                intent.putExtra("bimg", DataHolder.dossierResponse.data.get(this.carousel.getCurrentAdapterPosition()).thumb_url);
                intent.putExtra("istreand", "false");
                AppHelper.showInterstitialThen(this, intent);
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        // Restarts the preview on return, for example after the rewarded ad, with the spinner
        // shown until the first frame. With no template data no preview was set.
        if (this.videoView != null && this.carouselAdapter != null) {
            this.pb_process.setVisibility(View.VISIBLE);
            this.videoView.start();
        }
        super.onResume();
    }

}
