// Stand-in for the Photon push SDK's channel AIDL interface (service.IPushChannel): send a Bundle to the
// push service and get its reply.
package com.galravan.photon.push.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface PushChannel extends IInterface {
    Bundle sendBundle(Bundle data, String sourceChannelId) throws RemoteException;
}
