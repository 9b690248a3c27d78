/*
 * A tap takes the link at the row's position from the splash activity's list and hands it to
 * whichever app handles ACTION_VIEW for it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.Splashactivity;

/**
 * Opens the store page of the tapped "hot app".
 */
public class ItemClickListener implements View.OnClickListener {
    public final Splashactivity.SplashAdapter adapter;
    public final int position;

    public ItemClickListener(Splashactivity.SplashAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context is cast to Splashactivity, so the adapter must be built with that
        // activity.
        Splashactivity splash = (Splashactivity) adapter.context;
        splash.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(splash.appLinks.get(position))));
    }
}
