package app.analytics.proto.event.model;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Common header of an upload batch: appId_ (1), deviceId_ (2), carrier_ (3), deviceModel_ (4), country_ (5), os_ (6) and osVersion_ (7), proto3 strings; empty ones are not written.
 */
public final class ProtoCommonHeader extends
        GeneratedMessageLite<ProtoCommonHeader, ProtoCommonHeader.Builder> implements
        MessageLiteOrBuilder {
    public static final ProtoCommonHeader DEFAULT_INSTANCE;
    public static volatile Parser<ProtoCommonHeader> PARSER;
    public String appId_ = "";
    public String deviceId_ = "";
    public String carrier_ = "";
    public String deviceModel_ = "";
    public String country_ = "";
    public String os_ = "";
    public String osVersion_ = "";

    static {
        ProtoCommonHeader defaultInstance = new ProtoCommonHeader();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ProtoCommonHeader, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setAppId(String value) {
            copyOnWrite();
            instance.appId_ = value;
            return this;
        }

        public Builder setDeviceId(String value) {
            copyOnWrite();
            instance.deviceId_ = value;
            return this;
        }

        public Builder setCarrier(String value) {
            copyOnWrite();
            instance.carrier_ = value;
            return this;
        }

        public Builder setDeviceModel(String value) {
            copyOnWrite();
            instance.deviceModel_ = value;
            return this;
        }

        public Builder setCountry(String value) {
            copyOnWrite();
            instance.country_ = value;
            return this;
        }

        public Builder setOs(String value) {
            copyOnWrite();
            instance.os_ = value;
            return this;
        }

        public Builder setOsVersion(String value) {
            copyOnWrite();
            instance.osVersion_ = value;
            return this;
        }

    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProtoCommonHeader();
            case NEW_BUILDER:
                return new Builder();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ProtoCommonHeader other = (ProtoCommonHeader) arg1;
                appId_ = visitor.visitString(!appId_.isEmpty(), appId_, !other.appId_.isEmpty(), other.appId_);
                deviceId_ = visitor.visitString(!deviceId_.isEmpty(), deviceId_, !other.deviceId_.isEmpty(), other.deviceId_);
                carrier_ = visitor.visitString(!carrier_.isEmpty(), carrier_, !other.carrier_.isEmpty(), other.carrier_);
                deviceModel_ = visitor.visitString(!deviceModel_.isEmpty(), deviceModel_, !other.deviceModel_.isEmpty(), other.deviceModel_);
                country_ = visitor.visitString(!country_.isEmpty(), country_, !other.country_.isEmpty(), other.country_);
                os_ = visitor.visitString(!os_.isEmpty(), os_, !other.os_.isEmpty(), other.os_);
                osVersion_ = visitor.visitString(!osVersion_.isEmpty(), osVersion_, !other.osVersion_.isEmpty(), other.osVersion_);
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
                            appId_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            deviceId_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            carrier_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            deviceModel_ = input.readStringRequireUtf8();
                        } else if (tag == 42) {
                            country_ = input.readStringRequireUtf8();
                        } else if (tag == 50) {
                            os_ = input.readStringRequireUtf8();
                        } else if (tag == 58) {
                            osVersion_ = input.readStringRequireUtf8();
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
                    synchronized (ProtoCommonHeader.class) {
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

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!appId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, appId_);
        }
        if (!deviceId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, deviceId_);
        }
        if (!carrier_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, carrier_);
        }
        if (!deviceModel_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, deviceModel_);
        }
        if (!country_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, country_);
        }
        if (!os_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, os_);
        }
        if (!osVersion_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, osVersion_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!appId_.isEmpty()) {
            output.writeString(1, appId_);
        }
        if (!deviceId_.isEmpty()) {
            output.writeString(2, deviceId_);
        }
        if (!carrier_.isEmpty()) {
            output.writeString(3, carrier_);
        }
        if (!deviceModel_.isEmpty()) {
            output.writeString(4, deviceModel_);
        }
        if (!country_.isEmpty()) {
            output.writeString(5, country_);
        }
        if (!os_.isEmpty()) {
            output.writeString(6, os_);
        }
        if (!osVersion_.isEmpty()) {
            output.writeString(7, osVersion_);
        }
    }
}
