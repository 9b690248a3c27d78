/*
 * Tests CreateVideoActivity on real template files. open registers a 2 s length for the template
 * video, hands MainActivity the zip to fetch, waits until its create button is enabled and builds
 * the create screen from the intent it fires. Pictures and songs come in as activity results, the
 * way the pickers, the crop screen and the song screen return them. The tests then inspect
 * rendered files with ffprobe and ffmpeg run on the host through run and probe, so both programs
 * must be found on the PATH. The controller is kept in screen so a test can drive the activity to
 * destroy.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.AudioSelectActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CreateVideoActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CropActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.PlayerActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/**
 * The create screen on a template that MainActivity downloaded and unpacked, rendering
 * with the ffmpeg binary.
 */
@Config(shadows = PlatformMediaScanner.class)
public class CreateVideoTest extends AppTest {

    /** Runs a program and returns what it wrote to stdout. */
    static byte[] run(String... command) throws Exception {
        // Errors go to the test's own stderr so ffmpeg messages show in the log, while stdout is
        // captured; reading stdout to the end before waitFor keeps a full pipe from blocking the
        // program.
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream; a blocking read into a non-empty buffer never
            // returns 0, so the loop ends only at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        // A non-zero exit fails the test, so a bad command or unreadable file surfaces here rather
        // than as odd output.
        assertEquals(0, process.waitFor());
        return out.toByteArray();
    }

    static String probe(File file, String streams, String entry) throws Exception {
        // csv=p=0 prints just the values, comma-separated, without section names: width,height
        // gives "360,640", and a file with no matching stream gives an empty string after trim.
        return new String(run("ffprobe", "-v", "error", "-select_streams", streams, "-show_entries", entry, "-of", "csv=p=0", file.getPath())).trim();
    }

    private static void media(String source, int durationMs) {
        // Robolectric's MediaPlayer has no durations of its own, so each source the app plays is
        // registered with its length and a 0 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(source)), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /**
     * Set by open, so tests can pause, stop and destroy the same screen.
     */
    private ActivityController<CreateVideoActivity> screen;

    /** Opens a template the app's way: MainActivity downloads and unpacks it, then NEXT. */
    private CreateVideoActivity open(String name) throws Exception {
        String video = server.url() + "/vidcraft/videos/" + name + ".mp4";
        media(video, 2000);
        // Stored before MainActivity starts, since MainActivity downloads and unpacks this zip.
        MainActivity.setDosier(null, server.url() + "/vidcraft/zips/" + name + ".zip");
        final MainActivity main = start(MainActivity.class, new Intent().putExtra("umrl", video).putExtra("istreand", "false"));
        // The create button turns on only once the template is ready, so this wait covers the
        // download and unpacking.
        waitFor("the template", () -> main.createButton.isEnabled());
        main.createButton.performClick();
        // The create screen is built from the intent MainActivity fired, after next has checked
        // its target.
        screen = Robolectric.buildActivity(CreateVideoActivity.class, next(main, CreateVideoActivity.class)).setup();
        return screen.get();
    }

    private static Dialog musicDialog(CreateVideoActivity create) {
        create.findViewById(R.id.tv_addMusic).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Ticks device music in the music dialog and returns the picker that it opens. */
    private static IntentForResult deviceMusicPicker(CreateVideoActivity create) {
        Dialog dialog = musicDialog(create);
        dialog.findViewById(R.id.chk_eng).performClick();
        dialog.findViewById(R.id.txt_ok).performClick();
        // The dialog starts the picker for a result, so the test takes it from the shadow instead
        // of letting it run.
        return shadowOf(create).getNextStartedActivityForResult();
    }

    @Test
    public void pictureAndMusicGoIntoThePreviewAndTheExport() throws Exception {
        final CreateVideoActivity create = open("hearts");
        File dir = new File(MainActivity.getDirt(create), "hearts");
        // Before any change the preview plays the template's own output.mp4 from the unpacked
        // folder.
        assertEquals(new File(dir, "output.mp4").getPath(), shadowOf(create.videoViewRelative).getVideoPath());

        // First slot: a red picture from the picker, cropped.
        File red = external("DCIM/red.jpg");
        red.getParentFile().mkdirs();
        // Makes an 800x600 solid red JPEG from lavfi's color source, so the crop and the render
        // can be checked by colour.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=red:s=800x600", "-frames:v", "1", red.getPath());
        ((ViewGroup) create.ly_add_selecter_view.getChildAt(0)).getChildAt(0).performClick();
        // receiveResult replays this recorded intent, so the request code checked here is the one
        // the screen's result handling sees.
        IntentForResult picker = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(505, picker.requestCode);
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(Collections.singletonList(red.getPath()))));
        IntentForResult cropping = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(109, cropping.requestCode);
        assertEquals(red.getPath(), cropping.intent.getStringExtra("path"));
        // The crop size is passed as strings, 360 wide by 640 high, the same size the export
        // reports later.
        assertEquals("360", cropping.intent.getStringExtra("w"));
        assertEquals("640", cropping.intent.getStringExtra("h"));
        final CropActivity crop = start(CropActivity.class, cropping.intent);
        crop.findViewById(R.id.crop_btn).performClick();
        crop.findViewById(R.id.done_btn).performClick();
        // CropActivity finishes once it has set its result, so the wait ends with a result ready
        // to forward.
        waitFor("the crop", crop::isFinishing);
        // Hands the crop's own result code and intent back to the create screen, as the system
        // would on return.
        shadowOf(create).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // Online music, started 1 s in.
        Dialog dialog = musicDialog(create);
        // chk_hi makes OK open the song screen for a result instead of the device picker.
        dialog.findViewById(R.id.chk_hi).performClick();
        dialog.findViewById(R.id.txt_ok).performClick();
        IntentForResult songs = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(AudioSelectActivity.class.getName(), songs.intent.getComponent().getClassName());
        assertEquals(10005, songs.requestCode);
        File song = external("VidCraft/.temp/Audio_Track.mp3");
        song.getParentFile().mkdirs();
        // Places a song where the song screen saves its download, so the result can be sent
        // without a download.
        Files.copy(new File("stubs/contentserver/data/songs/love_tone.mp3").toPath(), song.toPath());
        // 4049 ms is the song's length; cut from 1000 ms it leaves 4.049 - 1 ≈ 3.05 s of audio.
        media(song.getPath(), 4049);
        shadowOf(create).receiveResult(songs.intent, Activity.RESULT_OK, new Intent().putExtra("data", song.getPath()));
        assertEquals(View.VISIBLE, create.rl_audio_selecter.getVisibility());
        Bundle progress = new Bundle();
        progress.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 1000);
        // The accessibility action moves the SeekBar as a user drag would, so its change listener
        // sees a start of 1000.
        create.seekBar.performAccessibilityAction(android.R.id.accessibilityActionSetProgress, progress);
        create.findViewById(R.id.iv_done_music).performClick();

        assertEquals(View.VISIBLE, create.previewLayout.getVisibility());
        // The tap starts a render in the background; the video view switches to Preview.mp4 only
        // when it is done.
        create.previewLayout.performClick();
        final File preview = new File(MainActivity.getDirt(create), "Preview.mp4");
        waitFor("the preview", () -> preview.getPath().equals(shadowOf(create.videoViewRelative).getVideoPath()));
        assertEquals(ShadowVideoView.START, shadowOf(create.videoViewRelative).getCurrentVideoState());
        assertEquals(View.GONE, create.pb_video_player_ly.getVisibility());
        // The progress bar must have moved during the render, not stayed at 0.
        assertTrue(create.pb_video_player.progress > 0);
        // Red in the middle of the first picture's two seconds; the music 4.05 s long, from 1 s.
        byte[] rgb = run("ffmpeg", "-v", "error", "-ss", "1", "-i", preview.getPath(), "-frames:v", "1",
                "-vf", "crop=2:2:179:319", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // Allows for JPEG and colour-space loss: red above 200, green and blue below 60.
        assertTrue((rgb[0] & 0xff) > 200 && (rgb[1] & 0xff) < 60 && (rgb[2] & 0xff) < 60);
        // The 0.2 s tolerance covers audio frame rounding around 3.05 s.
        assertEquals(3.05, Double.parseDouble(probe(preview, "a", "stream=duration")), 0.2);

        // Clears earlier started activities, so the first one seen after the export is the player.
        shadowOf(create).clearNextStartedActivities();
        create.tv_ffmpeg.performClick();
        // peek leaves the intent in place for next to check.
        waitFor("the player", () -> shadowOf(create).peekNextStartedActivity() != null);
        File export = new File(next(create, PlayerActivity.class).getStringExtra("url"));
        assertEquals(external("VidCraft"), export.getParentFile());
        // The file name is digits only plus .mp4, e.g. 123.mp4.
        assertTrue(export.getName().matches("\\d+\\.mp4"));
        assertEquals("360,640", probe(export, "v", "stream=width,height"));
        assertEquals(3.05, Double.parseDouble(probe(export, "a", "stream=duration")), 0.2);
    }

    @Test
    public void failedRenderSaysSoAndEnablesExportAgain() throws Exception {
        final CreateVideoActivity create = open("roses");
        // Removing a picture the render needs makes it fail.
        assertTrue(new File(MainActivity.getDirt(create), "roses/image2.jpg").delete());
        create.tv_ffmpeg.performClick();
        // Export turns off right after the tap, and the wait below counts on it turning on again
        // after the failure.
        assertFalse(create.tv_ffmpeg.isEnabled());
        waitFor("the failure", () -> create.tv_ffmpeg.isEnabled());
        assertTrue(ShadowToast.showedToast("Could not make the video, please try again"));
        // The header shows again after the failure, and no player opens.
        assertEquals(View.VISIBLE, create.rl_header.getVisibility());
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void musicBoxesExcludeEachOtherAndDeviceMusicOpensThePicker() throws Exception {
        final CreateVideoActivity create = open("candles");
        Dialog dialog = musicDialog(create);
        CheckBox device = dialog.findViewById(R.id.chk_eng), online = dialog.findViewById(R.id.chk_hi);
        device.performClick();
        online.performClick();
        // Ticking one box unticks the other, in both directions.
        assertFalse(device.isChecked());
        device.performClick();
        assertFalse(online.isChecked());
        dialog.findViewById(R.id.txt_ok).performClick();
        assertFalse(dialog.isShowing());
        IntentForResult picker = shadowOf(create).getNextStartedActivityForResult();
        // Device music uses the system content picker for any audio type.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("audio/*", picker.intent.getType());
        assertEquals(10004, picker.requestCode);
        File song = new File("stubs/contentserver/data/songs/march_tone.mp3").getAbsoluteFile();
        media(song.getPath(), 4049);
        // A file URI resolves to its plain path in audiouri.
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        assertEquals(View.VISIBLE, create.rl_audio_selecter.getVisibility());
        assertEquals(song.getPath(), create.audiouri);

        // Downloads on recent devices name a file by its path, not by a number.
        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        // Registers a provider under the downloads documents authority, so the document URI below
        // counts as one of its documents.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .setData(DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "raw:" + song.getPath())));
        assertEquals(song.getPath(), create.audiouri);

        // A pick that gives no file path counts as cancelled, and the video is made without music.
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://cloud.music/track/7")));
        assertTrue(ShadowToast.showedToast("Cancel"));
        shadowOf(create).clearNextStartedActivities();
        create.tv_ffmpeg.performClick();
        waitFor("the player", () -> shadowOf(create).peekNextStartedActivity() != null);
        File export = new File(next(create, PlayerActivity.class).getStringExtra("url"));
        // An empty codec_type means the export has no audio stream.
        assertEquals("", probe(export, "a", "stream=codec_type"));
    }

    @Test
    public void aSecondSongReplacesTheFirstAndLeavingReleasesIt() throws Exception {
        final CreateVideoActivity create = open("candles");
        IntentForResult picker = deviceMusicPicker(create);
        File song = new File("stubs/contentserver/data/songs/march_tone.mp3").getAbsoluteFile();
        media(song.getPath(), 4049);
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        // Kept to check that picking a second song releases the first player.
        MediaPlayer first = create.mmediaplayer;
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        // END is the state a MediaPlayer enters once released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(create.mmediaplayer.isPlaying());
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(create.mmediaplayer).getState());
        // Destroy must also remove the seek-bar update runnable from its handler, so nothing keeps
        // updating after the screen is gone.
        assertFalse(create.mseekbarprogresshandler.hasCallbacks(create.updatemseekbarprogress));
    }

    @Test
    public void deviceSongWithASpaceInItsNameIsInTheExport() throws Exception {
        final CreateVideoActivity create = open("candles");
        IntentForResult picker = deviceMusicPicker(create);
        // A space in the name checks that the path reaches the render as one argument.
        File song = external("Music/My Song.mp3");
        song.getParentFile().mkdirs();
        Files.copy(new File("stubs/contentserver/data/songs/march_tone.mp3").toPath(), song.toPath());
        media(song.getPath(), 4049);
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        Bundle progress = new Bundle();
        progress.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 1000);
        create.seekBar.performAccessibilityAction(android.R.id.accessibilityActionSetProgress, progress);
        create.findViewById(R.id.iv_done_music).performClick();
        shadowOf(create).clearNextStartedActivities();
        create.tv_ffmpeg.performClick();
        waitFor("the player", () -> shadowOf(create).peekNextStartedActivity() != null);
        File export = new File(next(create, PlayerActivity.class).getStringExtra("url"));
        // The song is cut from 1 s as above, so the export's audio is again about 3.05 s.
        assertEquals(3.05, Double.parseDouble(probe(export, "a", "stream=duration")), 0.2);
    }

    @Test
    public void backAsksThenRemovesTheTemplateFiles() throws Exception {
        final CreateVideoActivity create = open("hearts");
        final File dir = new File(MainActivity.getDirt(create), "hearts");
        create.onBackPressed();
        // Back only asks first; the unpacked files must still exist until the answer.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dir.exists());
        // Confirming finishes the screen and starts removing the template.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the finish", create::isFinishing);
        // Removal ends after the finish, so the wait polls until both the unpacked folder and the
        // zip are gone.
        waitFor("the clean-up", () -> !dir.exists() && !new File(MainActivity.getDirt(create), "hearts.zip").exists());
    }
}
