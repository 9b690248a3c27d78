/*
 * Keeps AppOpenManager's shared showing flag in step with one ad. The flag is set while the ad
 * covers the screen and cleared on dismissal; at that point the used ad is dropped and fetchAd
 * loads the next one.
 */
package unnamed;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Util.AppOpenManager;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Tracks a shown app-open ad and loads the next one when it closes.
 */
public class AppOpenShowCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenShowCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.fetchAd();
    }
}
