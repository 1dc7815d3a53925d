// Stand-in for the media SDK's edit timeline: the video clips and the effect segments over them.
package sdk.engine.process.media.model;

import java.util.List;

public class Timeline {
    public List<VideoClip> clips;
    public List<TimelineSegment> segments;
}
