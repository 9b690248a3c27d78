/*
 * Shows the privacy policy screen. In onCreate the layout is set and the status bar recolored,
 * then the policy HTML string resource is rendered as styled text in a TextView, and finally a
 * banner ad is requested into its container.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.google.android.gms.ads.AdSize;

import unnamed.AdConfig;
import unnamed.AppHelper;

public class PolicyActivity extends AppCompatActivity {  public TextView policyText;



  public LinearLayout adContainer;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_policy);

    // Window.setStatusBarColor needs API 21. The translucent flag is cleared and the
    // draw-bar-backgrounds flag added so the color takes effect. The light-status-bar bit is read
    // back into flags and cleared, so the decor ends without it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Change status bar color
      Window window = getWindow();
      View decor = getWindow().getDecorView();
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      int flags = window.getDecorView().getSystemUiVisibility();
      window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_color));
      flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      window.getDecorView().setSystemUiVisibility(flags);
    }

    policyText = findViewById(R.id.txt_privacy);
    adContainer = findViewById(R.id.ly_ads);

    // API 24 and below use the one-argument fromHtml. Newer levels take a mode, and
    // FROM_HTML_MODE_LEGACY keeps the same block spacing.
    if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.N) {
      policyText.setText(Html.fromHtml( getResources().getString(R.string.privacy_policydata)));
    }else{
      policyText.setText(Html.fromHtml( getResources().getString(R.string.privacy_policydata),Html.FROM_HTML_MODE_LEGACY));
    }


    // AppHelper receives both the fb_banner resource ID and an AdMob unit ID read from AdConfig
    // under "admob_banner_id".
    AppHelper.showBannerAd(PolicyActivity.this, adContainer, getResources().getString(R.string.fb_banner), AdConfig.getValue("admob_banner_id"), AdSize.SMART_BANNER);

  }




}
