/*
 * Builds a video from a template: the user swaps the template's pictures, may add a music track,
 * then previews or exports the result through an ffmpeg command run in the background. onCreate
 * fills one thumbnail slot per template image with populateImages(true). selectImage opens the
 * picker, and the picked file goes through CropActivity; onActivityResult then stores the cropped
 * path in imageFilesWithinMap under the static selectedIndex. The preview and export clicks
 * rebuild the images list from that map and call runFFmpeg. runFFmpeg assembles arguments from
 * DataHolder.commandConfig, the images, audiouri and seekTimeaudio, using buildCommandList instead
 * when isStreaming is set. Confirming exit runs CleanupTask, which deletes the template's working
 * files.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.MainActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.CustomData;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.ImagesData;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Util.MyApplication;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Widgets.GradientProgressBar;
import com.arthenica.mobileffmpeg.AsyncFFmpegExecuteTask;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.gms.ads.AdSize;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import unnamed.AdConfig;
import unnamed.AppHelper;
import unnamed.BaseActivity;
import unnamed.BlurTransformation;
import unnamed.CheckBoxUncheckListener;
import unnamed.ConnectivityReceiver;
import unnamed.DataHolder;
import unnamed.DurationCallback;
import unnamed.FFmpegCallback;
import unnamed.MatisseTheme;
import unnamed.OkClickListener;

public class CreateVideoActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate.
     */
    public static Context currentContext;
    /**
     * Index of the image slot being replaced: selectImage sets it from the slot view's tag, and
     * onActivityResult reads it for the crop size and for the map key of the cropped file.
     */
    public static int selectedIndex;
    /**
     * Rebuilt from imageFilesWithinMap by every populateImages call. Its order is the order in
     * which the images appear as ffmpeg inputs.
     */
    public List<ImagesData> images = new ArrayList<>();
    /**
     * runFFmpeg appends one entry per static input on each call and reads the entries back by
     * index.
     */
    public List<CustomData> custom = new ArrayList<>();
    public Button pause, mPlay;
    public VideoView videoViewRelative;
    public SeekBar seekBar;
    public Handler mseekbarprogresshandler;
    public Runnable updatemseekbarprogress;
    /**
     * Player for the chosen music track. onActivityResult creates it and releasePlayer releases
     * it. Its position drives seekBar, and through the seek listener it drives seekTimeaudio.
     */
    public MediaPlayer mmediaplayer;
    /**
     * Name of the first static input; only logged.
     */
    public String firstInputName;
    public GradientProgressBar pb_video_player;
    public CardView pb_video_player_ly;
    public TextView tv_ffmpeg;
    public ConnectivityReceiver mConnectivityReceiver;
    /**
     * Maps a slot index to the image file used for that slot. populateImages(true) fills it with
     * the template's own files. A crop result replaces one entry. populateImages reads keys 0 to
     * size-1, so keys must run without gaps from 0.
     */
    public HashMap<Integer, String> imageFilesWithinMap = new HashMap<>();
    public LinearLayout ly_add_selecter_view;
    public View selectedView;
    public ImageView tempimage;
    public ImageView tempimage1;
    public LinearLayout previewLayout;
    public RelativeLayout rl_audio_selecter;
    public RelativeLayout rl_header;
    /**
     * Chosen in onCreate from the "istreand" extra. When true, runFFmpeg takes its arguments from
     * buildCommandList instead of building them itself.
     */
    public boolean isStreaming = false;
    /**
     * An empty audiouri means no music was chosen, and the command keeps the template's audio.
     * seekTimeaudio is the value given to -ss before the music input; the seek listener overwrites
     * it with an HH:MM:SS string.
     */
    public String audiouri = "", seekTimeaudio = "90";
    /**
     * Only logged when export starts.
     */
    public String totalDuration = "00:00:00";

    /**
     * The Handler made here is not stored; the seek-bar handler is created in onCreate.
     */
    public CreateVideoActivity() {
        new Handler();
    }

    /**
     * Builds the ffmpeg argument list, joins it with single spaces and runs it asynchronously. The
     * output path and isFinalOutput go to FFmpegCallback, so the callback can tell a throwaway
     * preview (Preview.mp4, false) from an export (true). Arguments keep ffmpeg's positional rule:
     * options apply to the next input or output that follows them. The order is therefore global
     * options, then inputs (images, static inputs, watermark, music), then encoding options, then
     * the output path last.
     */
    public static void runFFmpeg(CreateVideoActivity activity, String output, boolean isFinalOutput) {
        List<String> commandArguments = new ArrayList<>();
        if (activity.isStreaming) {
            commandArguments = activity.buildCommandList(output);
        } else {
            ArrayList<String> complexCMDArray = new ArrayList<>();
            try {
                int i;
                // -y lets ffmpeg overwrite an existing output without prompting. Without it, a
                // second preview into the same Preview.mp4 would stall.
                complexCMDArray.add("-y");
                // Option tokens from the config pass through DataHolder.quoteArg, while image and
                // static-input paths are added as they are.
                if (DataHolder.commandConfig.globalOptions.size() != 0) {
                    for (int j = 0; j < DataHolder.commandConfig.globalOptions.size(); j++) {
                        complexCMDArray.add(DataHolder.quoteArg(DataHolder.commandConfig.globalOptions.get(j)));
                    }
                }
                // For each template image, in slot order, adds its prefix tokens, then its file
                // path (a crop result or the template file), then its postfix tokens.
                for (i = 0; i < activity.images.size(); i++) {
                    if (activity.images.get(i).prefix.size() != 0) {
                        for (int j = 0; j < activity.images.get(i).prefix.size(); j++) {
                            complexCMDArray.add(DataHolder.quoteArg(activity.images.get(i).prefix.get(j)));
                        }
                    }
                    complexCMDArray.add(activity.images.get(i).name);
                    if (activity.images.get(i).postfix.size() != 0) {
                        for (int j = 0; j < activity.images.get(i).postfix.size(); j++) {
                            complexCMDArray.add(DataHolder.quoteArg(activity.images.get(i).postfix.get(j)));
                        }
                    }
                }
                // The working folder is named after the template file up to its first dot. For
                // example, a file name of "party.zip" gives "<getDirt>/party/". A name with no dot
                // is used whole. A name with no characters other than dots makes nextToken throw;
                // the catch below logs it and the command runs with the arguments added so far.
                StringTokenizer tp = new StringTokenizer(MainActivity.getFileName(activity), ".");
                String firstToken = tp.nextToken();
                String dir = MainActivity.getDirt(activity) + "/" + firstToken + "/";
                // Static inputs are fixed template files resolved in the working folder. Each one
                // is recorded in custom and emitted as prefix, path and postfix, after all user
                // images.
                for (i = 0; i < DataHolder.commandConfig.static_inputs.size(); i++) {
                    String fileName = DataHolder.commandConfig.static_inputs.get(i).name;
                    String realPath = dir + DataHolder.commandConfig.static_inputs.get(i).name;
                    activity.custom.add(new CustomData(realPath, dir + fileName, DataHolder.commandConfig.static_inputs.get(i).prefix, DataHolder.commandConfig.static_inputs.get(i).postfix));
                    activity.firstInputName = activity.custom.get(0).name;
                    if (activity.custom.get(i).prefix.size() != 0) {
                        for (int j = 0; j < activity.custom.get(i).prefix.size(); j++) {
                            complexCMDArray.add(DataHolder.quoteArg(activity.custom.get(i).prefix.get(j)));
                        }
                    }
                    complexCMDArray.add(activity.custom.get(i).name);
                    if (activity.custom.get(i).postfix.size() != 0) {
                        for (int j = 0; j < activity.custom.get(i).postfix.size(); j++) {
                            complexCMDArray.add(DataHolder.quoteArg(activity.custom.get(i).postfix.get(j)));
                        }
                    }
                }

                // The watermark image from the string resource is always the next input, read from
                // the same working folder.
                complexCMDArray.add("-i");
                String watermark = dir + activity.getResources().getString(R.string.watermark_image);
                complexCMDArray.add(watermark);

                Log.d("TAG", "getCMD: " + activity.audiouri + "  " + activity.seekTimeaudio + "   " + activity.firstInputName);
                // Placed before its -i, the -ss becomes an input seek, so the music starts at
                // seekTimeaudio. For example, a seek bar at 95000 ms gives "00:01:35". The -ss is
                // skipped when seekTimeaudio is empty.
                if (!activity.audiouri.equals("")) {
                    if (!activity.seekTimeaudio.equals("")) {
                        complexCMDArray.add("-ss");
                        complexCMDArray.add(activity.seekTimeaudio);
                    }
                    complexCMDArray.add("-i");
                    complexCMDArray.add(DataHolder.quoteArg(activity.audiouri));
                }
                if (DataHolder.commandConfig.inputOptions.size() != 0) {
                    for (int j = 0; j < DataHolder.commandConfig.inputOptions.size(); j++) {
                        complexCMDArray.add(DataHolder.quoteArg(DataHolder.commandConfig.inputOptions.get(j)));
                    }
                }
                // Without music, the audioOnlyOptions set is used; with music, the
                // audioInputOptions set is used. Exactly one of the two groups is added.
                if (activity.audiouri.equals("")) {
                    if (DataHolder.commandConfig.audioOnlyOptions.size() != 0) {
                        for (int j = 0; j < DataHolder.commandConfig.audioOnlyOptions.size(); j++) {
                            complexCMDArray.add(DataHolder.quoteArg(DataHolder.commandConfig.audioOnlyOptions.get(j)));
                        }
                    }
                } else if (DataHolder.commandConfig.audioInputOptions.size() != 0) {
                    for (int j = 0; j < DataHolder.commandConfig.audioInputOptions.size(); j++) {
                        complexCMDArray.add(DataHolder.quoteArg(DataHolder.commandConfig.audioInputOptions.get(j)));
                    }
                }
                if (DataHolder.commandConfig.videoOptions.size() != 0) {
                    for (int j = 0; j < DataHolder.commandConfig.videoOptions.size(); j++) {
                        complexCMDArray.add(DataHolder.quoteArg(DataHolder.commandConfig.videoOptions.get(j)));
                    }
                }
                if (DataHolder.commandConfig.filterOptions.size() != 0) {
                    for (int j = 0; j < DataHolder.commandConfig.filterOptions.size(); j++) {
                        complexCMDArray.add(DataHolder.quoteArg(DataHolder.commandConfig.filterOptions.get(j)));
                    }
                }
                if (DataHolder.commandConfig.codecOptions.size() != 0) {
                    for (int j = 0; j < DataHolder.commandConfig.codecOptions.size(); j++) {
                        complexCMDArray.add(DataHolder.quoteArg(DataHolder.commandConfig.codecOptions.get(j)));
                    }
                }
                // Audio filter options are added only when a music track is an input, so they have
                // an audio stream to act on.
                if (!activity.audiouri.equals("")) {
                    if (DataHolder.commandConfig.audioFilterOptions.size() != 0) {
                        for (int j = 0; j < DataHolder.commandConfig.audioFilterOptions.size(); j++) {
                            complexCMDArray.add(DataHolder.quoteArg(DataHolder.commandConfig.audioFilterOptions.get(j)));
                        }
                    }
                }
                if (DataHolder.commandConfig.outputOptions.size() != 0) {
                    for (int j = 0; j < DataHolder.commandConfig.outputOptions.size(); j++) {
                        complexCMDArray.add(DataHolder.quoteArg(DataHolder.commandConfig.outputOptions.get(j)));
                    }
                }
                if (DataHolder.commandConfig.endOptions.size() != 0) {
                    for (int j = 0; j < DataHolder.commandConfig.endOptions.size(); j++) {
                        complexCMDArray.add(DataHolder.quoteArg(DataHolder.commandConfig.endOptions.get(j)));
                    }
                }
                // Without music, -c:a copy passes the template's audio through without
                // re-encoding.
                if (activity.audiouri.equals("")) {
                    complexCMDArray.add("-c:a");
                    complexCMDArray.add("copy");
                }
                // These fixed output flags come after all config options and right before the
                // output path. ffmpeg treats the final bare argument as the output file.
                complexCMDArray.add("-flags");
                complexCMDArray.add("+global_header");
                complexCMDArray.add("-qscale:v");
                complexCMDArray.add("3");
                complexCMDArray.add(output);
            } catch (Throwable ex) {
                AppHelper.logMessage(AppHelper.LogLevel.ERROR, Log.getStackTraceString(ex));
            }
            AppHelper.logMessage(AppHelper.LogLevel.MESSAGE, complexCMDArray.toString());
            commandArguments = complexCMDArray;
        }
        String[] arguments = commandArguments.toArray(new String[commandArguments.size()]);
        Log.d("TAG", "CreateVideo: " + Arrays.toString(arguments));
        try {

            String command = TextUtils.join(" ", arguments);

            // DurationTask registers the progress callback on its own background thread while the
            // encode starts; the two run concurrently.
            activity.new DurationTask().execute();
            FFmpegCallback callback = new FFmpegCallback(activity, isFinalOutput, output);
            // Each run takes a fresh id from FFmpeg.executionIdCounter. The thread pool executor
            // keeps the encode from queuing behind DurationTask, which uses the default serial
            // executor.
            new AsyncFFmpegExecuteTask(FFmpeg.executionIdCounter.incrementAndGet(), command, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            Log.d("TAG", "CreateVideo: " + e.getMessage());
        }
    }

    /**
     * Shows the music-source dialog with a device checkbox and an online checkbox. Each checkbox's
     * listener is given the other checkbox. The OK listener is given the dialog and both
     * checkboxes to act on the user's choice.
     */
    public static void showAddMusicDialog(CreateVideoActivity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.selectsong_from);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CheckBox deviceBox = dialog.findViewById(R.id.chk_eng);
        CheckBox onlineBox = dialog.findViewById(R.id.chk_hi);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);
        deviceBox.setOnClickListener(new CheckBoxUncheckListener(activity, onlineBox));
        onlineBox.setOnClickListener(new CheckBoxUncheckListener(activity, deviceBox));
        txt_ok.setOnClickListener(new OkClickListener(activity, dialog, deviceBox, onlineBox));
        dialog.show();
    }

    /**
     * Deletes a directory tree, and does nothing if the path does not exist. Every entry is
     * attempted even after one fails; the last failure is rethrown and the directory itself is
     * then left in place. A path that exists but is a file raises IllegalArgumentException.
     */
    public static void deleteDirectory(File dirFile) throws IOException {
        if (dirFile.exists()) {
            if (!dirFile.exists()) {
                throw new IllegalArgumentException(dirFile + " does not exist");
            } else if (dirFile.isDirectory()) {
                // listFiles returns null when the directory cannot be read, so that case is turned
                // into an IOException.
                File[] files = dirFile.listFiles();
                if (files == null) {
                    throw new IOException("Failed to list contents of " + dirFile);
                }
                IOException failCause = null;
                int length = files.length;
                int i = 0;
                while (i < length) {
                    File file = files[i];
                    try {
                        forceDelete(file);
                    } catch (IOException e) {
                        failCause = e;
                    }
                    i++;
                }
                if (failCause != null) {
                    throw failCause;
                } else if (!dirFile.delete()) {
                    throw new IOException("Unable to delete directory " + dirFile + ".");
                }
            } else {
                throw new IllegalArgumentException(dirFile + " is not a directory");
            }
        }
    }

    /**
     * Deletes one path: a directory by recursing through deleteDirectory, a file directly. Unlike
     * deleteDirectory, a missing file is an error here (FileNotFoundException).
     */
    public static void forceDelete(File file) throws IOException {
        if (file.isDirectory()) {
            deleteDirectory(file);
        } else {
            if (!file.exists()) {
                throw new FileNotFoundException("File does not exist: " + file);
            }
            if (!file.delete()) {
                throw new IOException("Unable to delete file: " + file);
            }
        }
    }

    /**
     * Turns a picked audio Uri into a filesystem path for ffmpeg and MediaPlayer. The branch is
     * chosen by the Uri's authority or scheme, and null is returned for anything unmapped. For
     * example, the external-storage document id "primary:Music/a.mp3" gives "<external
     * storage>/Music/a.mp3", while a volume other than primary falls through to null. A media
     * document id "audio:42" queries the audio table for row 42.
     */
    public final String getPathFromUri(Context context, Uri uri) {
        Uri contentUri = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] split;
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Besides plain numbers, recent devices give "raw:<path>" ids, and "msf:<row>" ids
                // for a row of the media store.
                String id = DocumentsContract.getDocumentId(uri);
                if (id.startsWith("raw:")) {
                    return id.substring(4);
                }
                if (id.startsWith("msf:")) {
                    return getDataColumn(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{id.substring(4)});
                }
                // A plain numeric download id is looked up as a public download row. A non-numeric
                // id makes Long.valueOf throw NumberFormatException, which the audio-result
                // handler catches.
                return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue()), null, null);
            } else {
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    split = DocumentsContract.getDocumentId(uri).split(":");
                    String type = split[0];
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Google Photos content Uris carry the path as their last segment; other content Uris
            // are resolved through the _data column.
            return "com.google.android.apps.photos.content".equals(uri.getAuthority()) ? uri.getLastPathSegment() : getDataColumn(context, uri, null, null);
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    /**
     * Argument list for templates flagged for streaming. It adds the template's initial_inputs
     * first, resolved in the working folder, and uses no global options and no static inputs.
     * Input and image tokens and the music path are added unquoted, while option groups go through
     * DataHolder.quoteArg. With music, -ss is always emitted and codec options come from
     * audioCodecOptions; without music, from codecOptions. On a build failure the partial list is
     * logged and returned.
     */
    public List buildCommandList(String filePath) {
        ArrayList commandList = new ArrayList();
        try {
            int i;
            commandList.add("-y");
            // Same working-folder rule as in runFFmpeg: template file name up to its first dot,
            // under getDirt.
            String firstToken = new StringTokenizer(MainActivity.getFileName(this), ".").nextToken();
            String dir = MainActivity.getDirt(this) + "/" + firstToken + "/";
            for (i = 0; i < DataHolder.commandConfig.initial_inputs.size(); i++) {
                if (DataHolder.commandConfig.initial_inputs.get(i).prefix.size() > 0) {
                    for (int j = 0; j < DataHolder.commandConfig.initial_inputs.get(i).prefix.size(); j++) {
                        commandList.add(DataHolder.commandConfig.initial_inputs.get(i).prefix.get(j));
                    }
                }
                commandList.add(dir + DataHolder.commandConfig.initial_inputs.get(i).name);
                if (DataHolder.commandConfig.initial_inputs.get(i).postfix.size() > 0) {
                    for (int j = 0; j < DataHolder.commandConfig.initial_inputs.get(i).postfix.size(); j++) {
                        commandList.add(DataHolder.commandConfig.initial_inputs.get(i).postfix.get(j));
                    }
                }
            }
            for (i = 0; i < this.images.size(); i++) {

                if (this.images.get(i).prefix.size() > 0) {
                    for (int j = 0; j < this.images.get(i).prefix.size(); j++) {
                        commandList.add(this.images.get(i).prefix.get(j));
                    }
                }
                commandList.add(this.images.get(i).name);
                if (this.images.get(i).postfix.size() > 0) {
                    for (int j = 0; j < this.images.get(i).postfix.size(); j++) {
                        commandList.add(this.images.get(i).postfix.get(j));
                    }
                }
            }

            String watermark = dir + getResources().getString(R.string.watermark_image);
            commandList.add("-i");
            commandList.add(watermark);
            // Unlike runFFmpeg, -ss is added even if seekTimeaudio is empty.
            if (!audiouri.equals("")) {
                commandList.add("-ss");
                commandList.add(seekTimeaudio);
                commandList.add("-i");
                commandList.add(audiouri);
            }
            if (DataHolder.commandConfig.inputOptions.size() > 0) {
                for (int j = 0; j < DataHolder.commandConfig.inputOptions.size(); j++) {
                    commandList.add(DataHolder.quoteArg(DataHolder.commandConfig.inputOptions.get(j)));
                }
            }
            if (DataHolder.commandConfig.audioOnlyOptions.size() > 0) {
                for (int j = 0; j < DataHolder.commandConfig.audioOnlyOptions.size(); j++) {
                    commandList.add(DataHolder.quoteArg(DataHolder.commandConfig.audioOnlyOptions.get(j)));
                }
            }
            if (DataHolder.commandConfig.videoOptions.size() > 0) {
                for (int j = 0; j < DataHolder.commandConfig.videoOptions.size(); j++) {
                    commandList.add(DataHolder.quoteArg(DataHolder.commandConfig.videoOptions.get(j)));
                }
            }
            if (DataHolder.commandConfig.audioFilterOptions.size() > 0) {
                for (int j = 0; j < DataHolder.commandConfig.audioFilterOptions.size(); j++) {
                    commandList.add(DataHolder.quoteArg(DataHolder.commandConfig.audioFilterOptions.get(j)));
                }
            }
            if (audiouri.equals("")) {
                if (DataHolder.commandConfig.codecOptions.size() > 0) {
                    for (int j = 0; j < DataHolder.commandConfig.codecOptions.size(); j++) {
                        commandList.add(DataHolder.quoteArg(DataHolder.commandConfig.codecOptions.get(j)));
                    }
                }
            } else if (DataHolder.commandConfig.audioCodecOptions.size() > 0) {
                for (int j = 0; j < DataHolder.commandConfig.audioCodecOptions.size(); j++) {
                    commandList.add(DataHolder.quoteArg(DataHolder.commandConfig.audioCodecOptions.get(j)));
                }
            }
            if (DataHolder.commandConfig.filterOptions.size() > 0) {
                for (int j = 0; j < DataHolder.commandConfig.filterOptions.size(); j++) {
                    commandList.add(DataHolder.quoteArg(DataHolder.commandConfig.filterOptions.get(j)));
                }
            }
            if (DataHolder.commandConfig.outputOptions.size() > 0) {
                for (int j = 0; j < DataHolder.commandConfig.outputOptions.size(); j++) {
                    commandList.add(DataHolder.quoteArg(DataHolder.commandConfig.outputOptions.get(j)));
                }
            }
            if (DataHolder.commandConfig.extraOptions.size() > 0) {
                for (int j = 0; j < DataHolder.commandConfig.extraOptions.size(); j++) {
                    commandList.add(DataHolder.quoteArg(DataHolder.commandConfig.extraOptions.get(j)));
                }
            }
            if (DataHolder.commandConfig.mapOptions.size() > 0) {
                for (int j = 0; j < DataHolder.commandConfig.mapOptions.size(); j++) {
                    commandList.add(DataHolder.quoteArg(DataHolder.commandConfig.mapOptions.get(j)));
                }
            }
            if (DataHolder.commandConfig.extraEndOptions.size() > 0) {
                for (int j = 0; j < DataHolder.commandConfig.extraEndOptions.size(); j++) {
                    commandList.add(DataHolder.quoteArg(DataHolder.commandConfig.extraEndOptions.get(j)));
                }
            }
            if (DataHolder.commandConfig.endOptions.size() > 0) {
                for (int j = 0; j < DataHolder.commandConfig.endOptions.size(); j++) {
                    commandList.add(DataHolder.quoteArg(DataHolder.commandConfig.endOptions.get(j)));
                }
            }
            // Fixed flags and the output path close the list in the same way as the non-streaming
            // command.
            commandList.add("-flags");
            commandList.add("+global_header");
            commandList.add("-qscale:v");
            commandList.add("3");
            commandList.add(filePath);

        } catch (Throwable ex) {
            AppHelper.logMessage(AppHelper.LogLevel.ERROR, Log.getStackTraceString(ex));
        }
        AppHelper.logMessage(AppHelper.LogLevel.MESSAGE, commandList.toString());
        return commandList;
    }

    /**
     * Reads the _data column of the first row that matches, or returns null when the provider
     * gives no cursor or no rows. The finally block closes the cursor on every exit, including the
     * early return. getColumnIndexOrThrow throws IllegalArgumentException if the provider does not
     * expose _data.
     */
    public final String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{column};
        String path;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(column);
                    path = cursor.getString(columnIndex);
                    return path;
                }
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Starts the music player and sizes the seek bar in milliseconds (max = track duration), so a
     * progress value is a position in ms. Requires mmediaplayer to be non-null; onActivityResult
     * calls this right after creating the player.
     */
    public void startPlay() {
        mmediaplayer.start();
        seekBar.setMax(mmediaplayer.getDuration());
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags move the player. Programmatic progress from updateSeekBar still
                // reaches the line below, so seekTimeaudio follows playback whether or not the
                // user drags.
                if (fromUser) {
                    mmediaplayer.seekTo(progress);
                }
                long progressMs = progress;
                // audio start offset as HH:MM:SS for the ffmpeg -ss option
                seekTimeaudio = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(progressMs),
                        TimeUnit.MILLISECONDS.toMinutes(progressMs),
                        TimeUnit.MILLISECONDS.toSeconds(progressMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(progressMs)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Moves the seek bar to the player's position and, while the track is playing, posts itself
     * again after 1000 ms. Once playback stops no further update is scheduled. The runnable is
     * kept in a field so releasePlayer can remove the pending post.
     */
    public void updateSeekBar() {
        seekBar.setProgress(mmediaplayer.getCurrentPosition());
        if (mmediaplayer.isPlaying()) {
            this.updatemseekbarprogress = new Runnable() {
                @Override
                public void run() {
                    updateSeekBar();
                }
            };
            this.mseekbarprogresshandler.postDelayed(this.updatemseekbarprogress, 1000);
        }
    }

    /** Stops the seek-bar updates and releases the track player, if one was made. */
    public void releasePlayer() {
        // Pending updates are removed before release, so no scheduled updateSeekBar reads the
        // position of a released player.
        this.mseekbarprogresshandler.removeCallbacks(this.updatemseekbarprogress);
        if (this.mmediaplayer != null) {
            this.mmediaplayer.release();
        }
    }

    /**
     * Plays the template's sample video in the VideoView with standard media controls.
     */
    public final void playVideo(String videoPath) {
        MediaController mediaController = new MediaController(this);
        videoViewRelative.setMediaController(mediaController);
        videoViewRelative.setVideoPath(videoPath);
        videoViewRelative.start();

        // Rendering-start and buffering events are reported as handled; every other info event
        // returns false.
        videoViewRelative.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds the images list from imageFilesWithinMap, pairing each entry with the template
     * image's size and prefix/postfix tokens at the same index. With reloadViews true, the map is
     * first reset to the template's own files, which drops any crops, and one thumbnail view per
     * slot is inflated. With false, the map and views are kept, so crops survive; the preview and
     * export clicks use this form. Nothing changes when the template has no images.
     */
    public final void populateImages(boolean reloadViews) {
        if (this.images.size() > 0) {
            this.images.clear();
        }
        if (DataHolder.commandConfig.images != null && DataHolder.commandConfig.images.size() > 0) {
            if (reloadViews &&
                    ly_add_selecter_view.getChildCount() > 0) {
                ly_add_selecter_view.removeAllViews();
            }
            if (reloadViews) {
                for (int i = 0; i < DataHolder.commandConfig.images.size(); i++) {
                    StringTokenizer tp = new StringTokenizer(MainActivity.getFileName(this), ".");
                    // For example, a template with three images produces keys 0, 1 and 2, each
                    // pointing to the image's file in the working folder.
                    this.imageFilesWithinMap.put(i, MainActivity.getDirt(this) + "/" + tp.nextToken() + "/" + DataHolder.commandConfig.images.get(i).name);
                }
            }
            // Loops over the map's size but indexes DataHolder.commandConfig.images, so the map
            // must not hold more entries than the template has images.
            for (int j = 0; j < this.imageFilesWithinMap.size(); j++) {
                this.images.add(new ImagesData(this.imageFilesWithinMap.get(j), DataHolder.commandConfig.images.get(j).w, DataHolder.commandConfig.images.get(j).h, DataHolder.commandConfig.images.get(j).prefix, DataHolder.commandConfig.images.get(j).postfix));
                if (reloadViews) {
                    View mLinearLayoutView = LayoutInflater.from(this).inflate(R.layout.selecter_view, null, false);
                    View rootView = ((ViewGroup) mLinearLayoutView).getChildAt(0);
                    // The slot index is stored as a string tag; selectImage parses it back with
                    // Integer.parseInt to know which slot is being replaced.
                    rootView.setTag(String.valueOf(j));

                    StringTokenizer tp = new StringTokenizer(MainActivity.getFileName(this), ".");

                    Glide.with(this).load(MainActivity.getDirt(this) + "/" + tp.nextToken() + "/" + DataHolder.commandConfig.images.get(j).name).into((ImageView) rootView);
                    ly_add_selecter_view.addView(mLinearLayoutView);
                }
            }
        }
    }

    /**
     * Same confirmation as onBackPressed. On "Yes", cleanup starts in the background and the
     * activity finishes without waiting for it.
     */
    public void exitThis(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure, You want to exit.!!!");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                new CleanupTask().execute();
                CreateVideoActivity.this.finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.setTitle("Confirm exit?");
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Crop result: the cropped file path arrives in the "result" extra. It is shown in the
        // tapped slot and stored under selectedIndex, so the next populateImages(false) feeds it
        // to ffmpeg.
        if (requestCode == 109) {
            if (resultCode == RESULT_OK) {
                previewLayout.setVisibility(View.VISIBLE);
                String path = data.getStringExtra("result");
                try {
                    Glide.with(this).asBitmap().load(path).into((ImageView) this.selectedView);
                    this.imageFilesWithinMap.put(selectedIndex, path);
                } catch (Throwable th) {
                    th.printStackTrace();
                }

            } else {
                previewLayout.setVisibility(android.view.View.INVISIBLE);
                Toast.makeText(this, "" + getResources().getString(R.string.fail_to_crop), Toast.LENGTH_LONG).show();
            }
        } else {
            Uri selectedAudioUri;
            switch (requestCode) {
                // Picker result. Only the first selected path is used. It goes to CropActivity
                // with the slot's target width and height as strings, and that crop comes back as
                // request 109.
                case 505:
                    if (data == null) {
                        previewLayout.setVisibility(View.INVISIBLE);
                        break;
                    } else {
                        previewLayout.setVisibility(View.VISIBLE);
                        List<String> selectedPaths = data.getStringArrayListExtra("extra_result_selection_path");
                        try {
                            AppHelper.showInterstitialThen(this, null);
                            Intent intent = new Intent(this, CropActivity.class);
                            intent.putExtra("path", selectedPaths.get(0));
                            intent.putExtra("w", String.valueOf(DataHolder.commandConfig.images.get(selectedIndex).w));
                            intent.putExtra("h", String.valueOf(DataHolder.commandConfig.images.get(selectedIndex).h));
                            startActivityForResult(intent, 109);
                            break;
                        } catch (Throwable e) {
                            break;
                        }
                    }
                // Device audio: the Uri is mapped to a file path, any previous player is released,
                // and a new one starts with the seek bar. If a step throws, for example when
                // MediaPlayer.create fails and returns null, the music is dropped.
                case 10004:
                    try {
                        selectedAudioUri = data.getData();
                        if (selectedAudioUri == null) {
                            Toast.makeText(this, "Audio select failed", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        audiouri = getPathFromUri(this, selectedAudioUri);
                        releasePlayer();
                        this.mmediaplayer = MediaPlayer.create(this, Uri.parse(audiouri));
                        rl_audio_selecter.setVisibility(View.VISIBLE);
                        videoViewRelative.stopPlayback();
                        previewLayout.setVisibility(android.view.View.VISIBLE);
                        startPlay();
                        updateSeekBar();
                        break;
                    } catch (Exception e) {
                        // getPathFromUri gives null for a Uri it cannot map: no music then.
                        audiouri = "";
                        Toast.makeText(this, "Cancel", Toast.LENGTH_SHORT).show();
                        previewLayout.setVisibility(android.view.View.INVISIBLE);
                        break;
                    }
                // Online audio: the "data" extra is used directly as the track Uri, and its string
                // form becomes audiouri for ffmpeg.
                case 10005:
                    try {
                        String audiopath = data.getStringExtra("data");
                        selectedAudioUri = Uri.parse(audiopath);
                        if (selectedAudioUri == null) {
                            Toast.makeText(this, "Audio select failed", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        audiouri = String.valueOf(selectedAudioUri);
                        releasePlayer();
                        this.mmediaplayer = MediaPlayer.create(this, selectedAudioUri);
                        rl_audio_selecter.setVisibility(View.VISIBLE);
                        videoViewRelative.stopPlayback();
                        previewLayout.setVisibility(android.view.View.VISIBLE);
                        startPlay();
                        updateSeekBar();
                        break;
                    } catch (Exception e) {
                        Toast.makeText(this, "Cancel", Toast.LENGTH_SHORT).show();
                        previewLayout.setVisibility(android.view.View.INVISIBLE);
                        break;
                    }
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure, You want to exit.!!!");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                new CleanupTask().execute();
                CreateVideoActivity.this.finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.setTitle("Confirm exit?");
        alert.show();
    }

    /**
     * Sets up the editor screen. It closes the MainActivity instance held in
     * MainActivity.activeContext, loads blurred backgrounds from the "temp" extra, builds the
     * image slots, wires the preview, export and music controls, and plays the template's
     * output.mp4. populateImages(true) must run before any click that calls populateImages(false),
     * because only the first form fills imageFilesWithinMap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_video);
        currentContext = this;
        MainActivity instance = (MainActivity) MainActivity.activeContext;
        if (instance != null) {
            instance.finish();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The system UI flags are read back after this write, so the light-status-bar bit set
            // here is cleared again below.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = window.getDecorView().getSystemUiVisibility();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_color));
            window.getDecorView().setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        this.tv_ffmpeg = findViewById(R.id.tv_ffmpeg);
        this.ly_add_selecter_view = findViewById(R.id.ly_add_selecter_view);
        this.videoViewRelative = findViewById(R.id.videoViewRelative);
        this.seekBar = findViewById(R.id.seekBar);
        this.rl_audio_selecter = findViewById(R.id.rl_audio_selecter);
        this.previewLayout = findViewById(R.id.ly_preview);
        this.rl_header = findViewById(R.id.rl_header);
        this.pb_video_player = findViewById(R.id.pb_video_player);
        this.pb_video_player_ly = findViewById(R.id.pb_video_player_ly);
        this.tempimage = findViewById(R.id.tempimage);
        this.tempimage1 = findViewById(R.id.tempimg);
        Glide.with(this).asDrawable().load(getIntent().getStringExtra("temp")).transform(new BlurTransformation(this)).into(this.tempimage);
        Glide.with(this).asDrawable().load(getIntent().getStringExtra("temp")).transform(new BlurTransformation(this)).into(this.tempimage1);
        populateImages(true);
        // Export: keeps the cropped images, hides the editor behind the progress layout, disables
        // this button so only one export starts, and renders to <external
        // storage>/<app_dir>/<current millis>.mp4 as the final output.
        this.tv_ffmpeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateVideoActivity.this.populateImages(false);
                for (int k = 0; k < CreateVideoActivity.this.imageFilesWithinMap.size(); k++) {
                }
                if (CreateVideoActivity.this.imageFilesWithinMap.size() > 0) {
                    CreateVideoActivity.this.videoViewRelative.stopPlayback();
                    CreateVideoActivity.this.previewLayout.setVisibility(android.view.View.INVISIBLE);
                    CreateVideoActivity.this.pb_video_player.setVisibility(android.view.View.VISIBLE);
                    CreateVideoActivity.this.ly_add_selecter_view.setVisibility(android.view.View.INVISIBLE);
                    CreateVideoActivity.this.rl_header.setVisibility(android.view.View.INVISIBLE);
                    CreateVideoActivity.this.videoViewRelative.setVisibility(android.view.View.INVISIBLE);
                    CreateVideoActivity.this.pb_video_player_ly.setVisibility(android.view.View.VISIBLE);
                    AppHelper.logMessage(AppHelper.LogLevel.MESSAGE, "TOTAL:: " + CreateVideoActivity.this.totalDuration);
                    CreateVideoActivity.this.tv_ffmpeg.setEnabled(false);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = CreateVideoActivity.this.getWindow();
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        int flags = window.getDecorView().getSystemUiVisibility();
                        window.setStatusBarColor(ContextCompat.getColor(CreateVideoActivity.this, R.color.bg_color));
                        window.getDecorView().setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    CreateVideoActivity.runFFmpeg(CreateVideoActivity.this, Environment.getExternalStorageDirectory() + "/" + CreateVideoActivity.this.getResources().getString(R.string.app_dir) + "/" + System.currentTimeMillis() + ".mp4", true);
                }
            }
        });
        findViewById(R.id.tv_addMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateVideoActivity.showAddMusicDialog(CreateVideoActivity.this);
            }
        });
        this.mPlay = findViewById(R.id.play);
        this.pause = findViewById(R.id.pause);
        // The handler must exist before any music result calls updateSeekBar or releasePlayer.
        this.mseekbarprogresshandler = new Handler();
        this.mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Preview: renders the current images and music into Preview.mp4 under getDirt with
        // isFinalOutput false. The -y flag lets each preview overwrite the last one.
        this.previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateVideoActivity.this.populateImages(false);
                CreateVideoActivity.this.previewLayout.setVisibility(android.view.View.INVISIBLE);

                if (CreateVideoActivity.this.imageFilesWithinMap.size() > 0) {
                    CreateVideoActivity.this.videoViewRelative.stopPlayback();
                    CreateVideoActivity.this.pb_video_player.setVisibility(android.view.View.VISIBLE);
                    CreateVideoActivity.this.ly_add_selecter_view.setVisibility(android.view.View.INVISIBLE);
                    CreateVideoActivity.this.rl_header.setVisibility(android.view.View.INVISIBLE);
                    CreateVideoActivity.this.videoViewRelative.setVisibility(android.view.View.INVISIBLE);
                    CreateVideoActivity.this.pb_video_player_ly.setVisibility(android.view.View.VISIBLE);
                    CreateVideoActivity.runFFmpeg(CreateVideoActivity.this, MainActivity.getDirt(CreateVideoActivity.this) + "/" + "Preview.mp4", false);
                }
            }
        });
        // Both the done and cancel buttons only pause the track and hide the music panel. audiouri
        // keeps its value, so the track stays part of the command.
        findViewById(R.id.iv_done_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoViewRelative.stopPlayback();
                mmediaplayer.pause();
                rl_audio_selecter.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.iv_cancel_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoViewRelative.stopPlayback();
                mmediaplayer.pause();
                rl_audio_selecter.setVisibility(View.GONE);
            }
        });
        // The template sample sits in the working folder as output.mp4.
        StringTokenizer tp = new StringTokenizer(MainActivity.getFileName(this), ".");
        String videoPath = MainActivity.getDirt(this) + "/" + tp.nextToken() + "/output.mp4";
        playVideo(videoPath);

        AppHelper.showBannerAd(this, findViewById(R.id.ly_ads), getResources().getString(R.string.fb_banner), AdConfig.getValue("admob_banner_id"), AdSize.SMART_BANNER);
        // The launching intent must supply "istreand"; a value equal to "true", ignoring case,
        // selects the streaming command builder.
        if (getIntent().getStringExtra("istreand").equalsIgnoreCase("true")) {
            isStreaming = true;
        } else {
            isStreaming = false;
        }
    }

    /**
     * Releases the music player and stops seek-bar updates before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Unregisters the receiver that onResume registered; the two calls are paired per pause/resume
     * cycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(mConnectivityReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        mConnectivityReceiver = new ConnectivityReceiver("createvid");
        registerReceiver(mConnectivityReceiver, MyApplication.connectivityIntentFilter);
    }

    /**
     * Remembers the tapped slot view and its index, then configures the picker's shared
     * SelectionSpec and opens it. Only one JPEG or PNG image can be chosen. Because the fragment
     * reference holds null, the picker always starts from this activity with request 505.
     */
    public void selectImage(View view) {
        this.selectedView = view;
        selectedIndex = Integer.parseInt(String.valueOf(view.getTag()));
        WeakReference mContext = new WeakReference(this);
        WeakReference mFragment = new WeakReference((Fragment) null);
        EnumSet<MimeType> mimeTypes = EnumSet.of(MimeType.JPEG, MimeType.PNG);
        // reset the shared picker settings to their defaults
        SelectionSpec spec = SelectionSpec.InstanceHolder.INSTANCE;
        spec.mimeTypes = null;
        spec.mediaTypeExclusive = true;
        spec.showSingleMediaType = false;
        spec.themeId = MatisseTheme.Matisse_Zhihu;
        spec.orientation = 0;
        spec.countable = false;
        spec.maxSelectable = 1;
        spec.maxImageSelectable = 0;
        spec.maxVideoSelectable = 0;
        spec.filters = null;
        spec.capture = false;
        spec.captureStrategy = null;
        spec.spanCount = 3;
        spec.gridExpectedSize = 0;
        spec.thumbnailScale = 0.5f;
        spec.imageEngine = new GlideEngine();
        spec.hasInited = true;
        spec.originalable = false;
        spec.autoHideToolbar = false;
        spec.originalMaxSize = Integer.MAX_VALUE;
        spec.showPreview = true;
        // single JPEG/PNG image picker for this screen
        spec.mimeTypes = mimeTypes;
        spec.mediaTypeExclusive = true;
        spec.orientation = -1;
        spec.countable = true;
        if (spec.maxImageSelectable > 0 || spec.maxVideoSelectable > 0) {
            throw new IllegalStateException("already set maxImageSelectable and maxVideoSelectable");
        }
        spec.maxSelectable = 1;
        spec.gridExpectedSize = getResources().getDimensionPixelSize(R.dimen.grid_expected_size);
        spec.orientation = -1;
        spec.themeId = R.style.ImagePickerStyle;
        spec.thumbnailScale = 0.85f;
        spec.showSingleMediaType = true;
        spec.imageEngine = new GlideEngine();
        Activity activity = (Activity) mContext.get();
        if (activity != null) {
            Intent intent = new Intent(activity, MatisseActivity.class);
            Fragment fragment = (Fragment) mFragment.get();
            if (fragment != null) {
                fragment.startActivityForResult(intent, 505);
            } else {
                activity.startActivityForResult(intent, 505);
            }
        }
        this.previewLayout.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * Background deletion of the template's working files: the template file itself, Preview.mp4,
     * and the extracted working folder. Any failure is printed and the task ends quietly.
     */
    public class CleanupTask extends AsyncTask {
        public StringTokenizer tp;

        /**
         * Tokenizes the template file name on construction; a name made only of dots makes
         * nextToken throw here, before the task starts.
         */
        public CleanupTask() {
            tp = new StringTokenizer(MainActivity.getFileName(CreateVideoActivity.this), ".");
            tp.nextToken();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                StringTokenizer cp = new StringTokenizer(MainActivity.getFileName(CreateVideoActivity.this), ".");
                String firstToken = cp.nextToken();

                // The template file sits directly under getDirt under its full name, next to its
                // extracted folder.
                String mFile = MainActivity.getDirt(CreateVideoActivity.this) + "/" + MainActivity.getFileName(CreateVideoActivity.this);
                File file = new File(mFile);
                if (file.exists()) {
                    file.delete();
                }

                String mFileprView = MainActivity.getDirt(CreateVideoActivity.this) + "/" + "Preview.mp4";
                File mFilePrev = new File(mFileprView);
                if (mFilePrev.exists()) {
                    mFilePrev.delete();
                }
                deleteDirectory(new File(MainActivity.getDirt(CreateVideoActivity.this) + "/" + firstToken));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(Object s) {
        }
    }

    /**
     * Registers the ffmpeg statistics callback. The callback is given this task and the duration
     * in milliseconds of the video from the "videourl" extra, read by a temporary MediaPlayer.
     * Config keeps one statistics callback, so each run replaces the previous one.
     */
    public class DurationTask extends android.os.AsyncTask {

        @Override
        public Object doInBackground(Object[] objects) {
            Config.enableStatisticsCallback(new DurationCallback(this, MediaPlayer.create(CreateVideoActivity.this, Uri.parse(CreateVideoActivity.this.getIntent().getStringExtra("videourl"))).getDuration()));
            return "";
        }

    }
}
