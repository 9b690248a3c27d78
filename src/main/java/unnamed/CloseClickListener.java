/*
 * Resets the search UI in CategoryActivity. It clears the query without submitting it, hides the
 * search view and its close button, and shows the search icon again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CategoryActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;

/**
 * Closes the search box and brings the search icon back.
 */
public class CloseClickListener implements View.OnClickListener {
    public final CategoryActivity activity;
    public final ImageView closeButton;

    public CloseClickListener(CategoryActivity activity, ImageView closeButton) {
        this.activity = activity;
        this.closeButton = closeButton;
    }

    @Override
    public void onClick(View v) {
        activity.searchView.setQuery("", false);
        activity.searchView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        // Restores the icon that opens the search, so the two states swap back.
        activity.findViewById(R.id.search).setVisibility(View.VISIBLE);
    }
}
