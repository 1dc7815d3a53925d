// Stand-in for the media SDK's edit-process video player: the callbacks it takes (playback events, and where the next
// frame's timestamp comes from). Nothing plays here.
package sdk.engine.process.media;

public class VideoPlayer {
    /** Hears of playback. */
    public interface PlaybackCallback {
    }

    /** Gives the timestamp of the next frame to show, or -1 when none is queued. */
    public interface TimestampProvider {
        long nextTimestamp();
    }
}
