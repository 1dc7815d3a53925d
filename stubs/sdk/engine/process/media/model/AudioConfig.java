// Stand-in for the media SDK's audio of an effect model: the video's own volume and the music clips.
package sdk.engine.process.media.model;

import java.util.List;

public class AudioConfig {
    public Volume volume;
    public List<MusicClip> clips;

    public static class Volume {
        public float level;
    }
}
