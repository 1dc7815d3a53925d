// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing; imported as imaging.input.SurfaceInput):
// a source drawn from a SurfaceTexture, ready once it has one (never without a GL context).
package project.android.imageprocessing.input;

import android.graphics.SurfaceTexture;

public class SurfaceInput extends RotatableInput {
    public SurfaceTexture surfaceTexture;

    public boolean isReady() {
        return surfaceTexture != null;
    }
}
