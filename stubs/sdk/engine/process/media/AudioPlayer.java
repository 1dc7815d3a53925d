// Stand-in for the media SDK's edit-process audio player; nothing plays, so stopping does nothing.
package sdk.engine.process.media;

public class AudioPlayer {
    public void stop() {
    }
}
