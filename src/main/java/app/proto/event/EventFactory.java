/*
 * Builds a ReportEvent stamped with the shared version string, platform "Android", source type 1,
 * the given event type and the current time in milliseconds.
 */
package app.proto.event;

import android.annotation.SuppressLint;

import app.proto.message.ReportEvent;

public class EventFactory {
    /**
     * Assign before calling buildEvent; setVersion rejects null with a NullPointerException.
     */
    public static String version = "unknown";

    @SuppressLint({"MissingPermission"})
    public static ReportEvent buildEvent(int eventType) {
        ReportEvent.ReportEventBuilder mEventBuilder = ReportEvent.defaultInstance.toBuilder();
        mEventBuilder.setVersion(version);
        mEventBuilder.setPlatform("Android");
        mEventBuilder.setSourceType(1);
        mEventBuilder.setEventType(eventType);
        mEventBuilder.setTimestamp(System.currentTimeMillis());
        return mEventBuilder.build();
    }
}
