/*
 * Defines the protobuf-lite event record nested in envelopes: three int32 fields, an int64
 * timestamp and three strings, numbered 1 to 7. ReportEventBuilder changes a private copy through
 * copyOnWrite, and build() yields the message that writeTo and getSerializedSize encode, skipping
 * each field at zero or empty. dynamicMethod serves the runtime's parse, merge, builder and parser
 * requests, and defaultParser lets EventEnvelope read this type as its nested field 1.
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
import java.util.Objects;

public final class ReportEvent extends GeneratedMessageLite<ReportEvent, ReportEvent.ReportEventBuilder>
		implements MessageLiteOrBuilder {
	/**
	 * Immutable empty instance; both builder constructors and the parser start from it.
	 */
	public static final ReportEvent defaultInstance;
	public static volatile Parser<ReportEvent> PARSER;

	static {
		defaultInstance = new ReportEvent();
		defaultInstance.makeImmutable();
	}

	/**
	 * EventEnvelope uses this when it decodes field 1; it returns the lazily created PARSER from
	 * dynamicMethod.
	 */
	public static Parser<ReportEvent> defaultParser(){
		return defaultInstance.getParserForType();
	}

	/**
	 * Field numbers follow wire order, not declaration order: sourceType 1, platform 2, version 3,
	 * sessionId 4, status 5, eventType 6, timestamp 7.
	 */
	public int sourceType_;
	public int status_;
	public int eventType_;
	public long timestamp_;
	public String platform_ = "";
	public String version_ = "";
	public String sessionId_ = "";

	public ReportEvent() {
	}

	public int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if (size != -1) {
			return size;
		} else {
			int size1 = 0;
			if (this.sourceType_ != 0) {
				// A negative int32 is sign-extended to ten varint bytes, so a sourceType of -1
				// costs 11 bytes with its tag, while 1 costs 2.
				size1 += CodedOutputStream.computeInt32Size(1, this.sourceType_);
			}

			if (!this.platform_.isEmpty()) {
				size1 += CodedOutputStream.computeStringSize(2, this.platform_);
			}

			if (!this.version_.isEmpty()) {
				size1 += CodedOutputStream.computeStringSize(3, this.version_);
			}

			if (!this.sessionId_.isEmpty()) {
				size1 += CodedOutputStream.computeStringSize(4, this.sessionId_);
			}

			if (this.status_ != 0) {
				size1 += CodedOutputStream.computeInt32Size(5, this.status_);
			}

			if (this.eventType_ != 0) {
				size1 += CodedOutputStream.computeInt32Size(6, this.eventType_);
			}

			if (this.timestamp_ != 0L) {
				// A value from 2^35 up to 2^42 - 1 takes six varint bytes plus one tag byte.
				size1 += CodedOutputStream.computeInt64Size(7, this.timestamp_);
			}

			this.memoizedSerializedSize = size1;
			return size1;
		}
	}

	public void writeTo(CodedOutputStream output) throws IOException {
		if (this.sourceType_ != 0) {
			output.writeInt32(1, this.sourceType_);
		}

		if (!this.platform_.isEmpty()) {
			output.writeString(2, this.platform_);
		}

		if (!this.version_.isEmpty()) {
			output.writeString(3, this.version_);
		}

		if (!this.sessionId_.isEmpty()) {
			output.writeString(4, this.sessionId_);
		}

		if (this.status_ != 0) {
			output.writeInt32(5, this.status_);
		}

		if (this.eventType_ != 0) {
			output.writeInt32(6, this.eventType_);
		}

		if (this.timestamp_ != 0L) {
			output.writeInt64(7, this.timestamp_);
		}

	}

	public static final class ReportEventBuilder extends Builder<ReportEvent, ReportEvent.ReportEventBuilder> implements MessageLiteOrBuilder {
		public ReportEventBuilder() {
			super(ReportEvent.defaultInstance);
		}

		public ReportEventBuilder(ReportEventBuilderMarker marker) {
			super(ReportEvent.defaultInstance);
		}

		public void setVersion(String value) {
			// copyOnWrite runs first, so the assignment lands on the builder's own copy and never
			// on defaultInstance or on a message already returned by build().
			copyOnWrite();
			// A null version is rejected here, after the copy has been made.
			Objects.requireNonNull(value);
			instance.version_ = value;
		}

		public void setPlatform(String value) {
			copyOnWrite();
			// No null check here: a null platform is stored and then throws a NullPointerException
			// from platform_.isEmpty() when the message is sized or written.
			instance.platform_ = value;
		}

		public void setSourceType(int value) {
			copyOnWrite();
			instance.sourceType_ = value;
		}

		public void setEventType(int value) {
			copyOnWrite();
			// An eventType of 0 is never written, so a reader cannot tell it from an unset field.
			instance.eventType_ = value;
		}

		public void setTimestamp(long value) {
			copyOnWrite();
			instance.timestamp_ = value;
		}
	}

	@Override
	public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
		switch(method) {
			case NEW_MUTABLE_INSTANCE:
				return new ReportEvent();
			case IS_INITIALIZED:
				return defaultInstance;
			case MAKE_IMMUTABLE:
				return null;
			case NEW_BUILDER:
				return new ReportEvent.ReportEventBuilder(null);
			case VISIT:
				Visitor visitor = (Visitor)arg0;
				ReportEvent other = (ReportEvent)arg1;
				// The flags mark which side holds a non-zero or non-empty value; with a merge
				// visitor, other's value wins only when its flag is true.
				this.sourceType_ = visitor.visitInt(this.sourceType_ != 0, this.sourceType_, other.sourceType_ != 0, other.sourceType_);
				this.platform_ = visitor.visitString(!this.platform_.isEmpty(), this.platform_, !other.platform_.isEmpty(), other.platform_);
				this.version_ = visitor.visitString(!this.version_.isEmpty(), this.version_, !other.version_.isEmpty(), other.version_);
				this.sessionId_ = visitor.visitString(!this.sessionId_.isEmpty(), this.sessionId_, !other.sessionId_.isEmpty(), other.sessionId_);
				this.status_ = visitor.visitInt(this.status_ != 0, this.status_, other.status_ != 0, other.status_);
				this.eventType_ = visitor.visitInt(this.eventType_ != 0, this.eventType_, other.eventType_ != 0, other.eventType_);
				this.timestamp_ = visitor.visitLong(this.timestamp_ != 0L, this.timestamp_, other.timestamp_ != 0L, other.timestamp_);
				GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
				return this;
			case MERGE_FROM_STREAM:
				CodedInputStream input = (CodedInputStream)arg0;
				ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;

				try {
					boolean done = false;

					while(!done) {
						// Tags 8, 40, 48 and 56 are the varint fields 1, 5, 6 and 7; 18, 26 and 34
						// are the length-delimited strings 2 to 4; 0 ends the input.
						int tag = input.readTag();
						switch(tag) {
							case 0:
								done = true;
								break;
							case 8:
								this.sourceType_ = input.readInt32();
								break;
							case 18:
								this.platform_ = input.readStringRequireUtf8();
								break;
							case 26:
								this.version_ = input.readStringRequireUtf8();
								break;
							case 34:
								this.sessionId_ = input.readStringRequireUtf8();
								break;
							case 40:
								this.status_ = input.readInt32();
								break;
							case 48:
								this.eventType_ = input.readInt32();
								break;
							case 56:
								this.timestamp_ = input.readInt64();
								break;
							default:
								// An unknown field is skipped and parsing continues; false from
								// skipField, returned on an end-group tag, stops the loop.
								if(!input.skipField(tag)) {
									done = true;
								}
						}
					}
				} catch (InvalidProtocolBufferException e) {
					// Errors are rethrown unchecked with the partly parsed message attached.
					throw new RuntimeException(e.setUnfinishedMessage(this));
				} catch (IOException e) {
					throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
				}
			case GET_DEFAULT_INSTANCE:
				return defaultInstance;
			case GET_PARSER:
				if(PARSER == null) {
					// Double-checked locking on the volatile PARSER builds one parser that all
					// threads share.
					synchronized(ReportEvent.class) {
						if(PARSER == null) {
							PARSER = new DefaultInstanceBasedParser(defaultInstance);
						}
					}
				}

				return PARSER;
			default:
				throw new UnsupportedOperationException();
		}
	}

}
