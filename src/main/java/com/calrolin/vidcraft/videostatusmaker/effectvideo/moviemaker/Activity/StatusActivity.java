/*
 * Status screen with two tabs, "My Creation" and "Wa Status", each backed by one fragment built in
 * onCreate and kept in fields. onCreate recolors the status bar, loads a banner ad, adds the tabs
 * with the first selected, and shows that tab's fragment before attaching a TabSelectionListener.
 * showTab maps a tab position to one of the two fragments, and showFragment swaps it into
 * frame_container.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.tabs.TabLayout;

import unnamed.AdConfig;
import unnamed.AppHelper;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.CreationsFragment;
import unnamed.StatusFragment;
import unnamed.TabSelectionListener;

public class StatusActivity extends BaseActivity {
  public TextView noDataText;
  public ImageView backButton;
  public RecyclerView statusList;
  public ImageView refreshButton;

  public LinearLayout adContainer;

  public TabLayout tabLayout;
  /**
   * Both fragments are created once per onCreate; showTab hands these same objects to showFragment
   * on every switch.
   */
  public CreationsFragment myCreationFragment;
  public StatusFragment waStatusFragment;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_status);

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

    backButton = findViewById(R.id.back);
    refreshButton = findViewById(R.id.refresh);
    noDataText = findViewById(R.id.nodata);
    statusList = findViewById(R.id.rv_status);

    tabLayout = findViewById(R.id.tabs);

    adContainer = findViewById(R.id.ly_ads);

      AppHelper.showBannerAd(StatusActivity.this, adContainer, getResources().getString(R.string.fb_banner), AdConfig.getValue("admob_banner_id"), AdSize.SMART_BANNER);

    backButton.setOnClickListener(new BackClickListener(this));

    myCreationFragment = new CreationsFragment();
    waStatusFragment = new StatusFragment();

    // Passing true selects this first tab as it is added.
    tabLayout.addTab(
            tabLayout.newTab()
                    .setText("My Creation"),
            true);

    // The first tab is already there, so the tab count is 1 and this tab is added unselected.
    tabLayout.addTab(
            tabLayout.newTab()
                    .setText("Wa Status"),
            tabLayout.getTabCount() == 0);


    // The listener is attached only after the tabs exist, so the initial selection triggers no
    // callback from it. That is why the first fragment must be shown explicitly here.
    showFragment(myCreationFragment);

    TabSelectionListener tabSelectionListener = new TabSelectionListener(this);
    // addOnTabSelectedListener keeps the same listener from being added twice.
    tabLayout.addOnTabSelectedListener(tabSelectionListener);
  }


  // Shows the fragment that belongs to the given tab position
  public static void showTab(StatusActivity activity, int position) {
    // Position 0 shows the creations fragment and 1 the status fragment. Any other position leaves
    // the container unchanged.
    if (position != 0) {
      if (position == 1) {
        activity.showFragment(activity.waStatusFragment);
      }
    } else {
      activity.showFragment(activity.myCreationFragment);
    }
  }

  public void showFragment(Fragment fragment) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // replace removes whatever fragment is in frame_container before adding the new one, so only
    // one is shown at a time. commit() runs asynchronously and throws if called after the activity
    // state is saved.
    transaction.replace(R.id.frame_container, fragment);
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    transaction.commit();
  }

  @Override
  public void onBackPressed() {
    // finish() closes the screen without calling super.onBackPressed(), so the default back
    // handling is skipped.
    finish();
  }
}
