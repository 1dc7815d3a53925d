// Stand-in for the media SDK's music clip: its file, volume and span.
package sdk.engine.process.media.model;

public class MusicClip {
    public String path;
    public float volume;
    public int start;
    public int end;
}
