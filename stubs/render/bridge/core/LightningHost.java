// Stand-in for the XE engine's render bridge (render.bridge.core.LightningHost): what hosts the Lightning render.
package render.bridge.core;

import com.momo.xeengine.lightningrender.ILightningRender;

public interface LightningHost {
    /** A render source that hands out its Lightning render. */
    interface Provider {
        ILightningRender getRender();
    }
}
