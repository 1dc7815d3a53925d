// Stand-in for the Photon push SDK's push service (service.PushService): the service that owns the push
// connection. With no push server here it binds nothing; the SDK's tasks stop it through stopSelf().
package com.galravan.photon.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
