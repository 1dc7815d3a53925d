/*
 * Holds the flag that initViews sets when the config has transition info, and that finish reads.
 * The static block builds an Integer property for a view's background color: it reads a
 * ColorDrawable's color, or 0 for any other background.
 */
package app.imagebrowser;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;

public class TransitionHelper {

    public boolean supportTransition;

    static {
        new Property(Integer.class, "background_color") {
            @Override
            public Object get(Object object) {
                Drawable drawable = ((View)object).getBackground();
                return drawable instanceof ColorDrawable ? Integer.valueOf(((ColorDrawable)drawable).getColor()) : Integer.valueOf(0);
            }

            @Override
            public void set(Object object, Object value) {
                ((View)object).setBackgroundColor(((int)(((Integer)value))));
            }
        };
    }

    public TransitionHelper() {
        super();
    }
}
