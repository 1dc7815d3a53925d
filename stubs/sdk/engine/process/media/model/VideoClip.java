// Stand-in for the media SDK's timeline video clip: a range (ms) of one file, maybe reversed.
package sdk.engine.process.media.model;

public class VideoClip {
    public String path;
    public long startTime;
    public long endTime;
    public boolean reverse;

    public VideoClip(String path, long startTime, long endTime, boolean reverse) {
        this.path = path;
        this.startTime = startTime;
        this.endTime = endTime;
        this.reverse = reverse;
    }
}
