/*
 * Checks the splash screen's start-up loads against the content server, whose settings each test
 * changes with server.put and puts back in a finally block, so later tests see the defaults.
 * loadedSplash() waits until the start layout is visible, which the tests treat as settings,
 * categories and templates all loaded. Other tests cover a failed template list, the hot-apps
 * list, the update and rate dialogs, the policy screen, and a push-started starter that opens a
 * URL.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.PolicyActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.Splashactivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.StarterActivty;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppHelper;
import unnamed.DataHolder;

public class StartTest extends AppTest {

    private Splashactivity loadedSplash() throws Exception {
        final Splashactivity splash = start(Splashactivity.class, new Intent());
        waitFor("the start button", () -> splash.startLayout.getVisibility() == View.VISIBLE);
        return splash;
    }

    @Test
    public void splashLoadsSettingsCategoriesAndDecryptedTemplates() throws Exception {
        loadedSplash();
        // The server lists 3 templates, the first titled Red Hearts, and 4 categories; the
        // templates reach DataHolder already decrypted.
        assertEquals(3, DataHolder.dossierResponse.data.size());
        assertEquals("Red Hearts", DataHolder.dossierResponse.data.get(0).title);
        assertEquals(4, DataHolder.categoryResponse.data.size());
        // The start-up dialogs are closed and no update or rate dialog came up.
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // A closed ProgressDialog as the latest dialog means no AlertDialog was built after it.
        assertTrue(latest instanceof ProgressDialog && !latest.isShowing());
        assertTrue(!AppHelper.progressDialog.isShowing());
    }

    @Test
    public void failedTemplateListLeavesStartHidden() throws Exception {
        // baseurl points at a missing path, so only the template list fails; the test waits for
        // the hot apps and the progress bar, then for baseUrlLoaded to be false, and start must
        // stay GONE.
        server.put("baseurl", server.url() + "/missing");
        try {
            final Splashactivity splash = start(Splashactivity.class, new Intent());
            waitFor("the hot apps", () -> Splashactivity.hotAppsLoaded && splash.progressBar.getVisibility() != View.VISIBLE);
            waitFor("the list error", () -> !Splashactivity.baseUrlLoaded);
            assertEquals(View.GONE, splash.startLayout.getVisibility());
        } finally {
            server.put("baseurl", server.url() + "/vidcraft/templates");
        }
    }

    @Test
    public void hiddenHotAppsStillLoadTheTemplatesAndShowStart() throws Exception {
        // With appuniverseadsShown false, the hot-apps list is hidden and empty, yet start still
        // shows, so the templates load without it.
        server.put("appuniverseadsShown", "false");
        try {
            Splashactivity splash = loadedSplash();
            assertEquals(View.GONE, splash.recyclerView.getVisibility());
            assertEquals(0, splash.adapter.getItemCount());
        } finally {
            server.put("appuniverseadsShown", "true");
        }
    }

    @Test
    public void hotAppsListPlayLinksOnlyAndATapOpensTheStorePage() throws Exception {
        Splashactivity splash = loadedSplash();
        assertEquals(3, splash.adapter.getItemCount());
        // Measuring and laying the list out at 1080x1920 by hand creates its child views; child 1
        // is the second of the 3 hot apps.
        splash.recyclerView.measure(0, 0);
        splash.recyclerView.layout(0, 0, 1080, 1920);
        splash.recyclerView.getChildAt(1).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A tap must open the item's store page through a VIEW intent.
        assertTrue(store.getDataString().startsWith("https://play.google.com/"));
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndForcedUpdateCannotBeDismissed() throws Exception {
        // updatedVersion 2.0 with forceUpdate true must bring up the update dialog naming 2.0, and
        // it must not be cancelable; 1.0 and false are the defaults put back afterwards.
        server.put("updatedVersion", "2.0");
        server.put("forceUpdate", "true");
        try {
            loadedSplash();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app().getString(R.string.youAreNotUpdatedTitle), shadowOf(dialog).getTitle());
            assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0"));
            assertEquals(false, shadowOf(dialog).isCancelable());
        } finally {
            server.put("updatedVersion", "1.0");
            server.put("forceUpdate", "false");
        }
    }

    @Test
    public void rateFrequencyNineAlwaysAsksForARating() throws Exception {
        // rateAppFrequency 9 makes the rate dialog come up on this start; it is found by the title
        // in its custom textView1, and 0 is put back afterwards.
        server.put("rateAppFrequency", "9");
        try {
            loadedSplash();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            TextView title = dialog.findViewById(R.id.textView1);
            assertEquals(app().getString(R.string.rate_dialog_title), title.getText().toString());
        } finally {
            server.put("rateAppFrequency", "0");
        }
    }

    @Test
    public void privacyOpensThePolicyWithItsTextAndABanner() throws Exception {
        Splashactivity splash = start(Splashactivity.class, new Intent());
        // The privacy view opens PolicyActivity, whose text must start with "Privacy policy" and
        // whose ad container must hold an AdView first.
        splash.privacyView.performClick();
        PolicyActivity policy = start(PolicyActivity.class, next(splash, PolicyActivity.class));
        assertTrue(policy.policyText.getText().toString().startsWith("Privacy policy"));
        assertTrue(((LinearLayout) policy.adContainer).getChildAt(0) instanceof AdView);
    }

    @Test
    public void pushWithAnEmptyKeyAndAUrlOpensTheBrowserInsteadOfSplash() throws Exception {
        // Given straight to the starter, a push intent with an empty "key" and a "url" extra must
        // open a VIEW of that URL instead of the splash screen.
        Intent push = new Intent().putExtra("key", "").putExtra("url", "https://www.example.com/offer");
        StarterActivty starter = start(StarterActivty.class, push);
        waitFor("the browser", () -> shadowOf(starter).peekNextStartedActivity() != null);
        Intent browser = shadowOf(starter).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/offer", browser.getDataString());
    }
}
