/*
 * The tapped view is the search icon itself; it is hidden in favour of the close button and the
 * activity's search view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CategoryActivity;

/**
 * Opens the search box in place of the search icon.
 */
public class SearchClickListener implements View.OnClickListener {
    public final CategoryActivity activity;
    public final ImageView closeButton;

    public SearchClickListener(CategoryActivity activity, ImageView closeButton) {
        this.activity = activity;
        this.closeButton = closeButton;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        activity.searchView.setVisibility(View.VISIBLE);
        // setIconified(false) expands the search view, so its text field shows at once instead of
        // another icon.
        activity.searchView.setIconified(false);
    }
}
