/*
 * Each status item has its own listener; a tap reads the file at that position from the adapter's
 * list and opens the viewer with its path under the "url" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.StatusViewActivity;

/**
 * Opens a saved status picture or video.
 */
public class StatusItemClickListener implements View.OnClickListener {
    public final StatusFragment.StatusAdapter adapter;
    public final int position;

    public StatusItemClickListener(StatusFragment.StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.startActivity(new Intent(adapter.activity, StatusViewActivity.class).putExtra("url", adapter.items.get(position).getPath()));
    }
}
