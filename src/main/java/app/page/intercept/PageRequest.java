package app.page.intercept;

import android.content.Context;

/**
 * What a Lua page is rendered from: the context it shows in and the folder of its bundle (empty
 * when no bundle was found).
 */
public class PageRequest {
    public final Context context;
    public final String basePath;

    public PageRequest(Context context, String basePath) {
        this.context = context;
        this.basePath = basePath;
    }
}
