// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing, minified a0.a.a.i.f; also imported as
// imaging.input.OverlayInput): a rotatable frame source that also draws a text overlay; keeps the overlay's texture
// size and text placement.
package project.android.imageprocessing.input;

public class OverlayInput extends RotatableInput {
    public int overlaysTexH;
    public int overlaysTexW;
    public int textWidth;
    public int textHeight;
    public int originTextOffsetX;
    public int offsetTextY;
}
