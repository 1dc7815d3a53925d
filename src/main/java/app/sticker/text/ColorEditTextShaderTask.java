/*
 * A deferred step that sets a two-color gradient on a ColorEditText. When run executes, the view's
 * shaderFactory builds it from startColor to endColor, passing vertical through, and setShader
 * applies it.
 */
package app.sticker.text;

import com.mm.recorduisdk.widget.sticker.text.ColorEditText;

public class ColorEditTextShaderTask implements Runnable{

    public final ColorEditText textView;
    public final int startColor;
    public final int endColor;
    public final boolean vertical;

    public ColorEditTextShaderTask(ColorEditText textView, int startColor, int endColor, boolean vertical) {
        this.textView = textView;
        this.startColor = startColor;
        this.endColor = endColor;
        this.vertical = vertical;
    }

    @Override
    public void run() {
        textView.setShader(textView.shaderFactory.createEdgeGradient(startColor, endColor, vertical));
    }
}
