// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing, minified a0.a.a.i.e_2): a source that
// keeps its rotation (degrees) and flip mode.
package project.android.imageprocessing.input;

public class RotatableInput extends GLTextureOutputRenderer {
    public int rotation;
    public int flip;

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setFlip(int flip) {
        this.flip = flip;
    }
}
