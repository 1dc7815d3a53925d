// Stand-in for the Photon push SDK's protocol (im.push.proto.PushProtos): the view message the push
// service receives, whose payload is one of a notification Detail (field 10), a command Envelope (11),
// an extra Metadata (12) or a revoke RecordMessage2 (13). Parsed with protobuf's CodedInputStream;
// only the fields the SDK's receivers read are kept.
package im.push.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class PushProtos {
    private PushProtos() {
    }

    /** Reads the common payload fields: title (1), description (2), label (3), priority (4), size (5). */
    private static final class Fields {
        String title = "";
        String description = "";
        String label = "";
        int priority;
        int size;

        static Fields read(CodedInputStream input) throws IOException {
            Fields f = new Fields();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return f;
                    case 10:
                        f.title = input.readStringRequireUtf8();
                        break;
                    case 18:
                        f.description = input.readStringRequireUtf8();
                        break;
                    case 26:
                        f.label = input.readStringRequireUtf8();
                        break;
                    case 32:
                        f.priority = input.readInt32();
                        break;
                    case 40:
                        f.size = input.readInt32();
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return f;
                        }
                        break;
                }
            }
        }
    }

    /** A notification to show: title is the target package, description the message id. */
    public static final class Detail {
        public static final Detail DEFAULT_INSTANCE = new Detail(new Fields());
        public final String title;
        public final String description;
        public final int size;

        Detail(Fields f) {
            title = f.title;
            description = f.description;
            size = f.size;
        }
    }

    /** A command: title is the target package, label the message id. */
    public static final class Envelope {
        public static final Envelope DEFAULT_INSTANCE = new Envelope(new Fields());
        public final String title;
        public final String label;
        public final int priority;

        Envelope(Fields f) {
            title = f.title;
            label = f.label;
            priority = f.priority;
        }
    }

    /** An extra payload for the target package named by title. */
    public static final class Metadata {
        public static final Metadata DEFAULT_INSTANCE = new Metadata(new Fields());
        public final String title;
        public final String description;

        Metadata(Fields f) {
            title = f.title;
            description = f.description;
        }
    }

    /** A revoke: description is the target package, label the revoked message id. */
    public static final class RecordMessage2 {
        public static final RecordMessage2 defaultInstance = new RecordMessage2(new Fields());
        public final String description;
        public final String label;

        RecordMessage2(Fields f) {
            description = f.description;
            label = f.label;
        }
    }

    public static final class ViewMessage {
        /** The payload's field number, 0 when none was set. */
        public int payloadCase;
        public Object payload;

        public static ViewMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            ViewMessage message = new ViewMessage();
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return message;
                    }
                    int field = tag >>> 3;
                    if (field >= 10 && field <= 13 && (tag & 7) == 2) {
                        int limit = input.pushLimit(input.readRawVarint32());
                        Fields f = Fields.read(input);
                        input.popLimit(limit);
                        message.payloadCase = field;
                        message.payload = field == 10 ? new Detail(f) : field == 11 ? new Envelope(f)
                                : field == 12 ? new Metadata(f) : new RecordMessage2(f);
                    } else if (!input.skipField(tag)) {
                        return message;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }
    }
}
