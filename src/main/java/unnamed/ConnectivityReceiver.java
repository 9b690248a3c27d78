/*
 * Watches connectivity broadcasts, sorts the active network into Wi-Fi, mobile or none, and keeps
 * a full-screen overlay dialog in step with it: shown when nothing is connected, dismissed
 * otherwise. onReceive stores the context and builds the dialog once per receiver, guarded by the
 * "dialogregister" preference, and records the caller tag under "isfrom" when it shows the dialog.
 * The dialog's buttons call turnOn3g, or turnOnWifi when Wi-Fi is not yet connected. Either one
 * dismisses the dialog and, 3800 ms later, reads "isfrom" to restart whatever loading the splash,
 * main or audio screen still has pending, judged by that screen's static flags.
 */
package unnamed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.AudioSelectActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.Splashactivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.MainActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;

public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Replaced on every onReceive; the button handlers use whichever context the latest broadcast
     * supplied.
     */
    public Context context;
    /**
     * Caller tag written to the "isfrom" preference when the dialog is shown; the delayed retries
     * match it against "splash", "main" and "audio".
     */
    public String from;
    /**
     * Built lazily in onReceive and reused across later broadcasts to this receiver instance.
     */
    public Dialog dialog;

    public ConnectivityReceiver(String from) {
        this.from = from;
    }

    /**
     * Needs a non-null dialog, otherwise it throws NullPointerException; onReceive checks first,
     * and the button handlers run only from a dialog that already exists.
     */
    public void dismissDialog() {
        dialog.cancel();
        dialog.dismiss();
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        this.context = context;

        // 1 = Wi-Fi, 2 = mobile data, 0 = no active network
        NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        int status;
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                status = 1;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                status = 2;
            } else {
                // Any transport other than Wi-Fi or mobile, Ethernet for example, counts as 0 and
                // so shows the dialog below.
                status = 0;
            }
        } else {
            status = 0;
        }

        String statusString = null;
        if (status == 1) {
            statusString = "WIFI";
        } else if (status == 2) {
            System.out.println("MOBILE");
            // The mobile case queries the active network again and also checks isConnected; a
            // network that is present but not connected yields "-", which still dismisses the
            // dialog.
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                statusString = "-";
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                statusString = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subtype = info.getSubtype();
                // Only LTE maps to "4G" and only HSPA+ to "3G"; a UMTS subtype, for example, falls
                // through to "UNKNOWN".
                if (subtype == TelephonyManager.NETWORK_TYPE_LTE) {
                    statusString = "4G";
                } else if (subtype == TelephonyManager.NETWORK_TYPE_HSPAP) {
                    statusString = "3G";
                } else {
                    statusString = "UNKNOWN";
                }
            } else {
                statusString = "UNKNOWN";
            }
        } else if (status == 0) {
            statusString = "NOT_CONNECT";
        }

        // A receiver that has no dialog yet clears the shared flag, so a true left by an earlier
        // instance cannot stop this one from building its own dialog.
        if (dialog == null) {
            SettingsStore.putBoolean("dialogregister", false);
        }

        // The flag is set at the end of this block, so the dialog is built once and later
        // broadcasts reuse it.
        if (!SettingsStore.prefs().getBoolean("dialogregister", false)) {
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.no_connection_layout);
            TextView wifiSettingsTxt = dialog.findViewById(R.id.txt_wifi);
            TextView mobileDataTxt = dialog.findViewById(R.id.txt_mobile);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            // From API 26 the overlay window type takes the place of TYPE_SYSTEM_ALERT; both give
            // the dialog its own window, because the receiver's context need not be an activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            // Back presses and outside taps cannot close it; it goes away only through
            // dismissDialog, after a reconnect or a button press.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.CENTER);

            mobileDataTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turnOn3g(v);
                }
            });

            wifiSettingsTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turnOnWifi(v);
                }
            });
            SettingsStore.putBoolean("dialogregister", true);

        }

        // The dialog is non-null here, either reused or just built. Only "NOT_CONNECT" shows it;
        // "WIFI", "4G", "3G", "-" and "UNKNOWN" all dismiss it.
        if (statusString.equals("NOT_CONNECT")) {
            // The isShowing check stops repeated offline broadcasts from overwriting "isfrom"
            // while the dialog is already up.
            if (!dialog.isShowing()) {
                SettingsStore.putString("isfrom", from);
                dialog.show();
            }
        } else {
            if (dialog != null) {
                dismissDialog();
            }
        }
    }

    /**
     * Opens the top-level system Settings screen; FLAG_ACTIVITY_NEW_TASK is needed because the
     * context may not be an activity.
     */
    public void turnOn3g(View view) {
        context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The Handler is bound to the current thread's looper, which is the UI thread for a click.
        // After 3800 ms it retries the pending work of the screen named in "isfrom".
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (SettingsStore.getString("isfrom").equals("splash")) {
                    // The splash screen retries only the first stage not yet loaded: app and
                    // category data, else hot apps, else the base URL. That is one stage per
                    // retry.
                    if (!Splashactivity.appDataLoaded) {
                        ((Splashactivity) Splashactivity.instance).loadAppData();
                        ((Splashactivity) Splashactivity.instance).loadCategoryData();
                    } else if (!Splashactivity.hotAppsLoaded) {
                        ((Splashactivity) Splashactivity.instance).loadHotApps();
                    } else if (!Splashactivity.baseUrlLoaded) {
                        ((Splashactivity) Splashactivity.instance).loadBaseUrl();
                    }
                } else if (SettingsStore.getString("isfrom").equals("main")) {
                    if (!MainActivity.videoReady) {
                        ((MainActivity) MainActivity.activeContext).processVideo();
                    }
                } else if (SettingsStore.getString("isfrom").equals("audio")) {
                    // The two audio checks are independent, so a song-list reload and a pending
                    // download can both restart in the same retry.
                    if (!AudioSelectActivity.isSongsLoaded) {
                        ((AudioSelectActivity) AudioSelectActivity.instance).loadSongList();
                    }
                    if (AudioSelectActivity.isDownloading) {
                        ((AudioSelectActivity) AudioSelectActivity.instance).downloadSong();
                    }
                }
            }
        }, 3800);
        // Runs at once, before the delayed retry; if the network is still down, the next offline
        // broadcast shows the dialog again.
        dismissDialog();
    }

    public void turnOnWifi(View v) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Only when Wi-Fi is not connected does this switch Wi-Fi on, schedule the same 3800
            // ms retry as turnOn3g, dismiss the dialog and return.
            if (!mWifi.isConnected()) {
                wifi.setWifiEnabled(true);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (SettingsStore.getString("isfrom").equals("splash")) {
                            if (!Splashactivity.appDataLoaded) {
                                ((Splashactivity) Splashactivity.instance).loadAppData();
                                ((Splashactivity) Splashactivity.instance).loadCategoryData();
                            } else if (!Splashactivity.hotAppsLoaded) {
                                ((Splashactivity) Splashactivity.instance).loadHotApps();
                            } else if (!Splashactivity.baseUrlLoaded) {
                                ((Splashactivity) Splashactivity.instance).loadBaseUrl();
                            }
                        } else if (SettingsStore.getString("isfrom").equals("main")) {
                            if (!MainActivity.videoReady) {
                                ((MainActivity) MainActivity.activeContext).processVideo();
                            }
                        } else if (SettingsStore.getString("isfrom").equals("audio")) {
                            if (!AudioSelectActivity.isSongsLoaded) {
                                ((AudioSelectActivity) AudioSelectActivity.instance).loadSongList();
                            }
                            if (AudioSelectActivity.isDownloading) {
                                ((AudioSelectActivity) AudioSelectActivity.instance).downloadSong();
                            }
                        }
                    }
                }, 3800);
                dismissDialog();
                return;
            }
        }
        // Reached when there is no WifiManager or Wi-Fi is already connected; opens the Wi-Fi
        // settings screen and leaves the dialog as it is.
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
