// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing; also imported as
// imaging.filter.effect.FrameLockFilter): a filter that holds one locked frame in place of its input until reset.
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

import project.android.imageprocessing.filter.BasicFilter;

public class FrameLockFilter extends BasicFilter {
    public Bitmap lockedFrame;

    public void lockFrame(Bitmap frame) {
        this.lockedFrame = frame;
    }

    public void reset() {
        lockedFrame = null;
    }
}
