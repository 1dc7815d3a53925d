// Stand-in for the media SDK's edit-process video decoder: whether it loops back to the start.
package sdk.engine.process.media;

public class VideoDecoder {
    public boolean loopBack;
}
