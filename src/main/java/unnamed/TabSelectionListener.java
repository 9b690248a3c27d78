/*
 * Forwards each tab selection to StatusActivity.showTab with the tab's position; unselecting or
 * reselecting does nothing, so tapping the current tab again does not reload it.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.StatusActivity;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final StatusActivity activity;

    public TabSelectionListener(StatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        StatusActivity.showTab(activity, tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
