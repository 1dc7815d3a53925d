package app.avatar.dialog;

import app.security.span.SpanMarker;

public class EmptyEmojiListener implements SpanMarker {
}
