// Stand-in for the maker's camera engine (com.momo.mcamera.mask): the sticker blend filter and its state listener.
package com.momo.mcamera.mask;

import project.android.imageprocessing.filter.BasicFilter;

public class StickerBlendFilter extends BasicFilter {
    public StickerStateChangeListener stickerStateChangeListener;

    public interface StickerStateChangeListener {
        void playStateChanged(int type, boolean state);

        void faceDetected(boolean hasFace);

        void stickerStateChanged(int type, int state);

        void stickerGestureTypeChanged(String type, boolean isSupport);

        void distortionStateChanged(boolean state, float originX, float originY, float endX, float endY);
    }
}
