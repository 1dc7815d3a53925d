package app.ar.camera;

import com.momo.xeengine.IXEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * The AR cameras already made, one per engine, so that controllers built for the same renderer
 * share one camera. Callers lock the map.
 */
public final class ArCameraRegistry {
    public static final Map<IXEngine, ArCamera> cameras = new HashMap<>();

    private ArCameraRegistry() {
    }
}
