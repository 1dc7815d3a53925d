/*
 * When run, this Runnable gives a ColorTextView a two-color gradient from startColor to endColor,
 * created by its shaderFactory with the vertical flag passed through, and applies it with
 * setShader.
 */
package app.sticker.text;

import com.mm.recorduisdk.widget.sticker.text.ColorTextView;

public class ColorTextViewShaderTask implements Runnable{

    public final ColorTextView view;
    public final int startColor;
    public final int endColor;
    public final boolean vertical;

    public ColorTextViewShaderTask(ColorTextView view, int startColor, int endColor, boolean vertical) {
        this.view = view;
        this.startColor = startColor;
        this.endColor = endColor;
        this.vertical = vertical;
    }

    @Override
    public void run() {
        view.setShader(view.shaderFactory.createEdgeGradient(startColor, endColor, vertical));
    }
}
