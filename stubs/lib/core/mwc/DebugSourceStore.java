// Stand-in for the maker's MWC web-worker engine debug-source store: the debug mode and the debug script source of
// each business id (bid) that a remote debugger (FDT) set; no engine reads them here.
package lib.core.mwc;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DebugSourceStore {
    /** The debug mode in force (0: off) and the one configured to be restored on connect. */
    public static int mode;
    public static int configuredMode;
    public static final Map<String, String> sources = new ConcurrentHashMap<>();

    private DebugSourceStore() {
    }

    public static String getSource(String bid) {
        return isInvalid(bid) ? null : sources.get(bid);
    }

    /** An empty bid or "0" names no business. */
    public static boolean isInvalid(String bid) {
        return TextUtils.isEmpty(bid) || "0".equals(bid);
    }
}
