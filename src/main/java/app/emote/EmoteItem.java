package app.emote;

import app.security.model.SpanItem;

/**
 * One emote of the panel, wrapping the span item its provider offers.
 */
public class EmoteItem {
    public final SpanItem spanItem;

    public EmoteItem(SpanItem spanItem) {
        this.spanItem = spanItem;
    }
}
