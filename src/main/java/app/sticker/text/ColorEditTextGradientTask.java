/*
 * A deferred step that sets a multi-color gradient on a ColorEditText. When run executes, the
 * view's shaderFactory builds it from the stored colors and positions, passing the vertical flag
 * through, and setShader applies it.
 */
package app.sticker.text;

import com.mm.recorduisdk.widget.sticker.text.ColorEditText;

public class ColorEditTextGradientTask implements Runnable{

    public final ColorEditText textView;
    public final int[] colors;
    public final float[] positions;
    public final boolean vertical;

    public ColorEditTextGradientTask(ColorEditText textView, int[] colors, float[] positions, boolean vertical) {
        this.textView = textView;
        this.colors = colors;
        this.positions = positions;
        this.vertical = vertical;
    }

    @Override
    public void run() {
        textView.setShader(textView.shaderFactory.createEdgeMultiColorGradient(colors, positions,vertical));
    }
}
