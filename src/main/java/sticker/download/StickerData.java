/*
 * Per-sticker record: the id shared with the editor, optional start and end times, and on-screen
 * bounds in view pixels.
 */
package sticker.download;

public class StickerData {

    public long id;

    public Long startTime;

    public Long endTime;

    public StickerBounds bounds;

    public static class StickerBounds {
        public float left;

        public float top;

        public float width;

        public float height;
    }
}
