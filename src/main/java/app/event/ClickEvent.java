/*
 * Click event that is valid only when both the page path and the element path are non-empty. Its
 * toProto adds a ClickData body with the element id, page path and element path after the common
 * header.
 */
package app.event;

import androidx.annotation.Nullable;

import app.event.proto.ClickData;
import app.event.proto.EventMessage;

public final class ClickEvent extends BaseEvent<ClickEvent> {
    @Override
    public boolean isValid() {
        return this.pagePath != null && this.pagePath.length() > 0 && this.elementPath != null && this.elementPath.length() > 0;
    }

    @Nullable
    public String elementId;

    public ClickEvent() {
        super("click");
    }

    @Override
    public EventMessage.EventMessageBuilder toProto() {
        EventMessage.EventMessageBuilder event = super.toProto();

        ClickData.Builder body = ClickData.DEFAULT_INSTANCE.toBuilder();
        // A null element id or path is sent as an empty string.
        body.setElementId(this.elementId == null ? "" : this.elementId);
        body.setPagePath(this.pagePath == null ? "" : this.pagePath);
        body.setElementPath(this.elementPath == null ? "" : this.elementPath);
        event.setClick(body.build());
        return event;
    }
}
