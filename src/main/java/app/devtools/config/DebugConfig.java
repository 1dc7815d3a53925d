package app.devtools.config;

/** The address of the debug IDE, as the hot-reload plugin last reported it. */
public final class DebugConfig {
    public static volatile String debugIp;

    private DebugConfig() {
    }
}
