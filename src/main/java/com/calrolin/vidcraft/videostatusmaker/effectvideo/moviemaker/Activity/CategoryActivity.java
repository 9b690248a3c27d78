/*
 * Shows a horizontal category list and a two-column staggered grid of items taken from the static
 * DataHolder responses. One second after creation, loadCategories copies the categories into the
 * list adapter and filterDossiers("Latest") fills the grid. filterDossiers rebuilds the shared
 * dossiers list: "Latest" sorts by created_at descending, "Popular" by the numeric created count,
 * and any other text filters by category substring and then shuffles. CreationAdapter binds rows
 * and reports its count from that shared list, and takes row colors from setDossiers. Submitting a
 * search only stores the text and hides the keyboard.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.CategoryData;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.DossierData;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Util.MyApplication;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Widgets.RoundishImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AnimationEndListener;
import unnamed.BaseActivity;
import unnamed.CategoryClickListener;
import unnamed.CategoryListAdapter;
import unnamed.CloseClickListener;
import unnamed.ColorGenerator;
import unnamed.ConnectivityReceiver;
import unnamed.DataHolder;
import unnamed.DownloadClickListener;
import unnamed.SearchClickListener;

public class CategoryActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    public CategoryListAdapter categoryAdapter;
    /**
     * CreationAdapter reads rows and its item count from this list; filterDossiers clears and
     * refills it in place.
     */
    public List<DossierData> dossiers = new ArrayList<>();
    public CreationAdapter creationAdapter;
    public RecyclerView categoryList, creationList;
    public ArrayList<CategoryData> categories;
    public SearchView searchView;
    public FrameLayout downloadButton;
    public RelativeLayout progressLayout;
    public static LinearLayout adContainer;
    public ConnectivityReceiver categoryReceiver;
    public String query;
    public static Context instance;

    public CategoryActivity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        instance = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = window.getDecorView().getSystemUiVisibility();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_color));
            window.getDecorView().setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        this.categoryList = findViewById(R.id.rv_categary);
        this.creationList = findViewById(R.id.rc_creation);
        this.searchView = findViewById(R.id.searchdata);
        this.progressLayout = findViewById(R.id.progress);
        this.downloadButton = findViewById(R.id.download);
        adContainer = findViewById(R.id.ly_ads);
        ImageView img = findViewById(R.id.image);
        ImageView searchButton = findViewById(R.id.search);
        ImageView closeButton = findViewById(R.id.close);

        searchButton.setOnClickListener(new SearchClickListener(this,closeButton));

        closeButton.setOnClickListener(new CloseClickListener(this,closeButton));

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slideup);
        img.startAnimation(animation);
        animation.setAnimationListener(new AnimationEndListener(this,img,animation));
        this.searchView.setOnQueryTextListener(this);
        this.downloadButton.setOnClickListener(new DownloadClickListener(this));
        this.categoryAdapter = new CategoryListAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        this.categoryList.setAdapter(this.categoryAdapter);
        this.categoryList.setLayoutManager(layoutManager);
        // The spinner stays visible until CreationAdapter.setDossiers hides it.
        this.progressLayout.setVisibility(RelativeLayout.VISIBLE);
        // Two columns; row heights vary per item in onBindViewHolder.
        this.creationList.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        this.creationAdapter = new CreationAdapter();
        this.creationList.setAdapter(this.creationAdapter);

        // Runs on the creating thread's looper after 1000 ms. DataHolder.categoryResponse and
        // dossierResponse must be non-null by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCategories(CategoryActivity.this);
                filterDossiers("Latest");
            }
        }, 1000);

    }


    /**
     * Copies the category data into a new list, hands that same list to the adapter's items, and
     * triggers a full redraw.
     */
    public static void loadCategories(CategoryActivity categoryActivity) {
        categoryActivity.categories = new ArrayList<>();
        categoryActivity.categories.addAll(DataHolder.categoryResponse.data);

        categoryActivity.categoryAdapter.items = categoryActivity.categories;
        categoryActivity.categoryAdapter.notifyDataSetChanged();
    }


    /**
     * Mode strings are matched exactly and case-sensitively. "latest", for example, falls through
     * to the category filter.
     */
    public void filterDossiers(String query) {
        dossiers.clear();
        if (query.equals("Latest")) {
            dossiers.addAll(DataHolder.dossierResponse.data);
            Collections.sort(dossiers, new Comparator() {
                @Override
                public int compare(Object obj, Object obj2) {
                    // created_at values are compared as strings with obj2 first, so the order is
                    // descending lexicographic: "b" comes before "a".
                    return ((DossierData) obj2).created_at.compareTo(((DossierData) obj).created_at);
                }
            });
            creationAdapter.setDossiers(dossiers);
        } else if (query.equals("Popular")) {
            dossiers.addAll(DataHolder.dossierResponse.data);
            // Each created value is parsed with Long.parseLong, and a non-numeric one throws
            // NumberFormatException. With "9" and "10", "10" is placed first.
            Collections.sort(dossiers, new Comparator() {
                @Override
                public int compare(Object obj, Object obj2) {
                    // Reversed comparison on the created count gives descending order.
                    return Long.compare(Long.parseLong(((DossierData) obj2).created), Long.parseLong(((DossierData) obj).created));
                }
            });
            creationAdapter.setDossiers(dossiers);
        } else {
            for (DossierData dossier : DataHolder.dossierResponse.data) {
                // Case-sensitive substring match: query "Love" matches category "Love Status" but
                // not "love".
                if (dossier.category.contains(query))
                    dossiers.add(dossier);
            }
            // Gives a different random order on each call.
            Collections.shuffle(dossiers);
            creationAdapter.setDossiers(dossiers);
        }
    }



    public class CreationAdapter extends RecyclerView.Adapter {
        public CategoryActivity activity = CategoryActivity.this;
        /**
         * Stays null until setDossiers gets a non-empty list; onBindViewHolder indexes it by
         * position.
         */
        public int[] colors = null;
        public ColorGenerator colorGenerator = new ColorGenerator();
        /**
         * setDossiers appends to items without clearing; binding and the count read the activity's
         * dossiers instead.
         */
        public List<DossierData> items = new ArrayList<>();

        public CreationAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CreationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_item_row, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final CreationViewHolder creationViewHolder = (CreationViewHolder) viewHolder;
            // A height of exactly "420" gets a fixed 200x205 load. Other items alternate by
            // parity: position 0 loads at 200x350, position 1 at 200x450.
            if (dossiers.get(position).height.equals("420")) {
                Glide.with(CategoryActivity.this).load(dossiers.get(position).thumb_url).override(200, 205).into(creationViewHolder.thumbView);
            } else {
                Glide.with(CategoryActivity.this).load(dossiers.get(position).thumb_url).override(200, position % 2 == 0 ? 350 : 450).into(creationViewHolder.thumbView);
            }
            creationViewHolder.titleView.setText(String.valueOf(dossiers.get(position).title));
            // colors has one entry per dossier as of the last non-empty setDossiers call.
            creationViewHolder.backgroundView.setBackgroundColor(colors[position]);
            creationViewHolder.backgroundView.setOnClickListener(new CategoryClickListener(this, position) );
        }

        @Override
        public int getItemCount() {
            return dossiers.size();
        }

        /**
         * Hides the spinner and shows the grid. A non-empty list gets one generated color per
         * item; an empty list shows a toast and leaves colors unchanged.
         */
        public void setDossiers(List<DossierData> dossiers) {
            CategoryActivity.this.progressLayout.setVisibility(RecyclerView.GONE);
            CategoryActivity.this.creationList.setVisibility(RecyclerView.VISIBLE);
            if (dossiers.size() > 0) {
                colors = this.colorGenerator.generateColors(dossiers.size());
            } else {
                Toast.makeText(CategoryActivity.this, "No data Available.", Toast.LENGTH_SHORT).show();
            }
            items.addAll(dossiers);
            notifyDataSetChanged();
        }

        public class CreationViewHolder extends RecyclerView.ViewHolder {
            public FrameLayout backgroundView;
            public RoundishImageView thumbView;
            public TextView titleView;

            public CreationViewHolder(View itemView) {
                super(itemView);
                thumbView = itemView.findViewById(R.id.iv_thum);
                backgroundView = itemView.findViewById(R.id.ly_back);
                titleView = itemView.findViewById(R.id.txt_name);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        // The submitted text is only stored; no filtering happens here. Returning true marks the
        // submit as handled.
        query = str;
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        return true;

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing is ignored; true consumes each change.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(categoryReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh receiver tagged "category" is created on each resume and unregistered in
        // onPause.
        categoryReceiver = new ConnectivityReceiver("category");
        registerReceiver(categoryReceiver, MyApplication.connectivityIntentFilter);
    }


}
