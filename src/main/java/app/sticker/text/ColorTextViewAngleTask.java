/*
 * When run, this Runnable builds an angled gradient through view.shaderFactory from the held
 * colors, positions and angle, and sets it on the ColorTextView. The arrays are held by reference
 * until then.
 */
package app.sticker.text;

import com.mm.recorduisdk.widget.sticker.text.ColorTextView;

public class ColorTextViewAngleTask implements Runnable{

    public final ColorTextView view;
    public final int[] colors;
    public final float[] positions;
    public final float angle;

    public ColorTextViewAngleTask(ColorTextView view, int[] colors, float[] positions, float angle) {
        this.view = view;
        this.colors = colors;
        this.positions = positions;
        this.angle = angle;
    }

    @Override
    public void run() {
        view.setShader(view.shaderFactory.createAngledMultiColorGradient(colors, positions, angle));
    }
}
