/*
 * Parses a byte array into an EventMessage with the protobuf parser of its default instance. Any
 * exception during parsing becomes a null result instead of escaping to the caller.
 */
package app.statistics.store;

import com.google.protobuf.GeneratedMessageLite;

import app.event.proto.EventMessage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EventParser extends Lambda implements Function1 {
    public static final EventParser INSTANCE = new EventParser();

    public EventParser() {
        super(1);
    }

    public final Object invoke(Object o) {
        byte[] bytes = (byte[]) o;

        try {
            return EventMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes);
        } catch (Exception ignored) {
        }

        return null;
    }
}
