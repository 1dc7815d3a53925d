/*
 * Holds one protobuf-lite message whose field 1 nests a ReportEvent and whose fields 2 to 5 carry
 * four strings. getSerializedSize and writeTo walk the fields in the same order and skip each one
 * still at its default (a null event or an empty string), so the two must change together. The
 * protobuf runtime dispatches parsing, merging, builder creation and parser lookup through
 * dynamicMethod. Instances start from the immutable defaultInstance, which the builder and the
 * parser also use as their template.
 */
package app.proto.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EventEnvelope extends GeneratedMessageLite<EventEnvelope, EventEnvelope.EventEnvelopeBuilder> implements MessageLiteOrBuilder {
	/**
	 * Shared empty message, made immutable in the static block; NEW_BUILDER and the parser copy
	 * from it rather than changing it.
	 */
	public static final EventEnvelope defaultInstance;
	public static volatile Parser<EventEnvelope> PARSER;
	public ReportEvent event_;
	public String appKey_ = "";
	public String deviceId_ = "";
	public String sessionId_ = "";
	public String token_ = "";

	static {
		defaultInstance = new EventEnvelope();
		defaultInstance.makeImmutable();
	}

	public EventEnvelope() {
	}

	/**
	 * Returns the shared empty ReportEvent when field 1 was never set, so callers get eventType_ 0
	 * instead of null.
	 */
	public ReportEvent getEvent() {
		return this.event_ == null?ReportEvent.defaultInstance:this.event_;
	}

	public int getSerializedSize() {
		// memoizedSerializedSize is -1 until the first call, and the cached total is returned from
		// then on, so fields must hold their final values before sizing or writing.
		int size = this.memoizedSerializedSize;
		if (size != -1) {
			return size;
		} else {
			int size1 = 0;
			if (this.event_ != null) {
				// Each size counts the tag byte plus the payload; a nested message or string also
				// adds its length prefix.
				size1 += CodedOutputStream.computeMessageSize(1, this.getEvent());
			}

			if (!this.appKey_.isEmpty()) {
				size1 += CodedOutputStream.computeStringSize(2, this.appKey_);
			}

			if (!this.deviceId_.isEmpty()) {
				size1 += CodedOutputStream.computeStringSize(3, this.deviceId_);
			}

			if (!this.sessionId_.isEmpty()) {
				size1 += CodedOutputStream.computeStringSize(4, this.sessionId_);
			}

			if (!this.token_.isEmpty()) {
				size1 += CodedOutputStream.computeStringSize(5, this.token_);
			}

			this.memoizedSerializedSize = size1;
			return size1;
		}
	}

	public void writeTo(CodedOutputStream output) throws IOException {
		if (this.event_ != null) {
			output.writeMessage(1, this.getEvent());
		}

		if (!this.appKey_.isEmpty()) {
			output.writeString(2, this.appKey_);
		}

		if (!this.deviceId_.isEmpty()) {
			output.writeString(3, this.deviceId_);
		}

		if (!this.sessionId_.isEmpty()) {
			output.writeString(4, this.sessionId_);
		}

		if (!this.token_.isEmpty()) {
			output.writeString(5, this.token_);
		}

	}

	@Override
	public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
		switch(method) {
			case NEW_MUTABLE_INSTANCE:
				return new EventEnvelope();
			case IS_INITIALIZED:
				return defaultInstance;
			case MAKE_IMMUTABLE:
				return null;
			case NEW_BUILDER:
				return new EventEnvelopeBuilder(null);
			case VISIT:
				Visitor visitor = (Visitor)arg0;
				EventEnvelope other = (EventEnvelope)arg1;
				// The boolean arguments mark which side holds a non-default value; with a merge
				// visitor, a value from other replaces this one only when its flag is true.
				this.event_ = visitor.visitMessage(this.event_, other.event_);
				this.appKey_ = visitor.visitString(!this.appKey_.isEmpty(), this.appKey_, !other.appKey_.isEmpty(), other.appKey_);
				this.deviceId_ = visitor.visitString(!this.deviceId_.isEmpty(), this.deviceId_, !other.deviceId_.isEmpty(), other.deviceId_);
				this.sessionId_ = visitor.visitString(!this.sessionId_.isEmpty(), this.sessionId_, !other.sessionId_.isEmpty(), other.sessionId_);
				this.token_ = visitor.visitString(!this.token_.isEmpty(), this.token_, !other.token_.isEmpty(), other.token_);
				GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
				return this;
			case MERGE_FROM_STREAM:
				CodedInputStream input = (CodedInputStream)arg0;
				ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;

				try {
					boolean done = false;

					while(!done) {
						// A tag is the field number shifted left three bits plus the wire type: 10
						// is field 1 length-delimited, 18, 26, 34 and 42 are fields 2 to 5, and 0
						// marks the end of input.
						int tag = input.readTag();
						switch(tag) {
							case 0:
								done = true;
								break;
							case 10:
								ReportEvent.ReportEventBuilder subBuilder = null;
								// A repeated field 1 is merged into the event already read rather
								// than replacing it, following protobuf merge rules.
								if(this.event_ != null) {
									subBuilder = this.event_.toBuilder();
								}

								this.event_ = input.readMessage(ReportEvent.defaultParser(), extensionRegistry);
								if(subBuilder != null) {
									subBuilder.mergeFrom(this.event_);
									this.event_ = subBuilder.buildPartial();
								}
								break;
							case 18:
								this.appKey_ = input.readStringRequireUtf8();
								break;
							case 26:
								this.deviceId_ = input.readStringRequireUtf8();
								break;
							case 34:
								this.sessionId_ = input.readStringRequireUtf8();
								break;
							case 42:
								this.token_ = input.readStringRequireUtf8();
								break;
							default:
								// Unknown fields are skipped; skipField returns false on an
								// end-group tag, which stops the loop.
								if(!input.skipField(tag)) {
									done = true;
								}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					// The partly filled message is attached to the exception before it is rethrown
					// unchecked.
					throw new RuntimeException(e.setUnfinishedMessage(this));
				} catch (IOException e) {
					throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
				}
			case GET_DEFAULT_INSTANCE:
				return defaultInstance;
			case GET_PARSER:
				// Double-checked locking on the volatile field creates the parser at most once
				// across threads.
				if(PARSER == null) {
					synchronized(EventEnvelope.class) {
						if(PARSER == null) {
							PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
						}
					}
				}

				return PARSER;
			default:
				throw new UnsupportedOperationException();
		}
	}

	/**
	 * The EventEnvelopeBuilderMarker parameter only selects this constructor; the builder starts from
	 * defaultInstance.
	 */
	public static final class EventEnvelopeBuilder extends GeneratedMessageLite.Builder<EventEnvelope, EventEnvelopeBuilder> implements MessageLiteOrBuilder {
		public EventEnvelopeBuilder(EventEnvelopeBuilderMarker marker) {
			super(EventEnvelope.defaultInstance);
		}
	}
}
