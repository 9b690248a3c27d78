package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.StatusActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.StatusViewActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import unnamed.CreationsFragment;
import unnamed.StatusFragment;

/**
 * The saved statuses screen (issue I): the two tabs and the status viewer.
 */
public class StatusTest extends AppTest {

    private File picture, video;

    @Before
    public void statuses() throws Exception {
        picture = external("WhatsApp/Media/.Statuses/a.jpg");
        video = external("WhatsApp/Media/.Statuses/b.mp4");
    }

    private void putStatuses() throws Exception {
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[8]);
        Files.write(video.toPath(), new byte[8]);
        Files.write(external("WhatsApp/Media/.Statuses/.nomedia").toPath(), new byte[0]);
    }

    private static Fragment shown(StatusActivity status) {
        return status.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static StatusActivity statusTab() throws Exception {
        final StatusActivity status = start(StatusActivity.class, new Intent());
        status.tabLayout.getTabAt(1).view.performClick();
        waitFor("the statuses tab", () -> shown(status) instanceof StatusFragment && status.waStatusFragment.getView() != null);
        return status;
    }

    private static View cell(final RecyclerView grid, final int position) throws Exception {
        waitFor("the grid", () -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void statusesTabListsPictureAndVideoAndATapOpensTheViewer() throws Exception {
        putStatuses();
        StatusActivity status = statusTab();
        StatusFragment statuses = status.waStatusFragment;
        assertEquals(2, statuses.adapter.getItemCount());
        int v = statuses.items.get(0).getPath().equals(video.getPath()) ? 0 : 1;
        assertEquals(View.VISIBLE, cell(statuses.recyclerView, v).findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, cell(statuses.recyclerView, 1 - v).findViewById(R.id.play).getVisibility());
        cell(statuses.recyclerView, v).performClick();
        assertEquals(video.getPath(), next(status, StatusViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void missingStatusesFolderShowsTheNoDataText() throws Exception {
        StatusFragment statuses = statusTab().waStatusFragment;
        assertEquals(View.VISIBLE, statuses.emptyView.getVisibility());
        assertEquals(View.GONE, statuses.recyclerView.getVisibility());
    }

    @Test
    public void tabsSwapTheFragmentsAndBackFinishes() throws Exception {
        final StatusActivity status = start(StatusActivity.class, new Intent());
        waitFor("the creations tab", () -> shown(status) instanceof CreationsFragment);
        status.tabLayout.getTabAt(1).view.performClick();
        waitFor("the statuses tab", () -> shown(status) instanceof StatusFragment);
        status.tabLayout.getTabAt(0).view.performClick();
        waitFor("the creations tab again", () -> shown(status) == status.myCreationFragment);
        status.backButton.performClick();
        assertTrue(status.isFinishing());
    }

    @Test
    public void viewerPlaysAVideoAgainAfterItsEndAndSharesIt() throws Exception {
        putStatuses();
        StatusViewActivity viewer = start(StatusViewActivity.class, new Intent().putExtra("url", video.getPath()));
        assertEquals(View.VISIBLE, viewer.videoView.getVisibility());
        assertEquals(View.GONE, viewer.statusImage.getVisibility());
        assertEquals(video.getPath(), shadowOf(viewer.videoView).getVideoPath());
        assertTrue(viewer.videoView.isPlaying());
        // The video ends: the play button comes back and starts it again.
        viewer.videoView.pause();
        shadowOf(viewer.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, viewer.playButton.getVisibility());
        viewer.playButton.performClick();
        assertEquals(View.GONE, viewer.playButton.getVisibility());
        assertTrue(viewer.videoView.isPlaying());
        viewer.shareButton.performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app().getPackageName() + ".fileprovider", uri.getAuthority());
        viewer.backButton.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerShowsAPictureAndSharesItAsAnImage() throws Exception {
        putStatuses();
        StatusViewActivity viewer = start(StatusViewActivity.class, new Intent().putExtra("url", picture.getPath()));
        assertEquals(View.VISIBLE, viewer.statusImage.getVisibility());
        assertEquals(View.GONE, viewer.videoView.getVisibility());
        viewer.shareButton.performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
    }
}
