package ext.lua.kit.empty;

import android.content.Context;
import android.view.View;

/**
 * Builds the view that the Lua engine's lists show when they are empty.
 */
public interface EmptyViewFactory {
    <T extends View & EmptyContent> T createView(Context context);

    /** The texts of an empty view. */
    interface EmptyContent {
        void setTitle(CharSequence title);

        void setSubtitle(CharSequence subtitle);
    }
}
