package app.effect.luminance;

/**
 * Result of scanning one frame: the decoded text, which the image processing hands on as the
 * frame's segment label.
 */
public class SegmentLabel {
    public final String label;

    public SegmentLabel(String label) {
        this.label = label;
    }
}
