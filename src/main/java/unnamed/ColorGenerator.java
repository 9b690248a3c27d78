package unnamed;

import android.graphics.Color;

/**
 * Light placeholder colours for grid cells, neighbours in clearly different hues.
 */
public class ColorGenerator {

    public int[] generateColors(int count) {
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            colors[i] = Color.HSVToColor(new float[]{(i * 137.5f) % 360, 0.35f, 0.95f});
        }
        return colors;
    }
}
