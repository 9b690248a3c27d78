/*
 * Each genre row gets its own listener holding its position; a tap stores that position as the
 * adapter's selection, redraws the list, then loads that genre's songs into the shared activity
 * instance.
 */
package unnamed;

import android.view.View;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.AudioSelectActivity;

/**
 * Highlights the tapped genre and lists its songs.
 */
public class GenreClickListener implements View.OnClickListener {
    public final AudioSelectActivity.GenreAdapter adapter;
    public final int position;

    public GenreClickListener(AudioSelectActivity.GenreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        // The genre name is looked up by the same position, so genreNames must still hold an entry
        // there.
        AudioSelectActivity.populateSongs((AudioSelectActivity) AudioSelectActivity.instance, adapter.genreNames.get(position));
    }
}
