/*
 * Lists the .mp4 files in the app's folder on external storage as a two-column staggered grid of
 * thumbnails. onCreateView rebuilds the shared static path list, then creates a CreationAdapter
 * that reads that same list for its count and bindings. The adapter gives each tile a
 * CreationClickListener holding its position. When the folder yields no files, or listing throws,
 * only a short toast is shown and no adapter is set.
 */
package unnamed;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Widgets.RoundishImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreationsFragment extends Fragment {

    public  CreationAdapter adapter;
    /**
     * Static, so it outlives each fragment instance; the adapter reads it directly rather than
     * keeping its own copy.
     */
    public static List<String> creationPaths = new ArrayList<String>();
    public RecyclerView recyclerView;
    public TextView noDataView;
    public ProgressBar loader;
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_creation, container, false);
        recyclerView = view.findViewById(R.id.rc_creation);
        noDataView = view.findViewById(R.id.nodata);
        loader = view.findViewById(R.id.loader);




        try {
            // Emptied first because the static list still holds the previous pass's paths; without
            // this, every new view would append the same files again.
            creationPaths.clear();
        } catch (Exception e) {
        }

        try {
            // The path is the external storage root plus the app_dir string resource; each kept
            // file is stored as this path plus its name.
            String targetPath = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_dir);
            File targetDirectory = new File(targetPath);
            File[] files = targetDirectory.listFiles();
            // If listFiles returns null, reading length throws and the catch below shows the same
            // toast as an empty folder.
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    AppHelper.logMessage(AppHelper.LogLevel.MESSAGE, "FileName:" + files[i].getName());
                    // Only the exports, as in MyCreationActivity: the folder also holds .temp.
                    if (files[i].getName().endsWith(".mp4")) {
                        creationPaths.add(targetPath + "/" + files[i].getName());
                    }
                }
                // Two vertical columns, filled unevenly by the tiles of unequal height set in
                // onBindViewHolder.
                RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new CreationsFragment.CreationAdapter(getActivity(), creationPaths);
                recyclerView.setAdapter(adapter);
            } else {
                Toast.makeText(getActivity(), "No any creation yet", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "No any creation yet", Toast.LENGTH_SHORT).show();
        }

        return view;
    }
    public class CreationAdapter extends RecyclerView.Adapter {

        public int[] colors = null;
        public FragmentActivity activity;
        public ColorGenerator colorGenerator;
         public CreationAdapter(FragmentActivity activity, List<String> stringList) {
            this.colorGenerator = new ColorGenerator();
            // One color per path present when the adapter is built, indexed by position in
            // onBindViewHolder.
            this.colors = this.colorGenerator.generateColors(stringList.size());
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // Counts the shared static list, which onCreateView filled before this adapter was
            // made.
            return creationPaths.size();
        }

        public class CreationViewHolder extends RecyclerView.ViewHolder {

            public RoundishImageView thumb;
            public FrameLayout background;

            public CreationViewHolder(View itemView) {
                super(itemView);
                thumb = itemView.findViewById(R.id.iv_thum);
                background = itemView.findViewById(R.id.ly_back);
            }
        }

        @Override
        public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
            CreationsFragment.CreationAdapter.CreationViewHolder creationViewHolder = (CreationsFragment.CreationAdapter.CreationViewHolder) holder;
            // Each thumbnail is loaded at width 200 and a height that alternates by position: even
            // positions get 350 and odd ones 450, so position 3 gets 450.
            Glide.with(this.activity).load(creationPaths.get(position)).override(200, position % 2 == 0 ? 350 : 450).into(creationViewHolder.thumb);
            creationViewHolder.background.setBackgroundColor(this.colors[position]);
            // A fresh listener on each bind carries the current position, so a recycled holder
            // never keeps an earlier index.
            creationViewHolder.background.setOnClickListener(new CreationClickListener(this,position));
        }

         @Override
         public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CreationsFragment.CreationAdapter.CreationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_item_row, parent, false));
        }
    }

}
