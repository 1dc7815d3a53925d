package app.proto.message;

// Field numbers: the code gives none, so the fields are numbered 1, 2, 3 ... in the order the code lists
// them: the event first (FrameEncoder reads it, QueueSender's builders set it first), then the rest in the
// order HotReloadClient uses them: event = 1, host = 2, entryFile = 3, reloadParams = 4.

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Hot-reload frame body of type 2 (LuaUtils.parseMessage): the entry page to reload. Its ReportEvent gives FrameEncoder the
 * frame type; an empty string or bytes field counts as unset and is not written.
 */
public final class PageMessage extends GeneratedMessageLite<PageMessage, PageMessage.Builder> implements MessageLiteOrBuilder {
	public static final PageMessage DEFAULT_INSTANCE;
	private static volatile Parser<PageMessage> PARSER;

	static {
		DEFAULT_INSTANCE = new PageMessage();
		DEFAULT_INSTANCE.makeImmutable();
	}

	public ReportEvent event;
	public String host = "";
	public String entryFile = "";
	public String reloadParams = "";

	/** Never null: a missing event reads as the default one. */
	public ReportEvent getEvent() {
		return event == null ? ReportEvent.defaultInstance : event;
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		if (event != null) {
			output.writeMessage(1, getEvent());
		}
		if (!host.isEmpty()) {
			output.writeString(2, host);
		}
		if (!entryFile.isEmpty()) {
			output.writeString(3, entryFile);
		}
		if (!reloadParams.isEmpty()) {
			output.writeString(4, reloadParams);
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
		if (!host.isEmpty()) {
			size += CodedOutputStream.computeStringSize(2, host);
		}
		if (!entryFile.isEmpty()) {
			size += CodedOutputStream.computeStringSize(3, entryFile);
		}
		if (!reloadParams.isEmpty()) {
			size += CodedOutputStream.computeStringSize(4, reloadParams);
		}
		memoizedSerializedSize = size;
		return size;
	}

	@Override
	protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
		switch (method) {
			case NEW_MUTABLE_INSTANCE:
				return new PageMessage();
			case IS_INITIALIZED:
				return DEFAULT_INSTANCE;
			case MAKE_IMMUTABLE:
				return null;
			case NEW_BUILDER:
				return new Builder();
			case VISIT: {
				Visitor visitor = (Visitor) arg0;
				PageMessage other = (PageMessage) arg1;
				event = visitor.visitMessage(event, other.event);
				host = visitor.visitString(!host.isEmpty(), host, !other.host.isEmpty(), other.host);
				entryFile = visitor.visitString(!entryFile.isEmpty(), entryFile, !other.entryFile.isEmpty(), other.entryFile);
				reloadParams = visitor.visitString(!reloadParams.isEmpty(), reloadParams, !other.reloadParams.isEmpty(), other.reloadParams);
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
								host = input.readStringRequireUtf8();
								break;
							case 26:
								entryFile = input.readStringRequireUtf8();
								break;
							case 34:
								reloadParams = input.readStringRequireUtf8();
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
					synchronized (PageMessage.class) {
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

	public static final class Builder extends GeneratedMessageLite.Builder<PageMessage, Builder> implements MessageLiteOrBuilder {
		Builder() {
			super(DEFAULT_INSTANCE);
		}
	}
}
