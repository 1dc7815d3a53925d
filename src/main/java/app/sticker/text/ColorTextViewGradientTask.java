/*
 * When run, this Runnable gives a ColorTextView a multi-color gradient made by its shaderFactory
 * from the held colors and positions. The vertical flag is passed through unchanged.
 */
package app.sticker.text;

import com.mm.recorduisdk.widget.sticker.text.ColorTextView;

public class ColorTextViewGradientTask implements Runnable{

    public final ColorTextView view;
    public final int[] colors;
    public final float[] positions;
    public final boolean vertical;

    public ColorTextViewGradientTask(ColorTextView view, int[] colors, float[] positions, boolean vertical) {
        this.view = view;
        this.colors = colors;
        this.positions = positions;
        this.vertical = vertical;
    }

    @Override
    public void run() {
        view.setShader(view.shaderFactory.createEdgeMultiColorGradient(colors, positions, vertical));
    }
}
