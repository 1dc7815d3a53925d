// Stand-in for the Photon push SDK's message-send binder (service.MsgSendBinder): the binder a client
// process sends through, holding its PushService.
package com.galravan.photon.push.service;

import android.os.Binder;

public class MsgSendBinder extends Binder {
    public final PushService service;

    public MsgSendBinder(PushService service) {
        this.service = service;
    }
}
