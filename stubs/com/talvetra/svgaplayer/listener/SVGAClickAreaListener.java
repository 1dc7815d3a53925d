// Stand-in for the SVGA player SDK: told the key of a clicked area of an animation.
package com.talvetra.svgaplayer.listener;

public interface SVGAClickAreaListener {
    void onClick(String key);
}
