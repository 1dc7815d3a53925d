// Stand-in for the media SDK's edit-process audio player; nothing plays, so stopping does nothing; it keeps the position
// it is set to.
package sdk.engine.process.media;

public class AudioPlayer {
    /** Hears of the player's events. */
    public interface EventListener {
    }

    /** Where playback is. */
    public long position;

    public void stop() {
    }
}
