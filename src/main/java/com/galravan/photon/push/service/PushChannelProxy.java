/*
 * Client-side Binder proxy that sends a Bundle and a source channel id to a remote push channel as
 * transaction 1. It returns the Bundle the remote side replies with.
 */
package com.galravan.photon.push.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class PushChannelProxy implements PushChannel {
    private IBinder remote;

    public PushChannelProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return this.remote;
    }

    public Bundle sendBundle(Bundle data, String sourceChannelId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        Bundle _result;
        try {
            _data.writeInterfaceToken("com.galravan.photon.push.service.IPushChannel");
            // A leading 1 or 0 tells the remote side whether a Bundle follows, so a null argument
            // is sent as just 0.
            if(data != null) {
                _data.writeInt(1);
                data.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }

            _data.writeString(sourceChannelId);
            this.remote.transact(1, _data, _reply, 0);
            // Rethrows any exception the remote side wrote before the result is read. The reply's
            // next int then says whether a Bundle follows, with 0 meaning null.
            _reply.readException();
            if(0 != _reply.readInt()) {
                _result = Bundle.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }

            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
