/*
 * One applied effect on the timeline: start and end times, icon, name, type, label and the effect
 * data controller holding its ranges. copy builds a new item with the same field values, including
 * times. It shares the original's controller object.
 */
package app.effect.timeline.model;

import video.effect.core.control.EffectDataController;

public class TimelineItem {
    public long startTime;
    public long endTime;

    /**
     * Icon resource
     */
    public int iconRes;

    public String name;

    public EffectDataController dataController;
    public int type;

    public  String label;

    /**
     * Times are not constructor arguments; they start at 0 until callers set them.
     */
    public TimelineItem(int iconRes, String name, int type, EffectDataController dataController, String label) {
        this.iconRes = iconRes;
        this.name = name;

        this.dataController = dataController;
        this.type = type;
        this.label = label;
    }
    
    /**
     * The copy holds the same EffectDataController reference, so clearing ranges through either
     * item affects both.
     */
    public static TimelineItem copy(TimelineItem item) {
        TimelineItem timelineItem = new TimelineItem(item.iconRes, item.name,
                item.type, item.dataController, item.label);
        timelineItem.startTime = item.startTime;
        timelineItem.endTime = item.endTime;

        return timelineItem;
    }


    @Override
    public String toString() {
        return "name=" + name + "dataController=" + dataController +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
