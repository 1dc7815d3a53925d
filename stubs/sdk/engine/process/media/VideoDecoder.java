// Stand-in for the media SDK's edit-process video decoder: whether it loops back to the start, and the listener told
// of the video's end.
package sdk.engine.process.media;

public class VideoDecoder {
    /** Told when the video has been decoded to its end. */
    public interface EndListener {
        void onVideoEnd();
    }

    public boolean loopBack;
}
