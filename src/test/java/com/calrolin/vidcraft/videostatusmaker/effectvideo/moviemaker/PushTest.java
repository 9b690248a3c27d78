/*
 * Feeds Firebase messaging intents to FirebaseMSGService through Robolectric and checks what each
 * app state produces. In the foreground a push becomes a dialog on the splash screen; in the
 * background it becomes a notification or a start of the starter activity; a new-token intent
 * stores the token. appInBackground() fills the process list with one cached process for the app.
 * network() sets the active network, broadcasts the connectivity change and runs 20 ms of
 * main-looper time, so the splash screen's receiver reacts. The last two tests use it to drive the
 * offline dialog and the retry of the splash loads.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.Splashactivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.StarterActivty;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Networking.FirebaseMSGService;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Networking.JobServices;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AppHelper;

public class PushTest extends AppTest {

    private static Intent push(String key, String value) {
        // The intent carries the library's MESSAGING_EVENT action, one data pair, and the
        // gcm.notification title and body extras.
        return new Intent("com.google.firebase.MESSAGING_EVENT").putExtra(key, value)
                .putExtra("gcm.notification.title", "Offer").putExtra("gcm.notification.body", "New templates");
    }

    private static void receive(Intent message) {
        // create() then startCommand() with flags 0 and start id 1 delivers the message as a first
        // start of the service would.
        Robolectric.buildService(FirebaseMSGService.class, message).create().startCommand(0, 1);
    }

    private static void appInBackground() {
        // One process entry named for the package, with pid 1 and importance CACHED, so any look
        // at the running processes finds the app out of the foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    private static void network(NetworkInfo info) throws Exception {
        // A null NetworkInfo means no active network; the broadcast and the short idle let
        // registered receivers see the change.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void foregroundPushShowsItsMessageOnTheSplashScreen() throws Exception {
        // The splash screen is started first, so the foreground push has a screen on which its
        // "key" value shows as the dialog message.
        start(Splashactivity.class, new Intent());
        receive(push("key", "Fresh love templates are in"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Fresh love templates are in", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void backgroundPushPostsANotificationThatOpensItsLinkAndSchedulesTheJob() {
        appInBackground();
        receive(push("url", "https://www.example.com/new"));
        // The notification is looked up by the fixed id the service posts under, and it must use
        // the default channel id resource.
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(6578);
        assertEquals(app().getString(R.string.default_notification_channel_id), notification.getChannelId());
        // The content intent must be a VIEW of the pushed URL, and the push must also start
        // JobServices.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("https://www.example.com/new", opens.getDataString());
        assertEquals(JobServices.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void backgroundMessagePushOpensTheStarterWithTheMessageWhichSplashShows() throws Exception {
        appInBackground();
        // A "msg" push in the background starts the starter activity, which passes the message on
        // to the splash screen.
        receive(push("msg", "Happy new year"));
        Intent starterIntent = shadowOf(app()).getNextStartedActivity();
        final StarterActivty starter = start(StarterActivty.class, starterIntent);
        waitFor("the splash screen", () -> shadowOf(starter).peekNextStartedActivity() != null);
        start(Splashactivity.class, next(starter, Splashactivity.class));
        boolean shown = false;
        // All shown dialogs are scanned, not just the latest, because the splash screen opens
        // other dialogs such as its progress dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown |= dialog instanceof AlertDialog && "Happy new year".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
        }
        assertTrue(shown);
    }

    @Test
    public void newTokenIsKept() {
        // The token from a NEW_TOKEN intent is stored under "regId" in the "ah_firebase"
        // preferences.
        receive(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "abc123"));
        assertEquals("abc123", app().getSharedPreferences("ah_firebase", 0).getString("regId", null));
    }

    @Test
    public void splashStartedOfflineLoadsEverythingOnTheRetry() throws Exception {
        // The three load flags are static, so they are cleared to make this splash load settings,
        // hot apps and the base URL from scratch.
        Splashactivity.appDataLoaded = Splashactivity.hotAppsLoaded = Splashactivity.baseUrlLoaded = false;
        network(null);
        final Splashactivity splash = start(Splashactivity.class, new Intent());
        // A second offline broadcast after start reaches the now-registered receiver, which opens
        // its dialog.
        network(null);
        splash.splashReceiver.dialog.findViewById(R.id.txt_mobile).performClick();
        // Tapping txt_mobile and then coming online on a mobile network must retry every load,
        // ending with start visible and 3 hot apps.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
        waitFor("the retried load", () -> splash.startLayout.getVisibility() == View.VISIBLE);
        assertEquals(3, splash.adapter.getItemCount());
    }

    @Test
    public void lostNetworkShowsTheDialogAndItsButtonRetriesTheUnfinishedSplashLoad() throws Exception {
        // content.url points at port 1 on localhost so the settings load fails, and it is set back
        // to the server once the progress dialog has closed, so the retry can succeed.
        System.setProperty("content.url", "http://127.0.0.1:1");
        final Splashactivity splash = start(Splashactivity.class, new Intent());
        waitFor("the failed settings load", () -> !AppHelper.progressDialog.isShowing());
        System.setProperty("content.url", server.url());
        assertFalse(Splashactivity.appDataLoaded);
        network(null);
        // Going offline shows the receiver's dialog, and coming back online hides it again.
        assertTrue(splash.splashReceiver.dialog.isShowing());
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
        assertFalse(splash.splashReceiver.dialog.isShowing());
        network(null);
        // After a second loss, the dialog's button must open the system settings screen, and the
        // load that never finished is retried until start shows.
        splash.splashReceiver.dialog.findViewById(R.id.txt_mobile).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        waitFor("the retried load", () -> splash.startLayout.getVisibility() == View.VISIBLE);
    }
}
