package ui.text;

import android.graphics.Paint;
import android.graphics.Typeface;

public class TextStyler {
    // Removes the given style bits from the paint's typeface and undoes fake bold and skew for them
    public static void applyStyle(Paint paint, int styles) {
        // A null typeface counts as style 0, so nothing is removed and the result is the default
        // typeface for style 0.
        Typeface originalFont = paint.getTypeface();
        int oldStyle = originalFont != null ? originalFont.getStyle() : 0;
        int newStyle = oldStyle & (~styles);

        Typeface newTypeface;
        if (originalFont == null) {
            newTypeface = Typeface.defaultFromStyle(newStyle);
        } else {
            newTypeface = Typeface.create(originalFont, newStyle);
        }

        // Fake bold and skew are reset only for the bits being removed; other paint settings are
        // left as they were.
        if ((styles & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(false);
        }
        if ((styles & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(0f);
        }

        paint.setTypeface(newTypeface);
    }
}
