// Stand-in for the XE engine's AR module, the one object added to XEnginePreferences' engine modules.
package sdk.engine.xe.ar;

public final class ArSession {
    private ArSession() {
    }

    public static final class Holder {
        public static final ArSession INSTANCE = new ArSession();
    }
}
