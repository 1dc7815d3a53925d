// Stand-in for the SVGA player SDK: runs and cancels the player's background work by tag.
package com.talvetra.svgaplayer.adapter;

public interface SVGAThreadAdapter {
    void executeTaskByTag(Object tag, Runnable task);

    void cancelTaskByTag(Object tag);
}
