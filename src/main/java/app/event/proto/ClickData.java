package app.event.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Click body: elementId_ (1), pagePath_ (2) and elementPath_ (3), proto3 strings; empty ones are not written.
 */
public final class ClickData extends
        GeneratedMessageLite<ClickData, ClickData.Builder> implements
        MessageLiteOrBuilder {
    public static final ClickData DEFAULT_INSTANCE;
    public static volatile Parser<ClickData> PARSER;
    public String elementId_ = "";
    public String pagePath_ = "";
    public String elementPath_ = "";

    static {
        ClickData defaultInstance = new ClickData();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ClickData, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setElementId(String value) {
            copyOnWrite();
            instance.elementId_ = value;
            return this;
        }

        public Builder setPagePath(String value) {
            copyOnWrite();
            instance.pagePath_ = value;
            return this;
        }

        public Builder setElementPath(String value) {
            copyOnWrite();
            instance.elementPath_ = value;
            return this;
        }

    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ClickData();
            case NEW_BUILDER:
                return new Builder();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ClickData other = (ClickData) arg1;
                elementId_ = visitor.visitString(!elementId_.isEmpty(), elementId_, !other.elementId_.isEmpty(), other.elementId_);
                pagePath_ = visitor.visitString(!pagePath_.isEmpty(), pagePath_, !other.pagePath_.isEmpty(), other.pagePath_);
                elementPath_ = visitor.visitString(!elementPath_.isEmpty(), elementPath_, !other.elementPath_.isEmpty(), other.elementPath_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            elementId_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            pagePath_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            elementPath_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (ClickData.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public String getElementId() {
        return elementId_;
    }

    public String getPagePath() {
        return pagePath_;
    }

    public String getElementPath() {
        return elementPath_;
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!elementId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, elementId_);
        }
        if (!pagePath_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, pagePath_);
        }
        if (!elementPath_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, elementPath_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!elementId_.isEmpty()) {
            output.writeString(1, elementId_);
        }
        if (!pagePath_.isEmpty()) {
            output.writeString(2, pagePath_);
        }
        if (!elementPath_.isEmpty()) {
            output.writeString(3, elementPath_);
        }
    }
}
