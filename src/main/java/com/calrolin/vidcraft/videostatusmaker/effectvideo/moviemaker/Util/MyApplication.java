/*
 * Sets up process-wide state once at startup: Glide's view tag, the network and analytics helpers,
 * remote ad config, AppHelper flags and the test device ID, a connectivity filter, and the app
 * open ad manager. The manager is created last, after the values it reads have been set.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Util;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bumptech.glide.request.target.ViewTarget;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.AdConfig;
import unnamed.AppHelper;
import unnamed.NetworkHelper;

public class MyApplication extends Application {

    public static IntentFilter connectivityIntentFilter;
    public static boolean isAppInForeground;

    @Override
    public void onCreate() {
        super.onCreate();
        // Glide stores its request on views under this ID, which leaves each view's plain tag
        // free.
        ViewTarget.setTagId(R.id.glide_tag);
        NetworkHelper.initialize(this);
        FirebaseAnalytics.getInstance(this);

        new AdConfig(this);

        AppHelper.debugEnabled = false;
        AppHelper.customBannerIdEnabled = false;

        connectivityIntentFilter = new IntentFilter();
        connectivityIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        AppHelper.testDeviceId = "6B0C279C2D98117F08F12D87C14CE2C0";
        // Starting true lets the first CategoryActivity resume try an app open ad, and
        // AppOpenManager clears it afterwards.
        isAppInForeground = true;

        new AppOpenManager(this);
    }
}
