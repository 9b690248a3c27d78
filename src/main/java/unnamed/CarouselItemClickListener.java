/*
 * Handles a carousel item tap for Enumerate. It scrolls that item to the centre and starts its
 * preview from the item's video and thumbnail URLs.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.Enumerate;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.DossierData;
import com.gtomato.android.ui.widget.CarouselView;

/**
 * A tapped card comes to the centre and its preview plays behind the carousel.
 */
public class CarouselItemClickListener implements CarouselView.OnItemClickListener {
    public final Enumerate activity;

    public CarouselItemClickListener(Enumerate activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position, int adapterPosition) {
        activity.carousel.scrollToAdapterPosition(adapterPosition);
        // adapterPosition, not position, indexes the adapter's list, matching the scroll target
        // above.
        DossierData item = activity.carouselAdapter.items.get(adapterPosition);
        activity.playPreview(item.video_url, item.thumb_url);
    }
}
