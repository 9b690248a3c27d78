/*
 * Checks the template carousel in Enumerate, plus the sample config that SagetActivity leaves.
 * carouselOnTemplate runs the splash until its start layout shows, opens Enumerate, then scrolls
 * the carousel to the first template whose is_new flag matches the wanted value and waits until
 * that item is centred. The tests then tap start and compare the launched MainActivity extras with
 * the centred template, check that a new template asks for a rewarded video and opens nothing when
 * declined, and follow the creations button.
 */
package com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.Enumerate;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.MyCreationActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.SagetActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.Splashactivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.DossierData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DataHolder;

public class CarouselTest extends AppTest {

    private Enumerate carouselOnTemplate(boolean isNew) throws Exception {
        final Splashactivity splash = start(Splashactivity.class, new Intent());
        // The template list is read from DataHolder.dossierResponse below, so the test waits until
        // the splash shows its start layout.
        waitFor("the template list", () -> splash.startLayout.getVisibility() == View.VISIBLE);
        final Enumerate enumerate = start(Enumerate.class, new Intent());
        int wanted = 0;
        // is_new is a string, parsed so that only "true" in any case counts as new; the loop has
        // no bound and throws IndexOutOfBoundsException if no template matches.
        while (Boolean.parseBoolean(DataHolder.dossierResponse.data.get(wanted).is_new) != isNew) {
            wanted++;
        }
        // A final copy of the index, so the lambda below can capture it.
        final int position = wanted;
        enumerate.carousel.scrollToAdapterPosition(position);
        // The scroll may not land at once, so the test polls until the carousel reports the target
        // as its current position.
        waitFor("the centred template", () -> enumerate.carousel.getCurrentAdapterPosition() == position);
        return enumerate;
    }

    @Test
    public void startOpensTheCentredTemplateLikeTheCategoryGrid() throws Exception {
        Enumerate enumerate = carouselOnTemplate(false);
        assertEquals(3, enumerate.carouselAdapter.getItemCount());
        // The centred position indexes the same shared data list the adapter shows, so its fields
        // are the expected extras.
        DossierData centred = DataHolder.dossierResponse.data.get(enumerate.carousel.getCurrentAdapterPosition());
        enumerate.tv_start.performClick();
        Intent main = next(enumerate, MainActivity.class);
        assertEquals(centred.video_url, main.getStringExtra("umrl"));
        assertEquals(centred.title, main.getStringExtra("mtitle"));
        assertEquals(centred.thumb_url, main.getStringExtra("bimg"));
        assertEquals("false", main.getStringExtra("istreand"));
        // The zip URL travels outside the intent; the test reads it back through
        // MainActivity.stringFromJNI with the launching activity.
        assertEquals(centred.zip_url, MainActivity.stringFromJNI(enumerate));
    }

    @Test
    public void newTemplateOffersTheRewardedVideoAndWithoutOneOpensNothing() throws Exception {
        Enumerate enumerate = carouselOnTemplate(true);
        enumerate.tv_start.performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        assertNotNull(reward.findViewById(R.id.btn_no));
        reward.findViewById(R.id.btn_no).performClick();
        waitFor("the dialog to close", () -> !reward.isShowing());
        // Declining the reward shows this toast, trailing space included, and no activity may
        // start.
        assertEquals("Try again later ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(enumerate).getNextStartedActivity());
    }

    @Test
    public void myCreationsOpensTheSavedVideos() throws Exception {
        Enumerate enumerate = carouselOnTemplate(false);
        // Calls the click handler directly with a null view, which holds only while the handler
        // does not use its argument.
        enumerate.MyCreatins(null);
        next(enumerate, MyCreationActivity.class);
    }

    @Test
    public void sagetLeavesItsSampleConfigWithFourPictures() {
        start(SagetActivity.class, new Intent());
        // resetStatics clears DataHolder.commandConfig after each test, so these values come only
        // from this start of SagetActivity.
        assertEquals(4, DataHolder.commandConfig.images.size());
        assertEquals("image1.jpg", DataHolder.commandConfig.images.get(0).name);
        assertEquals(9, DataHolder.commandConfig.images.get(0).aspect.x);
        assertEquals("combined.mp4", DataHolder.commandConfig.initial_inputs.get(0).name);
    }
}
