/*
 * Fragment that shows the image and video files found in a fixed WhatsApp status folder on
 * external storage, in a two-column grid. onCreateView inflates the layout and attaches a
 * StatusAdapter to the RecyclerView. It then scans the folder once, wraps each file with a
 * matching extension in a WAImageModel, and gives the adapter that list plus one generated
 * placeholder color per item. The adapter reads items and colors in parallel by position. When the
 * folder cannot be listed, the empty view is shown instead of the grid.
 */
package unnamed;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.WAImageModel;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Widgets.RoundishImageView;

import java.io.File;
import java.util.ArrayList;

public class StatusFragment extends Fragment {
    public StatusAdapter adapter;

    public TextView emptyView;

    /**
     * Backing list for the grid, handed to the adapter by reference after a scan.
     */
    public ArrayList<WAImageModel> items = new ArrayList<>();

    public RecyclerView recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wa_status, container, false);
        emptyView = view.findViewById(R.id.nodata);
        recyclerView = view.findViewById(R.id.rv_status);
        adapter = new StatusAdapter(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // Clearing first keeps a recreated view from adding the same files twice.
        this.items.clear();
        // listFiles returns null when the folder is missing or unreadable, which selects the
        // empty-state branch below. An existing but empty folder yields an empty array, so the
        // grid is shown with no items.
        File[] listFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/").listFiles();
        if (listFiles != null) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            for (File file : listFiles) {
                // The extension match is case-sensitive, so a name ending in .JPG is skipped, as
                // is any other file type.
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".avi") || file.getName().endsWith(".mkv") || file.getName().endsWith(".gif")  || file.getName().endsWith(".jpg")|| file.getName().endsWith(".jpeg")|| file.getName().endsWith(".png"))
                {
                    WAImageModel model = new WAImageModel(file.getAbsolutePath());
                    items.add(model);
                }
            }
            // One placeholder color per item.
            adapter.colors = adapter.placeholders.generateColors(items.size());
            adapter.items = items;
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Adapter that binds each WAImageModel to a grid cell with a thumbnail, a play badge for video
     * and gif files, and a placeholder background color.
     */
    public static class StatusAdapter extends RecyclerView.Adapter {
        public ArrayList<WAImageModel> items = new ArrayList<>();
        public ColorGenerator placeholders = new ColorGenerator();
        public FragmentActivity activity;
        /**
         * Stays null until the fragment assigns it. Binding reads colors[position], so it must
         * hold at least items.size() entries before any row is bound.
         */
        public int[] colors = null;

        public StatusAdapter(FragmentActivity activity) {
            this.activity = activity;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_item_row2, parent, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StatusViewHolder statusViewHolder = (StatusViewHolder) holder;

            // Paths ending in .mp4, .avi, .mkv or .gif show the play icon and image extensions
            // hide it. Both branches set visibility because recycled holders would otherwise keep
            // the previous row's state.
            if(items.get(position).getPath().endsWith(".mp4") || items.get(position).getPath().endsWith(".avi") || items.get(position).getPath().endsWith(".mkv") || items.get(position).getPath().endsWith(".gif"))
            {
                statusViewHolder.playIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                statusViewHolder.playIcon.setVisibility(View.GONE);
            }
            // Glide loads the file path, center-crops it, and requests a 200 by 250 pixel image,
            // tied to the activity's lifecycle.
            Glide.with(activity).load(items.get(position).getPath()).centerCrop().override(200, 250).into(statusViewHolder.thumbnail);
            statusViewHolder.background.setBackgroundColor(colors[position]);
            // A new listener is created on every bind and captures the current position, so a
            // recycled holder reports the right index.
            statusViewHolder.itemView.setOnClickListener(new StatusItemClickListener(this, position));
        }

        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Holds the three views of creation_item_row2, looked up once when a row is inflated.
         */
        public class StatusViewHolder extends RecyclerView.ViewHolder {
            public RoundishImageView thumbnail;
            public ImageView playIcon;
            public LinearLayout background;

            public StatusViewHolder(View itemView) {
                super(itemView);
                this.thumbnail = itemView.findViewById(R.id.iv_thum);
                playIcon = itemView.findViewById(R.id.play);
                background = itemView.findViewById(R.id.ly_back);
            }
        }
    }
}
