// Stand-in for the maker's GL/vision helpers (com.core.glcore.util): keeps which detectors had a delayed release
// cancelled.
package com.core.glcore.util;

import java.util.HashSet;
import java.util.Set;

public class DetectDelayStopHelper {
    private static final DetectDelayStopHelper INSTANCE = new DetectDelayStopHelper();
    public final Set<Integer> pendingReleases = new HashSet<>();

    public static DetectDelayStopHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void cancelRelease(int type) {
        pendingReleases.remove(type);
    }
}
