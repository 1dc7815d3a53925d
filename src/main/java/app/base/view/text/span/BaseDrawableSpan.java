package app.base.view.text.span;

import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import java.lang.ref.WeakReference;

/**
 * Replacement span drawing one drawable: subclasses size and draw it; the drawable they give is
 * kept weakly between calls.
 */
public abstract class BaseDrawableSpan extends ReplacementSpan {
    public final int verticalAlignment;
    public WeakReference<Drawable> drawableRef;

    public BaseDrawableSpan(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    /** The drawable to show, with its bounds set; null shows nothing. */
    public Drawable getDrawable() {
        return null;
    }

    public Drawable getCachedDrawable() {
        Drawable d = drawableRef != null ? drawableRef.get() : null;
        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }
        return d;
    }
}
