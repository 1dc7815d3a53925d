// Stand-in for the MK web SDK's log upload strategy (mklib): whether logs go out in real time.
package mklib.core.config;

public class MKUploadStrategy {
    public final boolean realtimeEnabled;

    public MKUploadStrategy(boolean realtimeEnabled) {
        this.realtimeEnabled = realtimeEnabled;
    }
}
