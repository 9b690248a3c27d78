package unnamed;

import android.view.View;

import com.gtomato.android.ui.widget.CarouselView;

/**
 * Shrinks the cards beside the centred one and shifts them by offset card widths per step.
 */
public class CarouselTransformer implements CarouselView.ViewTransformer {
    public double offset;
    public float scale;

    @Override
    public void transform(View view, float position) {
        float size = 1 - (1 - scale) * Math.min(1f, Math.abs(position));
        view.setScaleX(size);
        view.setScaleY(size);
        view.setTranslationX((float) (offset * position * view.getWidth()));
    }
}
