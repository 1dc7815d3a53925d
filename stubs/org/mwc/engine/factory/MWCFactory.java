// Stand-in for the maker's MWC web-worker engine factory: no worker engine runs here, so no url has a worker to start
// and none opens a worker app page.
package org.mwc.engine.factory;

public final class MWCFactory {
    private MWCFactory() {
    }

    /** The worker a url names. */
    public static final class WorkerMetaInfo {
        public final String workerId;
        public final String scheme;

        public WorkerMetaInfo(String workerId, String scheme) {
            this.workerId = workerId;
            this.scheme = scheme;
        }
    }

    /** Whether url opens in a worker app page; without the engine none does. */
    public static boolean shouldCreateMWCAppActivity(String url) {
        return false;
    }

    /** The worker url runs in; null, as the stand-in engine has no workers. */
    public static WorkerMetaInfo parseWorkerMetaInfo(String url) {
        return null;
    }
}
