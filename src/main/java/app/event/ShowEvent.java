/*
 * Exposure event whose id getter returns a SHA-1 digest instead of the base class's random UUID. A
 * process-wide sessionId is created once when the class loads. Normal exposures hash that session
 * id with the log id, while Recommend exposures hash the log id alone and require it. isValid
 * needs non-empty page and element paths, plus a non-empty log id for Recommend. toProto adds a
 * three-string exposure body.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.event.proto.EventMessage;
import app.event.proto.ThreeStringMessage;

import java.security.MessageDigest;
import java.util.UUID;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.Charsets;

public final class ShowEvent extends BaseEvent<ShowEvent> {

    public static final class Companion {
    }

    public static final Companion Companion = null;

    /**
     * Set once in the static initializer to a random UUID, so every ShowEvent in the process
     * hashes the same value.
     */
    @NonNull
    public static String sessionId;

    @Nullable
    public String logId;

    @NonNull
    public final ShowType showType;

    public ShowEvent(ShowType showType) {
        super("show");
        this.showType = showType;
    }

    @Override
    @NonNull
    public String getEventId() {
        try {
            ShowType showType = this.showType;
            String input;
            StringBuilder hex;
            // Ordinal 0 is Normal and 1 is Recommend, so reordering the enum constants would swap
            // these branches.
            switch (showType.ordinal()) {
                case 0: {
                    // normal exposures hash the process-wide session id with the log id, or a random one
                    input = new StringBuilder().append("S-")
                            .append(sessionId).append(':')
                            .append(this.logId == null || this.logId.length() == 0 ? UUID.randomUUID().toString() : this.logId)
                            .toString();
                    // A null or empty log id is replaced above with a new random UUID, so each
                    // call then yields a different id for the same event.
                    MessageDigest digest = MessageDigest.getInstance("SHA-1");

                    byte[] data = input.getBytes(Charsets.UTF_8);
                    byte[] d = digest.digest(data);
                    StringBuilder sb = new StringBuilder(d.length * 2);
                    int i = 0;

                    byte index;
                    for (int length = d.length; i < length; ++i) {
                        index = d[i];
                        // Each digest byte becomes two uppercase hex digits, so the 20-byte SHA-1
                        // digest gives 40 characters. For example, byte 0xA7 gives 'A' then '7',
                        // and the & 15 mask drops the sign bits of negative bytes.
                        sb.append("0123456789ABCDEF".charAt(index >> 4 & 15));
                        sb.append("0123456789ABCDEF".charAt(index & 15));
                    }

                    hex = sb;

                    return hex.toString();
                }

                case 1: {
                    input = this.logId;
                    // A null log id throws IllegalStateException. An empty one is still hashed
                    // here, although isValid rejects it.
                    if (input == null) {
                        throw new IllegalStateException("recommend exposure must have logId".toString());
                    } else {
                        MessageDigest digest = MessageDigest.getInstance("SHA-1");

                        byte[] data = input.getBytes(Charsets.UTF_8);
                        byte[] d = digest.digest(data);
                        StringBuilder sb = new StringBuilder(d.length * 2);
                        int i = 0;

                        byte index;
                        for (int length = d.length; i < length; ++i) {
                            index = d[i];
                            sb.append("0123456789ABCDEF".charAt(index >> 4 & 15));
                            sb.append("0123456789ABCDEF".charAt(index & 15));
                        }

                        hex = sb;

                        return hex.toString();
                    }
                }

                default:
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable thrown) {
            // Any failure leaves through sneakyThrow unchanged, including the checked
            // NoSuchAlgorithmException from getInstance.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean isValid() {
        return this.pagePath != null && this.pagePath.length() > 0 && this.elementPath != null && this.elementPath.length() > 0 && (this.showType == ShowType.Normal || (this.logId != null && this.logId.length() > 0));
    }

    @NonNull
    @Override
    public EventMessage.EventMessageBuilder toProto() {
        EventMessage.EventMessageBuilder event = super.toProto();

        ThreeStringMessage.Builder body = ThreeStringMessage.DEFAULT_INSTANCE.toBuilder();
        // The log id goes into the third field and the page and element paths into the first and
        // second, with nulls sent as "".
        body.setThird(this.logId == null ? "" : this.logId);
        body.setFirst(this.pagePath == null ? "" : this.pagePath);
        body.setSecond(this.elementPath == null ?
                "" : this.elementPath);
        event.setExposure(body.build());
        return event;
    }

    // rethrows checked exceptions such as NoSuchAlgorithmException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public enum ShowType {
        Normal(0),
        Recommend(1);

        ShowType(int code) {
        }
    }

    static {
        String uuid = UUID.randomUUID().toString();
        sessionId = uuid;
    }

    public interface TimeSource {
        long now();
    }
}
