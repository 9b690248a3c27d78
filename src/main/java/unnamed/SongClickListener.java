/*
 * A song row's tap takes that position's link from the static list as the selected URL, sets the
 * shared downloading flag, and starts the download on the current activity instance.
 */
package unnamed;

import android.view.View;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.AudioSelectActivity;

/**
 * Downloads the tapped song.
 */
public class SongClickListener implements View.OnClickListener {
    public final AudioSelectActivity.SongDetailAdapter adapter;
    public final int position;

    public SongClickListener(AudioSelectActivity.SongDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AudioSelectActivity activity = (AudioSelectActivity) AudioSelectActivity.instance;
        activity.selectedSongUrl = AudioSelectActivity.songLinks.get(position);
        // The flag is set before downloadSong runs, so it is already true once the download
        // starts.
        AudioSelectActivity.isDownloading = true;
        activity.downloadSong();
    }
}
