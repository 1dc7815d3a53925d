// Stand-in for the Photon IM SDK's native core (JNI "Cross" layer): the connection states it reports.
package com.galravan.photon.im.core.gen;

public enum ConnectStateCross {
    CONNECTING,
    CONNECTED,
    CONNECTFAILED,
    DISCONNECTING,
    DISCONNECTED,
    SERVERCLOSE,
    ERRORDISCONNECT
}
