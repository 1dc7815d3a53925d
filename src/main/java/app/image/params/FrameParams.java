package app.image.params;

/** Overlay text placement a render thread passes to an overlay input: texture and text sizes, text offset. */
public class FrameParams {
    public int overlaysTexH;
    public int overlaysTexW;
    public int textWidth;
    public int textHeight;
    public int originTextOffsetX;
    public int offsetTextY;
}
