package app.effect.timeline;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.effect.timeline.model.TimelineItem;

/**
 * The effects applied on the video edit timeline, in time order, and the order they were applied
 * in for undo; the time info manager gives each effect's controller its ranges.
 */
public class MusicTimeline implements TimelineListener {
    public final List<TimelineItem> timelineItems = new ArrayList<>();
    public final LinkedList<TimelineItem> undoStack = new LinkedList<>();
    public TimeInfoManager timeInfoManager = new TimeInfoManager();

    public int undoCount() {
        return undoStack.size();
    }
}
