// Stand-in for the Photon IM SDK's native core (JNI "Cross" layer): the sync events it reports.
package com.galravan.photon.im.core.gen;

public enum SyncEventCross {
    SYNCSTART,
    SYNCEND
}
