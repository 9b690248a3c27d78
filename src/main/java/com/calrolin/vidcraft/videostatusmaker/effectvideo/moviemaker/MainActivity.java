/*
 * Shows a preview screen for one effect template. When the network is up, it downloads an archive
 * whose URL, directory and file name come from native methods, and extracts it with a
 * native-supplied password. It then copies a watermark image into the extracted folder, parses a
 * JSON config into DataHolder and loops playback of output.mp4 from that folder. The extracted
 * folder name is the archive file name up to its first dot; playVideo, doneExtract and CleanupTask
 * each recompute it the same way, so they must stay in agreement. Leaving through the back button
 * or a back press starts CleanupTask, which deletes the archive and the folder in the background.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CreateVideoActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.EffectMaster;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Util.MyApplication;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Widgets.GradientProgressBar;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;

import net.lingala.zip4j.core.ZipFile;

import unnamed.AdConfig;
import unnamed.AppHelper;
import unnamed.BaseActivity;
import unnamed.ConnectivityReceiver;
import unnamed.DataHolder;
import unnamed.BlurTransformation;
import unnamed.NetworkHelper;
import unnamed.DownloadRequestBuilder;
import unnamed.ProgressInfo;
import unnamed.ErrorInfo;
import unnamed.PauseListener;
import unnamed.ProgressListener;
import unnamed.ResultListener;
import unnamed.StartListener;
import unnamed.DownloadStatus;
import unnamed.DownloadRequest;

public class MainActivity extends BaseActivity {

    /**
     * Static, so it outlives this instance; onCreate sets it to the current activity.
     */
    public static Context activeContext;
    public TextView createButton;
    public VideoView videoView;
    /**
     * Starts at 1 and is replaced by the id that task.start returns; processVideo checks this id's
     * status so it does not start a second download.
     */
    public int taskId = 1;
    public ImageView backButton, playButton, bufferImage,thumbImage;
    public ProgressBar processProgress;
    public ConnectivityReceiver receiver;
    /**
     * Static, so onCreate resets it for each new screen; only a successful download sets it to
     * true.
     */
    public static boolean videoReady = false;

    public GradientProgressBar progressBar;


    public TextView sampleText;
    // Used to load the 'native-lib' library on application startup.
    static {
        // Runs once when the class loads, before any native method below can be called.
        System.loadLibrary("native-lib");
    }

    /**
     * processVideo uses the result as the download URL.
     */
    public native static String stringFromJNI(Activity activity);


    /**
     * Gives the JSON config file name inside the extracted folder when the trend extra is missing
     * or not "true".
     */
    public native static String getRespone(Activity activity);

    /**
     * Gives the JSON config file name when the "istreand" extra equals "true", ignoring case.
     */
    public native static String getTrendRespone(Activity activity);

    public native static String getBackground(Activity activity);


    /**
     * doneExtract sets the result as the archive password, but only if the archive is encrypted.
     */
    public native static String getZparam(Activity activity);

    /**
     * Base directory for the downloaded archive, its extracted folder and the cleanup.
     */
    public native static String getDirt(Activity activity);

    /**
     * Archive file name; the text before its first dot names the extracted folder, so "pack.zip"
     * gives the folder "pack".
     */
    public native static String getFileName(Activity activity);

    public native static void setDosier(Activity activity, String str);

    public native static String getK1(Activity activity);

    public native static String getK2(Activity activity);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so it runs before any layout is
        // attached.
        AppHelper.setFullScreen(MainActivity.this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        activeContext = MainActivity.this;
        // The flag is static, so a value left by an earlier screen would otherwise carry over.
        videoReady = false;

        sampleText = findViewById(R.id.sample_text);
        backButton = findViewById(R.id.iv_back);
        createButton= findViewById(R.id.create);
        videoView = findViewById(R.id.videoViewRelative);
        progressBar = findViewById(R.id.pb_video_player);
        processProgress = findViewById(R.id.pb_vid_process);
        playButton = findViewById(R.id.iv_play);
        bufferImage = findViewById(R.id.iv_buffer);
        thumbImage= findViewById(R.id.thumbimage);

        // The plain thumbnail stays visible until a successful download hides it.
        Glide.with(this)
                .asBitmap()
                .load(getIntent().getStringExtra("bimg"))
                .into(thumbImage);


        // Without a connection no download starts here, so no video is ever prepared on this
        // screen.
        if (AppHelper.isNetworkConnected(MainActivity.this)) {
            processVideo();
        }

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent createIntent = new Intent(MainActivity.this, CreateVideoActivity.class);
                // A missing trend extra is passed on as "false"; doneExtract treats a missing
                // value the same as any value other than "true".
                if(getIntent().getStringExtra("istreand")==null) {
                    createIntent.putExtra("istreand", "false");
                }
                else {
                    createIntent.putExtra("istreand", getIntent().getStringExtra("istreand"));
                }
                createIntent.putExtra("temp", getIntent().getStringExtra("bimg"));
                createIntent.putExtra("videourl", getIntent().getStringExtra("umrl"));
                AppHelper.showInterstitialThen(MainActivity.this,createIntent);
            }
        });

        sampleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // mkdir creates only the last directory level under external storage.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root + "/" + getResources().getString(R.string.app_dir));
        if (!myDir.exists()) {
            myDir.mkdir();
        }

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The play button hides itself and shows the spinner; the info listener in
                // playVideo hides the spinner again once frames render.
                playButton.setVisibility(View.INVISIBLE);
                processProgress.setVisibility(View.VISIBLE);
                playVideo();
            }
        });

        if (getIntent().getStringExtra("mtitle") != null) {
            sampleText.setText(getIntent().getStringExtra("mtitle"));
        }


        // The same image goes into the buffer view, but blurred.
        if (getIntent().getStringExtra("bimg") != null) {

            Glide.with(this)
                    .asBitmap()
                    .load(getIntent().getStringExtra("bimg"))
                    .transform(new BlurTransformation(this))
                    .into(bufferImage);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cleanup runs on a background thread, and finish does not wait for it.
                new CleanupTask().execute();
                finish();
            }
        });

        AppHelper.showBannerAd(this, findViewById(R.id.ly_ads), getResources().getString(R.string.fb_banner), AdConfig.getValue("admob_banner_id"), AdSize.SMART_BANNER);
    }

    /**
     * Deletes the downloaded archive and its extracted folder off the main thread, so leaving the
     * screen does not block on file I/O.
     */
    public class CleanupTask extends AsyncTask<String, Integer, String> {

        public StringTokenizer tokens;

        @Override
        public void onPreExecute() { }

        @Override
        public String doInBackground(String... params) {
            try {

                // The folder name is the file name up to its first dot, so "a.b.zip" gives "a";
                // any exception from the steps below, including the unchecked ones that
                // deleteDirectory rethrows, is caught and printed.
                String fName = new StringTokenizer(getFileName(MainActivity.this), ".").nextToken();
                String archivePath = getDirt(MainActivity.this) + "/" + getFileName(MainActivity.this);
                File archiveFile = new File(archivePath);
                if (archiveFile.exists()) archiveFile.delete();

                // The folder is deleted recursively; if it is already gone, deleteDirectory does
                // nothing.
                File folder = new File(getDirt(MainActivity.this) + "/" + fName);
                deleteDirectory(folder);
            }
            catch ( Exception e ) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) { }

        CleanupTask () {
            tokens =  new StringTokenizer(getFileName(MainActivity.this), ".");
            String fName = tokens.nextToken();
        }
    }

    @Override
    public void onBackPressed() {
        new CleanupTask().execute();
        finish();
    }

    /**
     * Deletes each child first through deleteFileOrDirectory, which recurses into subdirectories,
     * and then deletes the directory itself. A missing directory is a no-op, and any failure is
     * rethrown unchecked through sneakyThrow, so callers need not declare IOException.
     */
    public static void deleteDirectory(File dir) {
        if (dir.exists()) {
            try {
                if (!dir.exists())
                    throw new IllegalArgumentException(dir + " does not exist");
                if (!dir.isDirectory())
                    throw new IllegalArgumentException(dir + " is not a directory");
                File[] files = dir.listFiles();
                if (files == null)
                    throw new IOException("Failed to list contents of " + dir);

                // A failed child does not stop the loop; only the last IOException is kept and
                // rethrown after every child has been tried.
                IOException exception = null;
                for (File file : files) {
                    try {
                        deleteFileOrDirectory(file);
                    } catch (IOException ioe) {
                        exception = ioe;
                    }
                }
                if (null != exception)
                    throw exception;
                // The directory is deleted only after its children, because File.delete fails on a
                // non-empty directory.
                if (!dir.delete())
                    throw new IOException("Unable to delete directory " + dir + ".");
            } catch (Exception ex) {
                throw sneakyThrow(ex);
            }
        }
    }

    /**
     * Directories recurse into deleteDirectory; a plain file that no longer exists raises
     * FileNotFoundException, and a failed delete raises IOException.
     */
    public static void deleteFileOrDirectory(File fileOrDirectory) throws IOException {
        if (fileOrDirectory.isDirectory())
            deleteDirectory(fileOrDirectory);
        else {
            if (!fileOrDirectory.exists())
                throw new FileNotFoundException("File does not exist: " + fileOrDirectory);
            if (!fileOrDirectory.delete())
                throw new IOException("Unable to delete file: " + fileOrDirectory);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception propagates
        // unchanged; the RuntimeException return type only lets callers write "throw
        // sneakyThrow(ex)".
        throw (T) thrown;
    }

    /**
     * Starts the download of the template archive unless this activity's task is already running,
     * or resumes it if it is paused.
     */
    public void processVideo() {

        if (DownloadStatus.RUNNING == NetworkHelper.getStatus(taskId)) {
            return;
        }
        // A paused task is resumed under the same id instead of starting a new download.
        if (DownloadStatus.PAUSED == NetworkHelper.getStatus(taskId)) {
            NetworkHelper.resume(taskId);
            return;
        }


        final String fileName = getFileName(MainActivity.this);

        String zipUrl = stringFromJNI(MainActivity.this);
        String downloadPath = getDirt(MainActivity.this);
        // The name carries a leading slash and is passed separately from the directory.
        String downloadName = "/" + fileName;
        DownloadRequestBuilder downloadBuilder = new DownloadRequestBuilder(zipUrl, downloadPath, downloadName);


        final DownloadRequest task = new DownloadRequest(downloadBuilder);

        task.pauseListener = new PauseListener() {
            @Override
            public void onPause() {
            }
        };

        task.progressListener = new ProgressListener() {

            @Override
            public void onProgress(final ProgressInfo progressInfo) {

                long progress = progressInfo.current;
                long total = progressInfo.total;
                // Integer math truncates, so 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
                long percent = progress * 100 / total;
                createButton.setText("Please Wait " + percent + "%");
                // Percent goes to the text and to the bar; the true argument asks for an animated
                // change.
                progressBar.setProgress((int) percent, true);

            }
        };

        task.startListener = new StartListener() {
            @Override
            public void onStart() {
            }
        };

        // Storing the returned id lets later calls to processVideo see this task's status.
        taskId = task.start(new ResultListener() {
            @Override
            public void onSuccess() {
                // Order matters: doneExtract runs to completion before playVideo, because
                // output.mp4 exists only inside the extracted folder.
                videoReady = true;
                createButton.setText("   NEXT   ");
                progressBar.setVisibility(View.INVISIBLE);
                thumbImage.setVisibility(View.GONE);
                doneExtract(MainActivity.this,getDirt(MainActivity.this)+"/"+fileName,getDirt(MainActivity.this)+"/");

                processProgress.setVisibility(View.VISIBLE);

                playVideo();

            }

            // Errors leave the button text and bar at their last progress values.
            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }


    /**
     * Plays getDirt/<folder>/output.mp4 in a loop, where <folder> is the archive file name up to
     * its first dot.
     */
    public final void playVideo() {

        videoView.setVisibility(View.VISIBLE);

        String folderName = new StringTokenizer(getFileName(MainActivity.this), ".").nextToken();
        String videoPath = getDirt(MainActivity.this) + "/" + folderName + "/" + "output.mp4";

        videoView.setVideoPath(videoPath);

        videoView.start();

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                switch (what) {
                    // The spinner stays visible while buffering and is hidden when buffering ends
                    // or the first frames render.
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        // The spinner is visible through buffering and hidden when it ends or
                        // frames start rendering.
                        processProgress.setVisibility(View.VISIBLE);
                        return true;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        processProgress.setVisibility(View.INVISIBLE);
                        return true;
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        processProgress.setVisibility(View.INVISIBLE);
                        return true;
                }
                // Other info codes return false so the player's default handling applies.
                return false;
            }
        });

        //set on completion listener
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // Restarting on completion makes the preview loop without end.
                videoView.start();
            }
        });
    }

    @Override
    public void onPause(){
        super.onPause();
        // Unregisters the receiver that onResume registered, keeping the two calls paired across
        // each pause and resume.
        unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        // Resumes the preview after the screen comes back; videoView is set in onCreate, so it is
        // non-null here.
        if (videoView != null) {
            videoView.start();
        }

        super.onResume();
        // A fresh receiver is made on each resume, so onPause always unregisters the one that is
        // currently registered.
        receiver = new ConnectivityReceiver("main");
        registerReceiver(receiver, MyApplication.connectivityIntentFilter);
    }

    /**
     * Extracts the archive into destinationDir, adds the watermark image and loads the effect
     * config, then enables the create button only if the config parsed.
     */
    public void doneExtract(final Activity activity,String archivePath,String destinationDir){
        String password=getZparam(activity);
        try {
            ZipFile zipFile = new ZipFile(archivePath);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password);
            }
            // Extraction errors are printed and the method goes on, so the later steps work with
            // whatever files exist.
            zipFile.extractAll(destinationDir);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AssetManager assetManager=activity.getAssets();
        // Copies the logo.png asset into the extracted folder under the name from the
        // watermark_image resource, in 1024-byte chunks; any failure is ignored silently.
        try (InputStream input = assetManager.open("logo.png")) {
            String folderName = new StringTokenizer(getFileName(activity), ".").nextToken();
            String logoPath= getDirt(activity) + "/" + folderName +"/"+activity.getResources().getString(R.string.watermark_image);
            OutputStream out = new FileOutputStream(logoPath);
            byte[] buffer = new byte[1024];
            int read;
            while((read = input.read(buffer)) != -1){
                out.write(buffer, 0, read);
            }
            input.close();
            out.flush();
            out.close();
        } catch (Exception e) {
        }
        String folderName = new StringTokenizer(getFileName(activity), ".").nextToken();
        String jsonPath ;

        // A missing extra or any value other than "true", ignoring case, selects getRespone; only
        // "true" selects getTrendRespone.
        if(activity.getIntent().getStringExtra("istreand")==null) {
            jsonPath= getDirt(activity)+"/"+folderName+"/"+getRespone(activity);
        }
        else if (activity.getIntent().getStringExtra("istreand").equalsIgnoreCase("true")){
            jsonPath= getDirt(activity)+"/"+folderName+"/"+getTrendRespone(activity);
        }
        else
            jsonPath= getDirt(activity)+"/"+folderName+"/"+getRespone(activity);

        Gson gson = new Gson();
        File json = new File(jsonPath);
        // Reads the whole file line by line, ending each line with a newline; if the file cannot
        // be read, text stays empty.
        StringBuilder text = new StringBuilder();
        BufferedReader br;
        {
            try {
                br = new BufferedReader(new FileReader(json));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }

                br.close();
            } catch (IOException e) {
            }
        }
        // Gson returns null for empty input, so a missing or unreadable config leaves master null.
        EffectMaster master = gson.fromJson(text.toString(),EffectMaster.class);
        // Stored even when null, replacing any earlier config.
        DataHolder.commandConfig = master;
        if(master != null) {
            String loadContent = getDirt(activity);

            String background = getBackground(activity);

            // The create button is enabled only when a config parsed successfully.
            createButton.setEnabled(true);
        }
    }


}
