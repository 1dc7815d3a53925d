package app.mwc.setup;

/**
 * The handlers the host gives the MWC web-worker engine; a handler left null gets the app's
 * default when the engine is configured.
 */
public final class MwcSetup {
    private static final InitConfig initConfig = new InitConfig();

    private MwcSetup() {
    }

    public static InitConfig getInitConfig() {
        return initConfig;
    }

    public static final class InitConfig {
        public volatile Object fesCtxInterface;
        public volatile Object cookieHandler;
        public volatile Object logHandler;
        public volatile Object permissionHandler;
        public volatile Object uncaughtExceptionHandler;
    }
}
