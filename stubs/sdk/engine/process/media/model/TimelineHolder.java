// Stand-in for the media SDK's effect model: the input video, its timeline and its audio.
package sdk.engine.process.media.model;

public class TimelineHolder {
    public String path;
    public Timeline timeline;
    public AudioConfig audio;
}
