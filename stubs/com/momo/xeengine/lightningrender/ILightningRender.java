// Stand-in for the maker's XE engine (com.momo.xeengine.lightningrender): the lightning renderer, an XE engine.
package com.momo.xeengine.lightningrender;

import com.momo.xeengine.IXEngine;

public interface ILightningRender extends IXEngine {
}
