/*
 * Loads and shows an app open ad, with a banner as fallback. Construction registers for activity
 * callbacks and process lifecycle events, so each process ON_START calls fetchAd, which loads
 * unless an ad is already held. Activity callbacks keep currentActivity on the latest started or
 * resumed activity, for use by the failure callback and the resume logic. When the activity named
 * Activity.CategoryActivity resumes while MyApplication.isAppInForeground is true, a held ad is
 * shown or a load is started, and then the flag is cleared.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CategoryActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import unnamed.AdConfig;
import unnamed.AppHelper;
import unnamed.AppOpenShowCallback;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Null until a load succeeds, and while it holds an ad, fetchAd returns without loading.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * This class only reads it, and shows an ad only while it is false.
     */
    public static boolean isShowingAd;

    public boolean bannerPending;

    public Activity  currentActivity;

    public final Application application;

    public String bannerAdUnitId;
    public String appOpenAdUnitId;

    /**
     * Registering here means that constructing one instance is enough to activate it, and a second
     * instance would receive every callback too.
     */
    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Process ON_START comes when the app's first activity starts after all were stopped, so a
        // load is attempted on each return to the foreground.
        fetchAd();
    }

    public void fetchAd() {
        if (appOpenAd != null) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        // Fall back to a banner when the app open ad is unavailable
                        if (AdConfig.getValue("admob_banner_id").equals("defValue")) {
                            bannerAdUnitId = currentActivity.getString(R.string.banner_ad_unit_id);
                        } else {
                            bannerAdUnitId = AdConfig.getValue("admob_banner_id");
                        }
                        AppHelper.showBannerAd(currentActivity, CategoryActivity.adContainer, currentActivity.getResources().getString(R.string.fb_banner), bannerAdUnitId, AdSize.SMART_BANNER);
                    }
                };
        // When AdConfig returns "defValue", the string resource supplies the unit ID; otherwise
        // the returned value is used. The banner ID is chosen the same way.
        if (AdConfig.getValue("app_open_id").equals("defValue")) {
            appOpenAdUnitId = application.getResources().getString(R.string.app_open_id);
        } else {
            appOpenAdUnitId = AdConfig.getValue("app_open_id");
        }
        Log.d("TAG", "fetchAd: ");
        // Each request is marked with AppHelper.testDeviceId, which MyApplication sets before it
        // creates this manager.
        AdRequest request = new AdRequest.Builder().addTestDevice(AppHelper.testDeviceId).build();
        // The load finishes later on loadCallback, so appOpenAd is still null when a first call to
        // fetchAd returns.
        AppOpenAd.load(
                application, appOpenAdUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

        if(activity.getLocalClassName().equals("Activity.CategoryActivity")) {
            if(MyApplication.isAppInForeground){
                // Example: with an ad held and none showing, the ad is shown with a callback given
                // this manager; if isShowingAd is true and an ad is held, fetchAd returns at once.
                if (!isShowingAd && appOpenAd != null) {
                    appOpenAd.show(currentActivity, new AppOpenShowCallback(this));

                } else {
                    fetchAd();
                }
                // Cleared whichever branch ran, so later resumes skip this block until something
                // sets the flag true again.
                MyApplication.isAppInForeground = false;
            }

            // Runs on any CategoryActivity resume while bannerPending is true, whatever happened
            // above, and resetting it makes each request serve only once.
            if(bannerPending){
                if (AdConfig.getValue("admob_banner_id").equals("defValue")) {
                    bannerAdUnitId = currentActivity.getString(R.string.banner_ad_unit_id);
                } else {
                    bannerAdUnitId = AdConfig.getValue("admob_banner_id");
                }
                AppHelper.showBannerAd(currentActivity, CategoryActivity.adContainer, activity.getResources().getString(R.string.fb_banner), bannerAdUnitId, AdSize.SMART_BANNER);
                bannerPending=false;
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the activity held here is destroyed, so one that finishes after the
        // next one resumed leaves the visible activity in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
}
