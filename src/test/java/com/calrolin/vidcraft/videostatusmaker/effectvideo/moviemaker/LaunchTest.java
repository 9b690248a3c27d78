/*
 * Follows the app's start from the manifest's launcher intent to the template grid, starting each
 * screen from the Intent the previous one started. StarterActivty opens the splash screen, which
 * loads from server.url() until its start layout shows; the start button then opens
 * CategoryActivity, whose template list must hold 3 entries.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CategoryActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.Splashactivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.StarterActivty;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start (README): the manifest's launcher activity, then each screen that it opens,
 * against the content server stand-in.
 */
public class LaunchTest extends AppTest {

    @Test
    public void launcherOpensSplashWhichLoadsAndOpensTheTemplateGrid() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Resolving the launch intent checks that the manifest declares StarterActivty as the
        // launcher activity.
        assertEquals(StarterActivty.class.getName(), launch.getComponent().getClassName());
        Activity starter = Robolectric.buildActivity(StarterActivty.class, launch).setup().get();
        // The starter opens the splash screen on its own, so the test polls for a started activity
        // rather than reading it at once.
        waitFor("the splash screen", () -> shadowOf(starter).peekNextStartedActivity() != null);
        final Splashactivity splash = start(Splashactivity.class, next(starter, Splashactivity.class));
        System.out.println("screen: splash, loading from " + server.url());
        waitFor("the start button", () -> splash.startLayout.getVisibility() == View.VISIBLE);
        splash.startButton.performClick();
        final CategoryActivity category = start(CategoryActivity.class, next(splash, CategoryActivity.class));
        waitFor("the template grid", () -> category.creationAdapter.getItemCount() > 0);
        // The println lines only trace the screens in the test output; the assertion that follows
        // is the real check.
        System.out.println("screen: templates, " + category.dossiers.size() + " shown, newest first: " + category.dossiers.get(0).title);
        assertEquals(3, category.dossiers.size());
    }
}
