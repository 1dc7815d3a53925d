package sdk.record.ui.common;

import java.util.List;

/**
 * The face panel's configuration: its version, its tabs, and the JSON it was read from (kept to
 * be cached again).
 */
public class FaceData {
    public final int version;
    public final List<FaceGroup> groups;
    public final String rawJson;
    /** Whether it came from the server rather than a local copy. */
    public final boolean fromServer;

    public FaceData(int version, List<FaceGroup> groups, String rawJson, boolean fromServer) {
        this.version = version;
        this.groups = groups;
        this.rawJson = rawJson;
        this.fromServer = fromServer;
    }
}
