/*
 * Text span that draws its text in a color resource without underline and forwards clicks to a
 * ClickListener.
 */
package app.photo.click;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talvetra.momo.android.R;

import app.display.DisplayUtils;

public class ClickableLinkSpan extends ClickableSpan {

    /**
     * Read from the color resource when the span is created; it can be reassigned before the span
     * is drawn.
     */
    public int linkColor = DisplayUtils.getColor(R.color.color_BEBEBE);
    public final ClickListener listener;

    public ClickableLinkSpan(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
        // VdsAgent.onClick runs for every click, even when no listener is set.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
    }
}
