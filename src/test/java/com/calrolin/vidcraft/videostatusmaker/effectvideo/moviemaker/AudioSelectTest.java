/*
 * Drives the online song picker end to end. Each test first runs the splash so the server's app
 * data is stored, then opens AudioSelectActivity and waits until its first song row is bound. Rows
 * are found through the RecyclerView's view holders, so a row exists only once the list has laid
 * it out, and the waits poll the main looper for that. The tests then check the genre filter, a
 * download that finishes the screen with the saved file's path, and a failed download that keeps
 * the screen open with a toast.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.AudioSelectActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.Splashactivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfig;

/**
 * The online song picker (issue G): genres filter the song list, a tap downloads that song.
 */
public class AudioSelectTest extends AppTest {

    /** The song screen once the splash has stored the server's app data ("songurl", "downloadid"). */
    private AudioSelectActivity songScreen() throws Exception {
        start(Splashactivity.class, new Intent());
        // The splash fetch ends on another thread, so this polls until getValue("songurl") no
        // longer gives "defValue" and the song screen starts only after the value is stored.
        waitFor("the app data", () -> !AdConfig.getValue("songurl").equals("defValue"));
        final AudioSelectActivity audio = start(AudioSelectActivity.class, new Intent());
        // The song list fills asynchronously, so the screen is handed back only once position 0
        // has a bound row.
        waitFor("the song list", () -> row(audio.songDetailList, 0) != null);
        return audio;
    }

    /**
     * Returns null while the position has no bound view holder, which lets waitFor treat null as
     * not loaded yet instead of throwing.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Assumes the row at that position is bound; an unbound row would make this throw a
     * NullPointerException.
     */
    private static View downloadView(AudioSelectActivity audio, int position) {
        return row(audio.songDetailList, position).findViewById(R.id.tv_sDetail_download);
    }

    @Test
    public void genreRowFiltersTheSongs() throws Exception {
        final AudioSelectActivity audio = songScreen();
        // The first genre, matched without regard to case.
        assertEquals("[Anthem Tone, March Tone]", audio.songDetailAdapter.songNames.toString());
        row(audio.genreList, audio.genres.indexOf("Love")).performClick();
        assertEquals("[Love Tone]", audio.songDetailAdapter.songNames.toString());
    }

    @Test
    public void tapDownloadsTheChosenSongAndReturnsItsPath() throws Exception {
        final AudioSelectActivity audio = songScreen();
        downloadView(audio, 1).performClick();
        // The download runs in the background, and the screen finishes only after it has set its
        // result, so the assertions below wait for that.
        waitFor("the download", audio::isFinishing);
        File track = external("VidCraft/.temp/Audio_Track.mp3");
        assertEquals(Activity.RESULT_OK, shadowOf(audio).getResultCode());
        assertEquals(track.getAbsolutePath(), shadowOf(audio).getResultIntent().getStringExtra("data"));
        // Position 1 in the first genre is March Tone, so the saved file must equal march_tone.mp3
        // byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/contentserver/data/songs/march_tone.mp3").toPath()),
                Files.readAllBytes(track.toPath()));
        assertFalse(audio.progressDialog.isShowing());
    }

    @Test
    public void failedDownloadClosesTheDialogAndSaysSo() throws Exception {
        final AudioSelectActivity audio = songScreen();
        // songLinks is a shared static list, so replacing entry 0 with a path the server does not
        // have makes the first row's download fail.
        AudioSelectActivity.songLinks.set(0, server.url() + "/songs/missing.mp3");
        downloadView(audio, 0).performClick();
        waitFor("the error", () -> !audio.progressDialog.isShowing());
        assertEquals("Download failed, try again", ShadowToast.getTextOfLatestToast());
        assertFalse(audio.isFinishing());
    }
}
