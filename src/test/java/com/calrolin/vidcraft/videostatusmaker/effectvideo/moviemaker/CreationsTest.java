/*
 * Drives the saved-video screens through Robolectric against files written into the external
 * VidCraft folder before each test. Setup writes two .mp4 exports next to a text file and a .temp
 * folder, so the list checks can show that only the videos are picked up. Tests read the static
 * creationPaths lists that MyCreationActivity and CreationsFragment fill, and tap grid cells
 * through cell(). Each tap's started Intent is passed to start(), so the player runs as the real
 * next screen. The player tests then cover delete, both share buttons and stopping the share pulse
 * when the player is torn down.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.MyCreationActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.PlayerActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.StatusActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.CreationsFragment;

/**
 * The saved videos (issue H): the creations grid, its tab in the statuses screen, the player.
 */
public class CreationsTest extends AppTest {

    /**
     * The two exported videos; list assertions compare against their getPath() values, and the
     * share test reads the length of the first.
     */
    private File first, second;

    /** Two exports beside a non-video and the song download's .temp folder. */
    @Before
    public void exports() throws Exception {
        first = external("VidCraft/100.mp4");
        second = external("VidCraft/200.mp4");
        // The empty .temp folder and notes.txt sit beside the videos, so the set comparisons fail
        // if a directory or a non-.mp4 file is listed.
        external("VidCraft/.temp").mkdirs();
        Files.write(external("VidCraft/notes.txt").toPath(), new byte[3]);
        // Four bytes give each video a nonzero length, which the share test compares with the size
        // read back through the content URI.
        Files.write(first.toPath(), new byte[4]);
        Files.write(second.toPath(), new byte[4]);
    }

    /**
     * Binding happens after the activity starts, and findViewHolderForAdapterPosition returns null
     * until the position is laid out, so the helper polls before reading the item view.
     */
    private static View cell(final RecyclerView grid, final int position) throws Exception {
        waitFor("the grid", () -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The index must be 0 or 1, since only two videos exist; the started intent's "url" extra must
     * equal the path at the same index of creationPaths.
     */
    private PlayerActivity openFromGrid(MyCreationActivity creations, int position) throws Exception {
        cell(creations.recyclerView, position).performClick();
        Intent play = next(creations, PlayerActivity.class);
        assertEquals(MyCreationActivity.creationPaths.get(position), play.getStringExtra("url"));
        return start(PlayerActivity.class, play);
    }

    @Test
    public void gridListsTheExportsOnlyAndATapOpensThePlayer() throws Exception {
        MyCreationActivity creations = start(MyCreationActivity.class, new Intent());
        // The paths are compared as sets, because the order of the list is not part of what is
        // checked, only which files it holds.
        assertEquals(new HashSet<>(Arrays.asList(first.getPath(), second.getPath())), new HashSet<>(MyCreationActivity.creationPaths));
        // linearLayout is the no-data view, so GONE here means the grid had entries to show.
        assertEquals(View.GONE, creations.linearLayout.getVisibility());
        openFromGrid(creations, 1);
    }

    @Test
    public void emptyFolderShowsTheNoDataView() throws Exception {
        // The folder is emptied before the activity starts: listFiles returns both videos,
        // notes.txt and the .temp directory, and delete() removes the directory too because it is
        // empty.
        for (File f : external("VidCraft").listFiles()) {
            f.delete();
        }
        MyCreationActivity creations = start(MyCreationActivity.class, new Intent());
        assertEquals(View.VISIBLE, creations.linearLayout.getVisibility());
        assertEquals(View.GONE, creations.recyclerView.getVisibility());
    }

    @Test
    public void deleteAfterYesRemovesTheFileAndTheGridEntry() throws Exception {
        MyCreationActivity creations = start(MyCreationActivity.class, new Intent());
        // The player is reached through the grid, so its videoPath is one of the two listed files
        // and the static list is the one the delete must update.
        PlayerActivity player = openFromGrid(creations, 0);
        final File video = new File(player.videoPath);
        player.findViewById(R.id.iv_delete).performClick();
        // The positive button confirms the delete; the wait then polls until the file is gone
        // rather than expecting it to vanish at once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the delete", () -> !video.exists());
        assertTrue(player.isFinishing());
        assertFalse(MyCreationActivity.creationPaths.contains(video.getPath()));
        // Two videos were listed, so exactly one must remain in the grid's adapter after the
        // delete.
        assertEquals(1, creations.adapter.getItemCount());
    }

    @Test
    public void shareSendsAFileProviderUriToTheNamedAppOrTheChooser() throws Exception {
        // The player is started directly with a "url" extra, not through the grid.
        PlayerActivity player = start(PlayerActivity.class, new Intent().putExtra("url", first.getPath()));
        player.findViewById(R.id.iv_share_wt).performClick();
        Intent send = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The first share button must send ACTION_SEND to one fixed package rather than through a
        // chooser.
        assertEquals("com.whatsapp", send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority is the app package plus ".fileprovider", and reading the URI must report
        // the video's 4-byte length, which shows the URI resolves to the shared file.
        assertEquals(app().getPackageName() + ".fileprovider", uri.getAuthority());
        assertEquals(first.length(), app().getContentResolver().openFileDescriptor(uri, "r").getStatSize());
        // The second share button wraps a send intent with no package in ACTION_CHOOSER, and it
        // must carry the same content URI as EXTRA_STREAM.
        player.findViewById(R.id.iv_share_all).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent all = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, all.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(null, all.getPackage());
    }

    @Test
    public void leavingThePlayerBeforeOrDuringItsSharePulseStopsThePulse() throws Exception {
        Intent play = new Intent().putExtra("url", first.getPath());
        // The same intent builds two players: early is torn down right after setup, and late only
        // after 3500 ms of main-looper time, while its share pulse is under way.
        ActivityController<PlayerActivity> early = Robolectric.buildActivity(PlayerActivity.class, play).setup();
        early.pause().stop().destroy();
        ActivityController<PlayerActivity> late = Robolectric.buildActivity(PlayerActivity.class, play).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        late.pause().stop().destroy();
        // After both are destroyed, thirty 100 ms steps (3 s in all) track the largest horizontal
        // scale of either lv_share view; a pulse still running would show as a scale above 1, so
        // the check allows no tolerance.
        float largest = 1f;
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            largest = Math.max(largest, Math.max(early.get().lv_share.getScaleX(), late.get().lv_share.getScaleX()));
        }
        assertEquals(1f, largest, 0f);
    }

    @Test
    public void creationsTabListsTheExportsOnlyAndOpensThePlayer() throws Exception {
        StatusActivity status = start(StatusActivity.class, new Intent());
        // The creations tab's adapter is set only once the fragment has loaded, so the wait must
        // come before CreationsFragment.creationPaths is read.
        waitFor("the creations tab", () -> status.myCreationFragment.adapter != null);
        assertEquals(new HashSet<>(Arrays.asList(first.getPath(), second.getPath())), new HashSet<>(CreationsFragment.creationPaths));
        cell(status.myCreationFragment.recyclerView, 0).performClick();
        // A tap on the tab's first cell must start PlayerActivity with the fragment's first path,
        // the same contract as the grid activity.
        assertEquals(CreationsFragment.creationPaths.get(0), next(status, PlayerActivity.class).getStringExtra("url"));
    }
}
