/*
 * App launch event that is always valid, so send depends only on session tracking. toProto adds an
 * ActionReport body whose type comes from the launch mode and whose label is the launch source,
 * with an empty detail.
 */
package app.event;

import androidx.annotation.NonNull;

import app.event.proto.ActionReport;
import app.event.proto.EventMessage;
import app.event.proto.SwitchMode;

import java.util.Map;

public final class LaunchEvent extends BaseEvent<LaunchEvent> {

    public int launchMode;

    @NonNull
    @Override
    public EventMessage.EventMessageBuilder toProto() {
        EventMessage.EventMessageBuilder event = super.toProto();

        ActionReport.Builder body = ActionReport.DEFAULT_INSTANCE.toBuilder();

        // The Cold or Hot code (0 or 1) is mapped to SwitchMode. A code with no constant is sent
        // as UNRECOGNIZED.
        SwitchMode switchMode = SwitchMode.forNumber(this.launchMode);
        if (switchMode == null) {
            switchMode = SwitchMode.UNRECOGNIZED;
        }

        body.setType(switchMode);
        body.setLabel(this.source);
        body.setDetail("");

        event.setAction(body.build());
        return event;
    }

    /**
     * Starts as "user", the same text as LaunchSource.Manual.code. A caller may set another source
     * code, such as "push".
     */
    @NonNull
    public String source;


    @Override
    public boolean isValid() {
        return true;
    }

    public enum LaunchType {
        Cold(0),
        Hot(1);

        LaunchType(int code) {
            this.code = code;
        }

        public final int code;
    }

    public enum LaunchSource {
        Manual("user"),
        Push("push"),
        H5("h5"),
        ThirdApp("third"),
        Other("other");

        LaunchSource(String code) {
            this.code = code;
        }

        public final String code;
    }

    public interface LaunchInfo {
        LaunchSource getSource();

        Map<String, String> getExtras();
    }

    public LaunchEvent(LaunchType launchType) {
        super("launch");
        this.launchMode = launchType.code;
        this.source = "user";

    }
}
