// Stand-in for the media SDK's timeline effect segment.
package sdk.engine.process.media.model;

public class TimelineSegment {
}
