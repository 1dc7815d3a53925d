// Stand-in for the media SDK's timeline effect segment: the range (ms) played at another speed.
package sdk.engine.process.media.model;

public class TimelineSegment {
    public long startTime;
    public long endTime;
    public float speed = 1.0f;
}
