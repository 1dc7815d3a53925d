// Stand-in for the Photon push SDK's log switch (thirdparty.PushLogger).
package com.galravan.photon.push.thirdparty;

public final class PushLogger {
    /** When set, the push SDK logs its traffic. */
    public static volatile boolean DEBUG = false;

    private PushLogger() {
    }
}
