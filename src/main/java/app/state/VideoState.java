/*
 * Holds a VideoProcessor with the paths and flags of one video job; the constructor leaves
 * processor null and stopped false. Of the flags, only cancelled is volatile.
 */
package app.state;

import com.momocv.videoprocessor.VideoProcessor;

import java.util.List;

public class VideoState {
    public VideoProcessor processor;
    public List<String> paths;
    public volatile boolean cancelled;
    public boolean stopped;
    public boolean paused;
    public long timestampMs;

    public VideoState() {
        this.paths = null;
        this.cancelled = false;
        this.paused = false;
        this.timestampMs = 0L;
    }
}
