/*
 * Opens PlayerActivity with a saved video's path, after any loaded interstitial closes. Each
 * constructor reads the path once, when the listener is made, from its own class's static
 * creationPaths at that position. The adapter argument only selects which constructor runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.MyCreationActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.PlayerActivity;

/**
 * Opens the player on a saved video of either creations list.
 */
public class CreationClickListener implements View.OnClickListener {
    public final String path;

    public CreationClickListener(MyCreationActivity.CreationAdapter adapter, int position) {
        this.path = MyCreationActivity.creationPaths.get(position);
    }

    public CreationClickListener(CreationsFragment.CreationAdapter adapter, int position) {
        this.path = CreationsFragment.creationPaths.get(position);
    }

    @Override
    public void onClick(View v) {
        // The view's context must be an Activity for this cast to succeed.
        Activity activity = (Activity) v.getContext();
        AppHelper.showInterstitialThen(activity, new Intent(activity, PlayerActivity.class).putExtra("url", path));
    }
}
