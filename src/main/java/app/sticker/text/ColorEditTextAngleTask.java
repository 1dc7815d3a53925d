/*
 * A deferred step that sets an angled multi-color gradient on a ColorEditText. When run executes,
 * the view's shaderFactory builds the shader from the stored colors, positions and angle, and
 * setShader installs it.
 */
package app.sticker.text;

import com.mm.recorduisdk.widget.sticker.text.ColorEditText;

public class ColorEditTextAngleTask implements Runnable{

    public final ColorEditText textView;
    public final int[] colors;
    public final float[] positions;
    public final float angle;

    public ColorEditTextAngleTask(ColorEditText textView, int[] colors, float[] positions, float angle) {
        this.textView = textView;
        this.colors = colors;
        this.positions = positions;
        this.angle = angle;
    }

    @Override
    public void run() {
        textView.setShader(textView.shaderFactory.createAngledMultiColorGradient(colors, positions, angle));
    }
}
