/*
 * Tests the template grid in CategoryActivity, reached the app's way: the splash is started, its
 * start button tapped, and the intent it fires is used to build the category screen. Frames come
 * only when a test moves the clock, so laidOut measures and lays out a RecyclerView at 1080x1920
 * by hand before its children are read, which makes view holders exist for the positions on
 * screen. grid reads the titles in order and tapChip clicks a category chip by its text. The tests
 * cover sorting and filtering, the extras and zip handed to the preview, the fallback banner when
 * the app-open ad fails, search toggling and the downloads button.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CategoryActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.Splashactivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.StatusActivity;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.DataHolder;

public class CategoryTest extends AppTest {

    /** Splash loads the data, its start button opens the template grid. */
    private CategoryActivity category() throws Exception {
        final Splashactivity splash = start(Splashactivity.class, new Intent());
        // The start layout shows only once the splash has loaded its data, so the click cannot
        // fire early.
        waitFor("the start button", () -> splash.startLayout.getVisibility() == View.VISIBLE);
        splash.startButton.performClick();
        // Builds the grid from the very intent the splash fired, after next has checked it targets
        // CategoryActivity.
        final CategoryActivity category = start(CategoryActivity.class, next(splash, CategoryActivity.class));
        // Templates arrive from the server on another thread, so the wait polls until the adapter
        // holds items.
        waitFor("the template grid", () -> category.creationAdapter.getItemCount() > 0);
        return category;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Exact specs force a full 1080x1920 pass; a RecyclerView binds holders only for rows that
        // fit, so the pass must come before holders are looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The titles the grid shows, in order. */
    private static List<String> grid(CategoryActivity category) {
        RecyclerView list = laidOut(category.creationList);
        List<String> titles = new ArrayList<>();
        // Every item must fit in the laid-out area, since a position without a bound holder gives
        // null here and the chained calls throw.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_name)).getText().toString());
        }
        return titles;
    }

    private static void tapChip(CategoryActivity category, String name) {
        RecyclerView chips = laidOut(category.categoryList);
        // Only chips already laid out as children are searched, so a chip outside the 1080 px
        // strip is not found and the method throws AssertionError.
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (((TextView) chips.getChildAt(i)).getText().toString().equals(name)) {
                chips.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no chip " + name);
    }

    @Test
    public void gridListsTheTemplatesNewestFirstUnderTheCategoryChips() throws Exception {
        CategoryActivity category = category();
        assertEquals(Arrays.asList("Purple Roses", "Birthday Candles", "Red Hearts"), grid(category));
        // Counts laid-out chip views, so four holds only while all chips fit the strip's width.
        assertEquals(4, laidOut(category.categoryList).getChildCount());
        assertEquals(View.GONE, category.progressLayout.getVisibility());
    }

    @Test
    public void popularSortsByCountAndACategoryChipFilters() throws Exception {
        CategoryActivity category = category();
        tapChip(category, "Popular");
        // Popular orders by the created count, largest first, which reverses where Purple Roses
        // stands against the newest-first list.
        assertEquals(Arrays.asList("Birthday Candles", "Red Hearts", "Purple Roses"), grid(category));
        // Counts compare as numbers: 1000 is more than 512.
        DataHolder.dossierResponse.data.get(2).created = "1000";
        tapChip(category, "Popular");
        assertEquals("Purple Roses", grid(category).get(0));
        tapChip(category, "Love");
        // Order inside a category is not checked, so the titles compare as sets.
        assertEquals(new HashSet<>(Arrays.asList("Red Hearts", "Purple Roses")), new HashSet<>(grid(category)));
        tapChip(category, "Birthday");
        assertEquals(Arrays.asList("Birthday Candles"), grid(category));
        tapChip(category, "Latest");
        // Latest gives back the newest-first order from the first test.
        assertEquals(Arrays.asList("Purple Roses", "Birthday Candles", "Red Hearts"), grid(category));
    }

    @Test
    public void aTapOnATemplateOpensThePreviewWithItsExtrasAndZip() throws Exception {
        CategoryActivity category = category();
        // Position 1 in the newest-first grid is Birthday Candles, so every expected value names
        // the candles files.
        laidOut(category.creationList).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ly_back).performClick();
        Intent preview = next(category, MainActivity.class);
        // Template URLs are the server's address plus /vidcraft/ and a folder per file kind.
        String base = server.url() + "/vidcraft/";
        assertEquals(base + "videos/candles.mp4", preview.getStringExtra("umrl"));
        assertEquals("Birthday Candles", preview.getStringExtra("mtitle"));
        assertEquals(base + "thumbs/candles.png", preview.getStringExtra("bimg"));
        assertEquals("false", preview.getStringExtra("istreand"));
        assertEquals(base + "zips/candles.zip", MainActivity.stringFromJNI(category));
    }

    @Test
    public void failedAppOpenAdPutsTheFallbackBannerOnTheGrid() throws Exception {
        // Keeps the controller, not just the activity, so the test steps the splash through pause,
        // stop and destroy itself.
        final ActivityController<Splashactivity> splash = Robolectric.buildActivity(Splashactivity.class, new Intent()).setup();
        waitFor("the start button", () -> splash.get().startLayout.getVisibility() == View.VISIBLE);
        splash.get().startButton.performClick();
        // As on a device, the screen left behind is destroyed after the grid resumed, before the ad answers.
        splash.pause();
        // Steps CategoryActivity through create, start, postCreate and resume by hand, so the
        // splash's stop and destroy come only after the grid resumed.
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, next(splash.get(), CategoryActivity.class)).create().start().postCreate(null).resume().get();
        splash.stop().destroy();
        // The failed ad answers later on another path, so the wait polls until the container holds
        // a child.
        waitFor("the banner", () -> CategoryActivity.adContainer.getChildCount() > 0);
        // adContainer is static, so this checks it points at this grid's ly_ads view and not at a
        // layout of the destroyed splash.
        assertSame(category.findViewById(R.id.ly_ads), CategoryActivity.adContainer);
        assertTrue(CategoryActivity.adContainer.getChildAt(0) instanceof AdView);
    }

    @Test
    public void searchIconOpensTheSearchBoxAndCloseHidesIt() throws Exception {
        CategoryActivity category = category();
        View search = category.findViewById(R.id.search);
        View close = category.findViewById(R.id.close);
        search.performClick();
        assertEquals(View.VISIBLE, category.searchView.getVisibility());
        assertEquals(View.GONE, search.getVisibility());
        close.performClick();
        assertEquals(View.GONE, category.searchView.getVisibility());
        // Close hides itself as well as the search box, leaving only the search icon.
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(View.VISIBLE, search.getVisibility());
    }

    @Test
    public void downloadButtonOpensTheSavedVideos() throws Exception {
        CategoryActivity category = category();
        category.downloadButton.performClick();
        // next fails the test unless StatusActivity is the activity started.
        next(category, StatusActivity.class);
    }
}
