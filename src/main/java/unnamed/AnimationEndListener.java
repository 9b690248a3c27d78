/*
 * Loops an animation on an image view. Each time one run ends, the stored animation is started
 * again on the same image, so the slide repeats for as long as the activity is alive.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CategoryActivity;

/**
 * Plays the logo's slide-up again each time it ends.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    public final CategoryActivity activity;
    public final ImageView image;
    public final Animation animation;

    public AnimationEndListener(CategoryActivity activity, ImageView image, Animation animation) {
        this.activity = activity;
        this.image = image;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Stops the loop once the activity is finishing, so no restart is queued on a view that is
        // going away.
        if (!activity.isFinishing()) {
            image.startAnimation(this.animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
