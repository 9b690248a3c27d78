/*
 * Gathers static helpers used across screens. Logging goes through logMessage and is silent unless
 * debugEnabled is set. The ad helpers read shared static state (customBannerIdEnabled,
 * testDeviceId, interstitialAd) that callers set before use. showInterstitialThen keeps one
 * interstitial loading in the background: each call swaps in a fresh ad and shows the previous one
 * if it had loaded. The other helpers are independent and need only an Activity or a Context.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.List;

/**
 * Shared helpers: network and permission checks, logging, ads, message dialogs and sharing.
 */
public class AppHelper {

    /**
     * Chooses between Log.e and Log.d in logMessage; any level other than ERROR logs as debug.
     */
    public enum LogLevel {MESSAGE, ERROR}

    /**
     * Gate for logMessage; while it is false, every message is dropped.
     */
    public static boolean debugEnabled;
    /**
     * Picks which of the two ids showBannerAd uses: fbId when true, admobId when false.
     */
    public static boolean customBannerIdEnabled;
    /**
     * Added as a test device to every ad request built in this class.
     */
    public static String testDeviceId;
    public static ProgressDialog progressDialog;
    /**
     * The ad that the next showInterstitialThen call will try to show; each call replaces it with
     * a new ad that starts loading.
     */
    public static InterstitialAd interstitialAd;

    public static void logMessage(LogLevel level, String message) {
        if (!debugEnabled) {
            return;
        }
        if (level == LogLevel.ERROR) {
            Log.e("VidCraft", message);
        } else {
            Log.d("VidCraft", message);
        }
    }

    /**
     * The content server's fixed addresses keep their path; the system property "content.url",
     * when set, replaces their scheme and host.
     */
    public static String serverUrl(String url) {
        // The regex matches the scheme and host up to the first slash, so only that prefix is
        // replaced and the path and query stay. A URL not starting with http or https is returned
        // unchanged.
        String base = System.getProperty("content.url");
        return base == null ? url : url.replaceFirst("^https?://[^/]+", base);
    }

    public static boolean isNetworkConnected(Context context) {
        // getActiveNetworkInfo returns null when no network is active, which counts as not
        // connected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAppInBackground(Context context) {
        // getRunningAppProcesses may return null; that case falls through to true.
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    // Only IMPORTANCE_FOREGROUND counts as in front; a visible or service
                    // importance still reports background.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // Reached when the process list is null or holds no entry named after this package.
        return true;
    }

    /**
     * Asks again for the storage permission after a refusal, explaining why it is needed.
     */
    public static void requestStoragePermission(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Storage access is needed to keep your videos.")
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Request code 2 identifies this request in the activity's
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public static void setFullScreen(Activity activity) {
        // requestWindowFeature must run before the activity sets its content view, so call this
        // early in onCreate.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Shows a push or launch message: a text or link, an optional picture and description. A link
     * gets an Open button. Glide throws IllegalArgumentException for a destroyed activity.
     */
    public static void showMessageDialog(final String text, String imageUrl, String description, String title, final Activity activity, boolean isLink, int icon, Class<?> target) {
        // A null or empty title falls back to the app name; a description is appended after a
        // blank line.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle(title == null || title.isEmpty() ? activity.getString(R.string.app_name) : title)
                .setMessage(description == null || description.isEmpty() ? text : text + "\n\n" + description)
                .setNegativeButton("Close", null);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            ImageView image = new ImageView(activity);
            // Glide loads the picture asynchronously into the ImageView, which becomes the
            // dialog's custom view.
            Glide.with(activity).load(imageUrl).into(image);
            builder.setView(image);
        }
        // A text starting with http gets the Open button even when isLink is false.
        if (isLink || text.startsWith("http")) {
            builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Uri.parse does not validate the text; a text that no app can handle ends
                        // in the toast below.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "No app can open this link", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        builder.show();
    }

    /**
     * Puts a banner in the container. Without a configured id the app's own unit is used.
     */
    public static void showBannerAd(Activity activity, LinearLayout container, String fbId, String admobId, AdSize adSize) {
        // A null container means the screen has no banner slot, so nothing is loaded.
        if (container == null) {
            return;
        }
        String unitId = customBannerIdEnabled ? fbId : admobId;
        // "defValue" is handled like a missing id, so it also falls back to the unit id in
        // resources.
        if (unitId == null || unitId.equals("defValue")) {
            unitId = activity.getString(R.string.banner_ad_unit_id);
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(unitId);
        // Clears any earlier banner, so repeated calls leave only one AdView in the container.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().addTestDevice(testDeviceId).build());
    }

    /**
     * Shows the loaded interstitial, then starts the intent when the ad closes; with no ad loaded
     * the intent starts at once. A null intent only shows the ad.
     */
    public static void showInterstitialThen(final Activity activity, final Intent intent) {
        // Takes the current ad before replacing it, so the new one loads for the next call while
        // this one is shown.
        final InterstitialAd shown = interstitialAd;
        interstitialAd = new InterstitialAd(activity.getApplicationContext());
        // The unit id is read from AdConfig's stored settings under admob_interstitial_id.
        interstitialAd.setAdUnitId(AdConfig.getValue("admob_interstitial_id"));
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(testDeviceId).build());
        // An ad that has not finished loading is dropped here, and the intent starts at once.
        if (shown != null && shown.isLoaded()) {
            // The listener is set only now, so navigation waits until the user closes the ad.
            shown.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                }
            });
            shown.show();
        } else if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Shares a video through the FileProvider, with the chooser for "all" or else with the app
     * whose package is named.
     */
    public static void shareVideo(String target, String path, Activity activity, String authority) {
        // getUriForFile throws IllegalArgumentException when the path lies outside the authority's
        // configured roots.
        Uri uri = FileProvider.getUriForFile(activity, authority, new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // target must be non-null, since equals is called on it.
        if (target.equals("all")) {
            activity.startActivity(Intent.createChooser(intent, "Share video"));
            return;
        }
        // Restricting the intent to one package can leave no matching activity, hence the catch
        // below.
        intent.setPackage(target);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "App is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
