package app.io;

import android.net.Uri;

public class ApnUris {
    /**
     * Always zero; it is set in the static initializer.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // The parsed URI is not kept.
        Uri.parse("content://telephony/carriers/preferapn");
    }
}
