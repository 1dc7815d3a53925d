// Stand-in for the AMap 2D map SDK: an unchecked wrapper of a RemoteException.
package com.amap.api.maps2d.model;

import android.os.RemoteException;

public class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
