/*
 * Runs the start screen. Once the storage permission is granted and the network is up, it loads
 * remote key/value settings and a category list. Depending on a setting, it also loads a grid of
 * other apps, then fetches and decrypts a configuration blob before showing the start controls.
 * Control passes along a chain of callbacks: loadAppData fills AdConfig and calls either
 * loadHotApps or loadBaseUrl, and loadHotApps ends in loadBaseUrl on both outcomes.
 * checkAppVersion runs after the settings arrive and chooses between the update and rate dialogs.
 * Results go into static holders (DataHolder, AdConfig and this class's loaded flags), and
 * notification extras or EventBus events received between onResume and onStop appear as message
 * dialogs.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity;

import android.Manifest;
import android.animation.Animator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.MainActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.CategoryModel;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.Dossier;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.HotAppData;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Util.MyApplication;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.FirebaseDatabaseComponent;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.utilities.ParsedUrl;
import com.google.firebase.database.core.utilities.Utilities;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import unnamed.NetworkHelper;
import unnamed.ResponseCallback;
import unnamed.NotificationEvent;
import unnamed.DataHolder;
import unnamed.AdConfig;
import unnamed.AppHelper;
import unnamed.TokenCallback;
import unnamed.ItemClickListener;
import unnamed.ConnectivityReceiver;
import unnamed.BaseActivity;

public class Splashactivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout startLayout;
    /**
     * Filled together by loadHotApps, so index i of all three lists refers to the same entry.
     * appNames and appImageUrls are handed to the adapter as the same list objects; appLinks is
     * not.
     */
    public List<String> appNames = new ArrayList<>();
    public List<String> appImageUrls = new ArrayList<>();
    public List<String> appLinks = new ArrayList<>();

    public String appTitle = "";
    public String appDescription = "";

    /**
     * Static flags written by the request callbacks: true once that step's response is handled,
     * false after its error. All instances share them, and they start false until a response or
     * error arrives.
     */
    public static boolean appDataLoaded = false;
    public static boolean hotAppsLoaded = false;
    public static boolean baseUrlLoaded = false;

    public ProgressBar progressBar;
    public TextView startButton, shareButton, rateButton;
    public TextView privacyView;
    public RecyclerView recyclerView;
    public SplashAdapter adapter;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static Context instance;
    /**
     * Replaced by a new receiver on every onResume and unregistered in onPause, so while resumed
     * it holds the receiver that is currently registered.
     */
    public ConnectivityReceiver splashReceiver;
    // One request queue for this screen's loads, stopped when the screen is destroyed.
    public RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashactivity);
        // Created before any load starts, because loadAppData, loadCategoryData and TokenCallback
        // all enqueue on it.
        requestQueue = Volley.newRequestQueue(this);


        instance = Splashactivity.this;
        // The light-status-bar flag set first is removed again from the flags read back, so the
        // final setSystemUiVisibility leaves it cleared and the bar gets the banner colour with
        // the default icon style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = window.getDecorView().getSystemUiVisibility();
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.banner));
            window.getDecorView().setSystemUiVisibility(flags);
        }
        progressBar = findViewById(R.id.procegg_start);
        startButton = findViewById(R.id.tv_start);
        shareButton = findViewById(R.id.tv_share);
        rateButton = findViewById(R.id.tv_rate);
        startLayout = findViewById(R.id.ly_start);



        FirebaseApp firebaseApp;

        // Resolve the Realtime Database URL and initialise the database instance for it
        firebaseApp = FirebaseApp.getInstance();
        // checkNotDeleted is called again before each read of the app's options or components.
        firebaseApp.checkNotDeleted();
        String databaseUrl = firebaseApp.options.databaseUrl;
        // With no configured URL, one is built from the project ID as the first host label plus
        // the default-database suffix. Without a project ID there is nothing to build from, so it
        // throws.
        if (databaseUrl == null) {
            firebaseApp.checkNotDeleted();
            if (firebaseApp.options.projectId == null) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("https://");
            firebaseApp.checkNotDeleted();
            urlBuilder.append(firebaseApp.options.projectId);
            urlBuilder.append("-default-rtdb.firebaseio.com");
            databaseUrl = urlBuilder.toString();
        }
        // Runs under the FirebaseDatabase class lock. An empty URL is rejected before the
        // component lookup.
        synchronized (FirebaseDatabase.class) {
            if (TextUtils.isEmpty(databaseUrl)) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
            Preconditions.checkNotNull(firebaseApp, "Provided FirebaseApp must not be null.");
            firebaseApp.checkNotDeleted();
            // Gets the database component from the app's component runtime; if that returns null,
            // checkNotNull throws with the message given.
            FirebaseDatabaseComponent component = firebaseApp.componentRuntime.get(FirebaseDatabaseComponent.class);
            Preconditions.checkNotNull(component, "Firebase Database component is not present.");
            // parseUrl splits the URL into repo info and a path. path.start >= path.end means the
            // path is empty, the only accepted case; a URL ending in, say, /users has a non-empty
            // path and throws.
            ParsedUrl parsedUrl = Utilities.parseUrl(databaseUrl);
            Path path = parsedUrl.path;
            if (path.start >= path.end) {
            } else {
                throw new DatabaseException("Specified Database URL '" + databaseUrl + "' is invalid. It should point to the root of a Firebase Database but it includes a path: " + parsedUrl.path.toString());
            }
            // Asks the component for the database instance for this repo; the returned instance is
            // not kept here.
            component.get(parsedUrl.repoInfo);
        }
        recyclerView = findViewById(R.id.recycler_view);
        // Nested scrolling is off, so the grid does not take part in a parent's nested-scroll
        // handling.
        recyclerView.setNestedScrollingEnabled(false);
        privacyView = findViewById(R.id.privacy);
        privacyView.setPaintFlags(privacyView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        startButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        adapter = new SplashAdapter(this);
        // Two columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Tells RecyclerView that adapter changes don't change its own size, so updates from
        // loadHotApps don't force a relayout of the parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);


        // Every network load and the notification handling below depend on this check. Without the
        // permission, a request is made with code 2, and onRequestPermissionsResult restarts the
        // loads.
        boolean isStorageGranted = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);


        if (isStorageGranted) {


            // Offline, nothing is loaded and startLayout is never made visible on this path, since
            // only loadBaseUrl does that.
            if (AppHelper.isNetworkConnected(Splashactivity.this)) {


                // loadAppData starts the settings chain that ends in loadBaseUrl. loadCategoryData
                // runs separately on the same queue, so their responses can arrive in either
                // order.
                loadAppData();
                loadCategoryData();
                Bundle extras = getIntent().getExtras();
                // Extras from the launching intent. A non-empty "msg" is shown with "title";
                // otherwise "key" takes priority over "url", and if both are null no dialog
                // appears.
                if (extras != null) {
                    String body = extras.getString("msg", "");
                    String title = extras.getString("title", "");
                    Log.d("TAG", "manageNotification: if");
                    if (!body.isEmpty()) {
                        Log.d("TAG", "manageNotification: if if");
                        try {
                            Log.d("TAG", "manageNotification: if if try");
                            // An IllegalArgumentException from showing the dialog is swallowed, so
                            // onCreate carries on to the token fetch and animations.
                            AppHelper.showMessageDialog(body, "", "", title, this, false, R.drawable.app_logo,Splashactivity.class);

                        } catch (IllegalArgumentException e) {

                        }


                    } else {
                        Log.d("TAG", "manageNotification:else ");
                        Log.d("TAG", "initNotification: ");
                        if (getIntent().getExtras() != null) {
                            String message=getIntent().getExtras().getString("key");
                            String url=getIntent().getExtras().getString("url");
                            String imageUrl=getIntent().getExtras().getString("imageurl");
                            String description=getIntent().getExtras().getString("description");
                            String messageTitle=getIntent().getExtras().getString("title");
                            try {

                                if(message != null) {
                                    Log.d("TAG", "initNotification: "+messageTitle+"   "+message);
                                    AppHelper.showMessageDialog(message, "", "",messageTitle, this, false, R.drawable.app_logo,Splashactivity.class);
                                }else if(url != null){
                                    // Link-style payload: the url, image URL and description are
                                    // passed in place of a plain message.
                                    AppHelper.showMessageDialog(url, imageUrl, description, messageTitle, this, false, R.drawable.app_logo,Splashactivity.class);
                                }

                            } catch (IllegalArgumentException e) {

                            }

                        } else {
                            Log.d("TAG", "initNotification: else");
                        }
                    }
                }
                // A second progress dialog, shown after the one loadAppData opened, is handed with
                // the queue to TokenCallback. The instance-ID task calls TokenCallback on the main
                // thread, and nothing in this class dismisses that dialog.
                ProgressDialog progressDialog = ProgressDialog.show(this, null, null, true, false);
                progressDialog.setContentView(R.layout.progress_layout);
                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new TokenCallback(this, progressDialog, requestQueue));
            } else {

                Toast.makeText(Splashactivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // Request code 2 must match the value checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(Splashactivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }

        // Each effect restarts its own animator from the end callback, so the three buttons
        // animate in a loop. Their first runs are staggered by 1.5 s, 2.5 s and 3 s.
        YoYo.with(Techniques.Pulse)
                .delay(1500)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        animator.start();
                    }
                })
                .playOn(startButton);
        YoYo.with(Techniques.Shake)
                .delay(2500)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        animator.start();
                    }
                })
                .playOn(rateButton);
        YoYo.with(Techniques.Shake)
                .delay(3000)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        animator.start();
                    }
                })
                .playOn(shareButton);

    }

    /**
     * First link of the loading chain: POSTs the app id, stores each returned key/value pair in
     * AdConfig, then picks the next step and runs the version check. Any failure after the
     * response arrives shows a toast; a request error only resets the flag.
     */
    public void loadAppData() {
        // Kept in the shared AppHelper field so that both listeners below can dismiss it; each one
        // null-checks it first.
        AppHelper.progressDialog = ProgressDialog.show(this, null, null, true, false);
        AppHelper.progressDialog.setContentView(R.layout.progress_layout);
        AppHelper.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Request<String> request = new StringRequest(Request.Method.POST, AppHelper.serverUrl("https://www.content.example/app_res/read_app_data.php"), new Response.Listener<String>() {
            public void onResponse(String str) {
                if (AppHelper.progressDialog != null) {
                    AppHelper.progressDialog.dismiss();
                }
                try {
                    // The body must be an object with a "status" array. Each element is read as a
                    // string and parsed again, so it must be a JSON object holding "app_key" and
                    // "app_value". Any exception in this block, including ones raised by the later
                    // steps, ends in the toast.
                    JSONArray array = new JSONObject(str).getJSONArray("status");
                    // Set as soon as the array is found, before any entry is stored.
                    Splashactivity.appDataLoaded = true;

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject entry = new JSONObject(array.getString(i));
                        AdConfig.putValue(entry.getString("app_key"), entry.getString("app_value"));
                        AppHelper.logMessage(AppHelper.LogLevel.MESSAGE, "  key  " + entry.getString("app_key") + " value " + entry.getString("app_value"));
                    }
                    // Any value other than "false" (ignoring case) shows the grid and goes through
                    // loadHotApps, which then calls loadBaseUrl. "false" hides the grid and goes
                    // straight to loadBaseUrl.
                    if (!AdConfig.getValue("appuniverseadsShown").equalsIgnoreCase("false")) {
                        recyclerView.setVisibility(View.VISIBLE);
                        loadHotApps();
                    } else {
                            recyclerView.setVisibility(View.GONE);
                            loadBaseUrl();
                    }
                    // Must run after the loop, because it reads updatedVersion, forceUpdate and
                    // rateAppFrequency from AdConfig.
                    checkAppVersion(Splashactivity.this);
                } catch (Exception e) {
                    Toast.makeText(Splashactivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("TAG", "onErrorResponse: " + volleyError.toString());
                // On a request error no later step starts, so loadBaseUrl doesn't run and
                // startLayout is not made visible.
                Splashactivity.appDataLoaded = false;
                if (AppHelper.progressDialog != null) {
                    AppHelper.progressDialog.dismiss();
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<>();
                map.put("app_id", "YOUR_APP_ID");
                return map;
            }
        };
        // Uses a 30 s timeout, one retry and a backoff multiplier of 1.0. Volley adds timeout ×
        // multiplier before retrying, so the retry waits 60 s, about 90 s in all.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * GETs the category JSON and stores Gson's CategoryModel in DataHolder.categoryResponse.
     * Errors are only logged, leaving any earlier value in place.
     */
    public void loadCategoryData() {
        Request<String> request = new StringRequest(Request.Method.GET,
                AppHelper.serverUrl("https://content.example/vidcraft/category.json"), new Response.Listener<String>() {
            public void onResponse(String str) {
                DataHolder.categoryResponse = new Gson()
                        .fromJson(str, CategoryModel.class);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("TAG", "onErrorResponse" + volleyError.toString());
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Fetches the list of other apps from the "adurl" setting, fills the three parallel lists and
     * refreshes the grid. It hands over to loadBaseUrl on success and on error alike.
     */
    public void loadHotApps() {
        // Cleared first so that a repeated call doesn't append duplicates to lists the adapter
        // already shares.
        appNames.clear();
        appImageUrls.clear();
        appLinks.clear();

        NetworkHelper.fetch(this, AdConfig.getValue("adurl"), new ResponseCallback() {
            public void onError(String str) {
                Log.d("TAG", "onError: " + str);
                // The grid keeps whatever it had, but the chain still moves on to loadBaseUrl.
                Splashactivity.this.progressBar.setVisibility(View.INVISIBLE);
                Splashactivity.hotAppsLoaded = false;
                Splashactivity.this.loadBaseUrl();
            }

            public void onResponse(Object obj) {
                Splashactivity.hotAppsLoaded = true;
                DataHolder.hotApps = new Gson().fromJson(obj.toString(), HotAppData.class);
                // Keeps only entries whose more_app_value contains the store prefix and whose name
                // lacks the fixed title string. For example, from A (store link), B (other site)
                // and C (store link, name containing that title), only A is added.
                for (int i = 0; i < DataHolder.hotApps.status.size(); i++) {
                    if (DataHolder.hotApps.status.get(i).more_app_value.contains("https://play.google.com") && !DataHolder.hotApps.status.get(i).more_app_name.contains("VidCraft Video Status")) {

                        Splashactivity.this.appNames.add(DataHolder.hotApps.status.get(i).more_app_name);
                        Splashactivity.this.appImageUrls.add(DataHolder.hotApps.status.get(i).more_app_img_url);
                        Splashactivity.this.appLinks.add(DataHolder.hotApps.status.get(i).more_app_value);
                    }
                }
                // The adapter reads these same list objects by position; after the assignment,
                // notifyDataSetChanged makes it rebind from them.
                adapter.names = appNames;
                adapter.imageUrls = appImageUrls;
                adapter.notifyDataSetChanged();
                Splashactivity.this.loadBaseUrl();
            }
        });
    }

    /**
     * Last link of the chain. It fetches the "baseurl" setting, decrypts the body and stores it as
     * DataHolder.dossierResponse, showing startLayout only after a response. The progress bar is
     * shown for the fetch and hidden on both outcomes.
     */
    public void loadBaseUrl() {
        progressBar.setVisibility(View.VISIBLE);
        NetworkHelper.fetch(this, AdConfig.getValue("baseurl"), new ResponseCallback() {
            public void onError(String str) {
                Splashactivity.this.progressBar.setVisibility(View.INVISIBLE);
                Splashactivity.baseUrlLoaded = false;
            }

            public void onResponse(Object obj) {
                String decrypted;
                Splashactivity.baseUrlLoaded = true;
                Splashactivity splashactivity = Splashactivity.this;
                String k1 = MainActivity.getK1(splashactivity);
                String k2 = MainActivity.getK2(splashactivity);
                String encrypted = obj.toString();
                try {
                    // Two layers: the inner call decrypts the body with k2, and its output is then
                    // decrypted with k1.
                    decrypted = AESCrypt.decrypt(k1, AESCrypt.decrypt(k2, encrypted));

                } catch (GeneralSecurityException e) {
                    // On a decryption failure the text "null" is parsed, for which Gson returns
                    // null. dossierResponse then becomes null, yet the start controls are still
                    // shown.
                    decrypted = "null";
                }
                DataHolder.dossierResponse = new Gson().fromJson(decrypted, Dossier.class);
                Splashactivity.this.progressBar.setVisibility(View.INVISIBLE);
                Splashactivity.this.startLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Receives notification events while registered, from onResume until onStop, and picks one of
     * three dialogs: link first, then message, then the url fallback.
     */
    @Subscribe
    public void onEvent(NotificationEvent notificationEvent) {
        try {
            // link is read without a null test. If it is null, the NullPointerException goes to
            // the outer catch and no dialog is shown.
            if (!notificationEvent.link.isEmpty()) {
                // EventBus's default delivery runs the subscriber on the posting thread, so each
                // dialog is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This branch passes true as the flag, unlike the other two. All three
                            // branches name StarterActivty as the target class.
                            AppHelper.showMessageDialog(notificationEvent.link, "", notificationEvent.description, notificationEvent.title, Splashactivity.this, true, R.drawable.app_logo,StarterActivty.class);

                        } catch (IllegalArgumentException ex) {

                        }

                    }
                });


            } else if (notificationEvent.message != null && !notificationEvent.message.isEmpty() && notificationEvent.message != "") {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AppHelper.showMessageDialog(notificationEvent.message, "", "", notificationEvent.title, Splashactivity.this, false, R.drawable.app_logo,StarterActivty.class);

                        } catch (IllegalArgumentException ex) {

                        }
                    }
                });


            } else {
                // Fallback when link is empty and message is null or empty: shows the url, image
                // URL and description as they are.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AppHelper.showMessageDialog(notificationEvent.url, notificationEvent.imageUrl, notificationEvent.description, notificationEvent.title, Splashactivity.this, false, R.drawable.app_logo,StarterActivty.class);

                        } catch (IllegalArgumentException ex) {

                        }
                    }
                });


            }

        } catch (Exception e) {

        }

    }

    /**
     * Compares the installed versionName with the "updatedVersion" setting and shows the forced or
     * optional update dialog when they differ. If they match, it may show the rate dialog.
     */
    public static void checkAppVersion(Splashactivity splash) {
        try {
            String appVersion = splash.getPackageManager().getPackageInfo(splash.getPackageName(), 0).versionName;

            String storeVersion = AdConfig.getValue("updatedVersion");
            String forceUpdate = AdConfig.getValue("forceUpdate");

            // This is a string comparison that ignores case, not a numeric one, so any difference,
            // older or newer, counts as an update.
            if (!storeVersion.equalsIgnoreCase("" + appVersion)) {
                if (forceUpdate.equalsIgnoreCase("true")) {
                    splash.showForceUpdateDialog(storeVersion);
                }
                else{
                    splash.showUpdateDialog();
                }
            }
            else{
                // A non-numeric rateAppFrequency makes parseInt throw a NumberFormatException,
                // which the catch below doesn't handle. Called from loadAppData, it reaches that
                // method's catch and toast.
                String freq=AdConfig.getValue("rateAppFrequency");
                Random val = new Random();
                int frequency = Integer.parseInt(freq);
                // nextInt(9) + 1 is uniform over 1..9, so the dialog shows with chance
                // frequency/9. For example, a value of 3 shows it for draws 1–3, 3 in 9 launches;
                // 0 never shows it, and 9 or more always does.
                int frequencyVal = val.nextInt(9)+1;
                if(frequencyVal<=frequency){
                    splash.showRateDialog();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forced update prompt naming the required version between two message strings.
     */
    public void showForceUpdateDialog(String appUpdatedName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert));
        builder.setTitle(getString(R.string.youAreNotUpdatedTitle));
        builder.setMessage(getString(R.string.youAreNotUpdatedMessage) + " " + appUpdatedName + " " + getString(R.string.youAreNotUpdatedMessage1));
        // Not cancelable, so back presses and outside taps don't close it. The only way out is the
        // Update button, which opens this package's store page.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onStop() {
        // Unregister this activity from the event bus
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops the queue's dispatcher threads as the activity is destroyed, so requests still
        // waiting in the queue are no longer processed.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume: each pause removes the receiver that the
        // preceding resume created.
        unregisterReceiver(splashReceiver);
    }

    /**
     * One click handler for the start, rate, share and privacy views, dispatched on view id; other
     * ids do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_start:

                startActivity(new Intent(Splashactivity.this, CategoryActivity.class));
                break;

            case R.id.tv_rate:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getApplicationContext().getPackageName()));
                // NEW_DOCUMENT opens the store page as its own document in recents rather than
                // inside this task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName())));
                }
                break;
            case R.id.tv_share:
                // Shares plain text with a store link for this package through a chooser, so the
                // user picks the target app.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Cricket Live Score");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nCreate Video Status.Download app now.\n\n" + "http://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(shareIntent, "choose one"));
                break;

            case R.id.privacy:
                startActivity(new Intent(Splashactivity.this, PolicyActivity.class));
                break;
        }
    }

    /**
     * Grid adapter over names and imageUrls, which loadHotApps replaces with its own lists.
     * getItemCount follows names, so imageUrls must be at least as long.
     */
    public class SplashAdapter  extends RecyclerView.Adapter {
        public List<String> names= new ArrayList<>();
        public List<String> imageUrls= new ArrayList<>();
        public class SplashViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView title;

            public SplashViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.img_thumbnail);
                title = view.findViewById(R.id.tv_species);
            }
        }

        public Context context;

        public SplashAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return this.names.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            SplashViewHolder splashViewHolder = (SplashViewHolder) holder;
            splashViewHolder.title.setText(this.names.get(i));
            Glide.with(this.context).load(this.imageUrls.get(i)).placeholder(R.drawable.app_logo).into(splashViewHolder.thumbnail);
            // The listener gets the adapter and the position i as it was at bind time.
            splashViewHolder.itemView.setOnClickListener(new ItemClickListener(this, i));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Every view type inflates the same grid_item layout; the view type argument is not
            // used.
            return new SplashViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item, viewGroup, false));
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        // 2 is the request code used in onCreate; results for other codes are ignored.
        if (i == 2) {
            // An empty result array, as when the request is interrupted, is treated as a refusal.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(Splashactivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                // Denial asks again through AppHelper; grant with a network restarts the loads.
                AppHelper.requestStoragePermission(Splashactivity.this);
            } else if (AppHelper.isNetworkConnected(Splashactivity.this)) {

                // Only the data loads run here. Notification extras and the instance ID fetch run
                // only from onCreate.
                loadAppData();
                loadCategoryData();
            } else {
                Toast.makeText(Splashactivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Optional update prompt in the custom layout. "No,Thanks" is the positive button and only
     * closes the dialog, while "Update" on the negative button opens the store page.
     */
    public final void showUpdateDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.custome, null);
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setView(view);
        final TextView userInput = view
                .findViewById(R.id.editTextDialogUserInput);
        userInput.setText("Please, update app to new version to continue reposting");
        dialog.setCancelable(false).setPositiveButton("No,Thanks",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).setNegativeButton("Update",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        dialog.cancel();
                    }
                });
        final AlertDialog alertDialog = dialog.create();
        // Button colours are set in the show listener because getButton returns the buttons only
        // once the dialog is showing.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#039ec1"));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#039ec1"));
                alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#039ec1"));
            }
        });
        alertDialog.show();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Register this activity with the event bus unless it already is; onResume can run again
        // after onPause without an onStop in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A new receiver is created on each resume and overwrites the field, so onPause
        // unregisters exactly this one.
        registerReceiver(splashReceiver = new ConnectivityReceiver("splash"), MyApplication.connectivityIntentFilter);
    }

        /**
         * Rate prompt built from the custom layout with the rate title and message strings. It can
         * be closed by back or an outside tap. Any exception while building or showing it is
         * swallowed, leaving no dialog.
         */
        public final void showRateDialog() {

            try {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.custome, null);
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setView(view);

        TextView userInput = view
                .findViewById(R.id.editTextDialogUserInput);
        TextView txt = view.findViewById(R.id.textView1);
        txt.setText("" + getResources().getString(R.string.rate_dialog_title));
        userInput.setText("" + getResources().getString(R.string.rate_dialog_message));
        dialog.setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.rate_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })
                .setNegativeButton(getResources().getString(R.string.rate_dialog_ok),
                        new DialogInterface.OnClickListener() {
                            // The negative button is the rate action: it opens this package's
                            // store page and cancels the dialog.
                            public void onClick(DialogInterface dialog, int id) {

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                dialog.cancel();
                            }
                        });

        final AlertDialog alertDialog = dialog.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#039ec1"));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#039ec1"));
                alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#039ec1"));
            }
        });

        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
            } catch (Exception e) {

    }
}
}
