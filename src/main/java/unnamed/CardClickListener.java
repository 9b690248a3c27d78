/*
 * Walks up from the tapped view to the child that sits directly inside a CarouselView. It then
 * passes that child to performItemClick, so taps on inner views reach the carousel's item
 * listener.
 */
package unnamed;

import android.view.View;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.Enumerate;
import com.gtomato.android.ui.widget.CarouselView;

/**
 * A tap on a card's picture counts as a tap on its carousel item.
 */
public class CardClickListener implements View.OnClickListener {
    public final Enumerate.CarouselAdapter adapter;

    public CardClickListener(Enumerate.CarouselAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        View item = v;
        while (item.getParent() instanceof View && !(item.getParent() instanceof CarouselView)) {
            item = (View) item.getParent();
        }
        // If the walk reached the root without finding a CarouselView, nothing happens.
        if (item.getParent() instanceof CarouselView) {
            ((CarouselView) item.getParent()).performItemClick(item);
        }
    }
}
