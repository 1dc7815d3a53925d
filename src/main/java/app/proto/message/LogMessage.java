package app.proto.message;

// Field numbers: the code gives none, so the fields are numbered 1, 2, 3 ... in the order the code lists
// them: the event first (FrameEncoder reads it, QueueSender's builders set it first), then the rest in the
// order QueueSender uses them: event = 1, key = 2, value = 3.

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Hot-reload frame body of type 6 (LuaUtils.parseMessage): a key/value sent to the IDE. Its ReportEvent gives FrameEncoder the
 * frame type; an empty string or bytes field counts as unset and is not written.
 */
public final class LogMessage extends GeneratedMessageLite<LogMessage, LogMessage.Builder> implements MessageLiteOrBuilder {
	public static final LogMessage DEFAULT_INSTANCE;
	private static volatile Parser<LogMessage> PARSER;

	static {
		DEFAULT_INSTANCE = new LogMessage();
		DEFAULT_INSTANCE.makeImmutable();
	}

	public ReportEvent event;
	public String key = "";
	public String value = "";

	/** Never null: a missing event reads as the default one. */
	public ReportEvent getEvent() {
		return event == null ? ReportEvent.defaultInstance : event;
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		if (event != null) {
			output.writeMessage(1, getEvent());
		}
		if (!key.isEmpty()) {
			output.writeString(2, key);
		}
		if (!value.isEmpty()) {
			output.writeString(3, value);
		}
	}

	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		if (event != null) {
			size += CodedOutputStream.computeMessageSize(1, getEvent());
		}
		if (!key.isEmpty()) {
			size += CodedOutputStream.computeStringSize(2, key);
		}
		if (!value.isEmpty()) {
			size += CodedOutputStream.computeStringSize(3, value);
		}
		memoizedSerializedSize = size;
		return size;
	}

	@Override
	protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
		switch (method) {
			case NEW_MUTABLE_INSTANCE:
				return new LogMessage();
			case IS_INITIALIZED:
				return DEFAULT_INSTANCE;
			case MAKE_IMMUTABLE:
				return null;
			case NEW_BUILDER:
				return new Builder();
			case VISIT: {
				Visitor visitor = (Visitor) arg0;
				LogMessage other = (LogMessage) arg1;
				event = visitor.visitMessage(event, other.event);
				key = visitor.visitString(!key.isEmpty(), key, !other.key.isEmpty(), other.key);
				value = visitor.visitString(!value.isEmpty(), value, !other.value.isEmpty(), other.value);
				return this;
			}
			case MERGE_FROM_STREAM: {
				CodedInputStream input = (CodedInputStream) arg0;
				ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
				try {
					boolean done = false;
					while (!done) {
						int tag = input.readTag();
						switch (tag) {
							case 0:
								done = true;
								break;
							case 10: {
								// A repeated event merges into the one read so far.
								ReportEvent.ReportEventBuilder sub = event != null ? event.toBuilder() : null;
								event = input.readMessage(ReportEvent.defaultParser(), registry);
								if (sub != null) {
									sub.mergeFrom(event);
									event = sub.buildPartial();
								}
								break;
							}
							case 18:
								key = input.readStringRequireUtf8();
								break;
							case 26:
								value = input.readStringRequireUtf8();
								break;
							default:
								if (!input.skipField(tag)) {
									done = true;
								}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					throw new RuntimeException(e.setUnfinishedMessage(this));
				} catch (IOException e) {
					throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
				}
			}
			// fall through
			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;
			case GET_PARSER:
				if (PARSER == null) {
					synchronized (LogMessage.class) {
						if (PARSER == null) {
							PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
						}
					}
				}
				return PARSER;
			default:
				throw new UnsupportedOperationException();
		}
	}

	public static final class Builder extends GeneratedMessageLite.Builder<LogMessage, Builder> implements MessageLiteOrBuilder {
		Builder() {
			super(DEFAULT_INSTANCE);
		}

		public Builder setEvent(ReportEvent value) {
			copyOnWrite();
			instance.event = value;
			return this;
		}

		public Builder setKey(String value) {
			copyOnWrite();
			instance.key = value;
			return this;
		}

		public Builder setValue(String value) {
			copyOnWrite();
			instance.value = value;
			return this;
		}
	}
}
