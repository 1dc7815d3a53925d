package app.proto.message;

// Field numbers: the code gives none, so the fields are numbered 1, 2, 3 ... in the order the code lists
// them: the event first (FrameEncoder reads it, QueueSender's builders set it first), then the rest in the
// order HotReloadClient uses them: event = 1, project = 2, path = 3, content = 4.

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Hot-reload frame body of type 12 (LuaUtils.parseMessage): a file created in the project. Its ReportEvent gives FrameEncoder the
 * frame type; an empty string or bytes field counts as unset and is not written.
 */
public final class EventMessage extends GeneratedMessageLite<EventMessage, EventMessage.Builder> implements MessageLiteOrBuilder {
	public static final EventMessage DEFAULT_INSTANCE;
	private static volatile Parser<EventMessage> PARSER;

	static {
		DEFAULT_INSTANCE = new EventMessage();
		DEFAULT_INSTANCE.makeImmutable();
	}

	public ReportEvent event;
	public String project = "";
	public String path = "";
	public ByteString content = ByteString.EMPTY;

	/** Never null: a missing event reads as the default one. */
	public ReportEvent getEvent() {
		return event == null ? ReportEvent.defaultInstance : event;
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		if (event != null) {
			output.writeMessage(1, getEvent());
		}
		if (!project.isEmpty()) {
			output.writeString(2, project);
		}
		if (!path.isEmpty()) {
			output.writeString(3, path);
		}
		if (!content.isEmpty()) {
			output.writeBytes(4, content);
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
		if (!project.isEmpty()) {
			size += CodedOutputStream.computeStringSize(2, project);
		}
		if (!path.isEmpty()) {
			size += CodedOutputStream.computeStringSize(3, path);
		}
		if (!content.isEmpty()) {
			size += CodedOutputStream.computeBytesSize(4, content);
		}
		memoizedSerializedSize = size;
		return size;
	}

	@Override
	protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
		switch (method) {
			case NEW_MUTABLE_INSTANCE:
				return new EventMessage();
			case IS_INITIALIZED:
				return DEFAULT_INSTANCE;
			case MAKE_IMMUTABLE:
				return null;
			case NEW_BUILDER:
				return new Builder();
			case VISIT: {
				Visitor visitor = (Visitor) arg0;
				EventMessage other = (EventMessage) arg1;
				event = visitor.visitMessage(event, other.event);
				project = visitor.visitString(!project.isEmpty(), project, !other.project.isEmpty(), other.project);
				path = visitor.visitString(!path.isEmpty(), path, !other.path.isEmpty(), other.path);
				content = visitor.visitByteString(!content.isEmpty(), content, !other.content.isEmpty(), other.content);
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
								project = input.readStringRequireUtf8();
								break;
							case 26:
								path = input.readStringRequireUtf8();
								break;
							case 34:
								content = input.readBytes();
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
					synchronized (EventMessage.class) {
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

	public static final class Builder extends GeneratedMessageLite.Builder<EventMessage, Builder> implements MessageLiteOrBuilder {
		Builder() {
			super(DEFAULT_INSTANCE);
		}
	}
}
