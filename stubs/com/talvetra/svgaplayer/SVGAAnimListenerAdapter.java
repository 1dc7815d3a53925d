// Stand-in for the SVGA player SDK: the load and playback events of an animation view.
package com.talvetra.svgaplayer;

public class SVGAAnimListenerAdapter {
    public void loadResError(String errorMsg) {
    }

    public void onLoadSuccess() {
    }

    public void onStart() {
    }

    public void onFinished() {
    }
}
