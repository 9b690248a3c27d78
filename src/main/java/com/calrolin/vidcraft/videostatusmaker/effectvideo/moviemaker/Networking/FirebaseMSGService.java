/*
 * Handles incoming push messages and new registration tokens. A message with a non-empty data map
 * schedules a recurring JobServices job, and a message carrying a notification is then routed by
 * AppHelper.isAppInBackground. In the background it posts a system notification whose tap target
 * comes from the last data entry, and it may start StarterActivty at once. In the foreground it
 * copies known data keys into a NotificationEvent and posts that on the default EventBus instead.
 * onNewToken stores each token in private preferences.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Networking;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.StarterActivty;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.firebase.jobdispatcher.ValidationEnforcer;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppHelper;
import unnamed.NotificationEvent;

public class FirebaseMSGService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Runs for every message whose data map is non-empty, scheduling again each time under the
        // same fixed tag.
        if (remoteMessage.getData().size() > 0) {
            // Schedule the recurring JobServices job
            GooglePlayDriver driver = new GooglePlayDriver(this);
            ValidationEnforcer validator = new ValidationEnforcer(driver.validator);
            Job.Builder jobBuilder = new Job.Builder(validator);
            jobBuilder.serviceClassName = JobServices.class.getName();
            jobBuilder.tag = "my-job-tag";
            jobBuilder.recurring = true;
            // executionWindow(2, 30) lets the job run between 2 and 30 seconds after scheduling,
            // and the recurring flag repeats it.
            jobBuilder.trigger = Trigger.executionWindow(2, 30);
            jobBuilder.lifetime = 1;
            // With replaceCurrent false, a job already scheduled under this tag is kept rather
            // than replaced, so later messages don't restart its window.
            jobBuilder.replaceCurrent = false;
            jobBuilder.constraints = new int[]{2};
            jobBuilder.retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
            driver.schedule(jobBuilder.build());
        }
        // The notification or event path runs only with a notification. A message with only a data
        // map just schedules the job.
        if (remoteMessage.getNotification() != null) {

            String body = remoteMessage.getData().get("body");
            // String.valueOf turns a missing body or title into the text "null" instead of a null
            // reference, and the title fallback below relies on that.
            String body1 = String.valueOf(remoteMessage.getNotification().getBody());
            String title = String.valueOf(remoteMessage.getNotification().getTitle());
            String key = "";
            String value = "";
            // Only the last entry survives the loop, so with several data entries the routing
            // depends on the map's iteration order. An empty map leaves key empty, which takes the
            // default branch.
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                key = entry.getKey();
                value = entry.getValue();

            }

            if (AppHelper.isAppInBackground(getApplicationContext())) {
                Intent intent = null;
                // Key "url" only builds a view intent that opens value as a link. "msg" and any
                // other key also start StarterActivty right away, besides becoming the tap target.
                if (key.equalsIgnoreCase("url")) {
                    intent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("" + value));
                } else if (key.equalsIgnoreCase("msg")) {
                    intent =
                            new Intent(this, StarterActivty.class);
                    intent.putExtra("msg", "" + value);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    intent =
                            new Intent(this, StarterActivty.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                // FLAG_ONE_SHOT lets the pending intent be sent only once, and every notification
                // built here shares request code 1.
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_ONE_SHOT);


                String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);

                // Example: a notification without a title gives "null" above, so the app name is
                // used; a title spelled "NULL" is replaced too.
                String contentTitle = title.equalsIgnoreCase("null") ? getString(R.string.app_name) : title;
                Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);

                NotificationCompat.Builder
                        mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
                mBuilder.setSmallIcon(R.drawable.app_logo);
                mBuilder.setLargeIcon(largeIcon);
                mBuilder.setContentTitle(contentTitle);
                mBuilder.setContentText(body1);
                mBuilder.setAutoCancel(true);
                mBuilder.setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Since android Oreo notification channel is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel whose ID already exists adds no second channel, so this
                    // can run on every notification.
                    NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                            "Channel human readable title",
                            NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }

                // The fixed ID means a new notification replaces one from here that is still
                // showing, instead of stacking beside it.
                notificationManager.notify(6578, mBuilder.build());
            } else {
                String url = "";
                String description = "";
                String imageurl = "";
                String dataTitle = "";
                String message = "";
                String live = "";
                // Keys match without regard to case, and data key "key" fills message. A key that
                // is absent leaves its field empty, and of two keys that differ only in case, the
                // later one seen wins.
                for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {

                    String entryKey = entry.getKey();
                    String entryValue = entry.getValue();
                    if (entryKey.equalsIgnoreCase("description")) {
                        description = entryValue;
                    }
                    if (entryKey.equalsIgnoreCase("imageurl")) {
                        imageurl = entryValue;
                    }
                    if (entryKey.equalsIgnoreCase("url")) {
                        url = entryValue;
                    }
                    if (entryKey.equalsIgnoreCase("title")) {
                        dataTitle = entryValue;
                    }
                    if (entryKey.equalsIgnoreCase("key")) {
                        message = entryValue;
                    }
                    if (entryKey.equalsIgnoreCase("live")) {
                        live = entryValue;
                    }
                }
                // Reaches only the subscribers registered on the default bus when this runs.
                EventBus.getDefault().post(new NotificationEvent(url, description, imageurl, dataTitle, message, live));
            }

        }
    }

    /**
     * Called when the FCM registration token is generated or updated; stores it in preferences.
     */
    @Override
    public void onNewToken(String token) {
        // Each new token overwrites the previous regId in the ah_firebase preferences file.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("regId", token);
        // commit writes synchronously and returns only once the write completes, unlike apply.
        editor.commit();
    }

}
