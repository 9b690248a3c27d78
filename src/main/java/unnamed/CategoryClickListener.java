/*
 * Opens the main screen for one category entry when its view is clicked. The listener keeps the
 * adapter and the list index it was bound to, and reads that entry from the adapter activity's
 * dossiers list. It stores the entry's zip URL through MainActivity.setDosier, passes the video
 * URL, title and thumbnail URL as intent extras, and starts the screen through
 * AppHelper.showInterstitialThen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CategoryActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.MainActivity;

public class CategoryClickListener implements View.OnClickListener {
    public final int position;
    public final CategoryActivity.CreationAdapter adapter;

    public CategoryClickListener(CategoryActivity.CreationAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        MainActivity.setDosier(this.adapter.activity, this.adapter.activity.dossiers.get(position).zip_url);
        Intent intent = new Intent(this.adapter.activity, MainActivity.class);
        intent.putExtra("umrl", this.adapter.activity.dossiers.get(position).video_url);
        intent.putExtra("mtitle", this.adapter.activity.dossiers.get(position).title);
        intent.putExtra("bimg", this.adapter.activity.dossiers.get(position).thumb_url);
        intent.putExtra("istreand", "false");
        AppHelper.showInterstitialThen(this.adapter.activity, intent);


    }
}
