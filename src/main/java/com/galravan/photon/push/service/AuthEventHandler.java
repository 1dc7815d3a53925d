/*
 * Reacts to authentication results for the owning push service by shutting the service down on
 * specific codes.
 */
package com.galravan.photon.push.service;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.push.AuthEventListener;

public class AuthEventHandler implements AuthEventListener {
    public final PushService service;

    public AuthEventHandler(PushService service) {
        this.service = service;
    }

    @Override
    public void onAuthEvent(int code) {
        // Only codes 409 and 403 stop the service; every other code, including 0, is ignored.
        if(code == 409 || code == 403) {
            MDLog.i("MoPush-IM", "PushService stopSelf onAuthEvent(%d)", new Object[]{Integer.valueOf(code)});
            this.service.stopSelf();
        }

    }
}
