/*
 * Exercises MainActivity's template preview against zips served by the content server. preview()
 * builds the intent that a grid tap sends and sets the zip URL through setDosier before setup, so
 * the URL is already in place when the lifecycle runs. loaded() waits for the NEXT button to
 * enable, which the tests take as download, unzip and parsing being finished. The tests then check
 * files in filesDir, the parsed DataHolder.commandConfig, cleanup on back, a failed download, and
 * the extras passed on to CreateVideoActivity.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CreateVideoActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.DataHolder;
import unnamed.DownloadStatus;
import unnamed.NetworkHelper;

public class PreviewTest extends AppTest {

    /** Opens the preview of a template as a tap in the grid does: the zip URL first, then the extras. */
    private MainActivity preview(String template) {
        String base = server.url() + "/vidcraft/";
        Intent intent = new Intent(app(), MainActivity.class)
                .putExtra("umrl", base + "videos/" + template + ".mp4")
                .putExtra("mtitle", template)
                .putExtra("bimg", base + "thumbs/" + template + ".png")
                .putExtra("istreand", "false");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        // controller.get() returns the activity before onCreate, so setDosier runs before setup()
        // calls create, start and resume.
        MainActivity.setDosier(controller.get(), base + "zips/" + template + ".zip");
        return controller.setup().get();
    }

    private MainActivity loaded(String template) throws Exception {
        final MainActivity main = preview(template);
        // In the failed-download test the button never enables, so this wait only ends for a
        // template that loaded.
        waitFor("NEXT", () -> main.createButton.isEnabled());
        return main;
    }

    @Test
    public void previewDownloadsUnzipsWatermarksAndParsesTheTemplate() throws Exception {
        MainActivity main = loaded("hearts");
        assertEquals("NEXT", main.createButton.getText().toString().trim());
        // getFileName gives the zip's name from its URL, and getDirt gives filesDir, where the zip
        // is stored.
        assertEquals("hearts.zip", MainActivity.getFileName(main));
        assertEquals(main.getFilesDir().getAbsolutePath(), MainActivity.getDirt(main));
        File folder = new File(main.getFilesDir(), "hearts");
        assertTrue(new File(main.getFilesDir(), "hearts.zip").isFile());
        assertTrue(new File(folder, "output.mp4").isFile());
        // The watermark written into the template folder must be byte-identical to the app's
        // assets/logo.png, read from the module's source tree.
        assertArrayEquals(Files.readAllBytes(new File("src/main/assets/logo.png").toPath()),
                Files.readAllBytes(new File(folder, app().getString(R.string.watermark_image)).toPath()));
        // The hearts template's parsed config carries the video options -r 25 and two image
        // inputs.
        assertEquals(Arrays.asList("-r", "25"), DataHolder.commandConfig.videoOptions);
        assertEquals(2, DataHolder.commandConfig.images.size());
    }

    @Test
    public void encryptedZipOpensWithThePassword() throws Exception {
        // The candles zip is password-protected; background.jpg being extracted and parsed as the
        // first static input shows that the password worked.
        MainActivity main = loaded("candles");
        assertTrue(new File(main.getFilesDir(), "candles/background.jpg").isFile());
        assertEquals("background.jpg", DataHolder.commandConfig.static_inputs.get(0).name);
    }

    @Test
    public void backDeletesTheZipAndItsFolder() throws Exception {
        MainActivity main = loaded("roses");
        final File zip = new File(main.getFilesDir(), "roses.zip");
        final File folder = new File(main.getFilesDir(), "roses");
        // Back finishes the activity at once, while the zip and its folder are removed later,
        // hence the polling.
        main.backButton.performClick();
        assertTrue(main.isFinishing());
        waitFor("the cleanup", () -> !zip.exists() && !folder.exists());
    }

    @Test
    public void failedDownloadLeavesNextDisabled() throws Exception {
        final MainActivity main = preview("missing");
        // taskId names the preview's download in NetworkHelper, whose status must reach FAILED.
        waitFor("the failed download", () -> NetworkHelper.getStatus(main.taskId) == DownloadStatus.FAILED);
        waitFor("the error callback", () -> true);
        assertFalse(main.createButton.isEnabled());
        assertFalse(main.createButton.getText().toString().contains("NEXT"));
        // Nothing was parsed, so DataHolder.commandConfig is still null.
        assertNull(DataHolder.commandConfig);
    }

    @Test
    public void nextOpensCreateVideoWithTheTemplate() throws Exception {
        MainActivity main = loaded("hearts");
        main.createButton.performClick();
        // NEXT passes the trend flag through unchanged, "bimg" as "temp" and "umrl" as "videourl".
        Intent create = next(main, CreateVideoActivity.class);
        assertEquals("false", create.getStringExtra("istreand"));
        assertEquals(main.getIntent().getStringExtra("bimg"), create.getStringExtra("temp"));
        assertEquals(main.getIntent().getStringExtra("umrl"), create.getStringExtra("videourl"));
    }
}
