package com.galravan.photon.im;

import com.galravan.photon.im.core.gen.ConnectStateCross;
import com.galravan.photon.im.core.gen.SyncEventCross;

/**
 * Lookup tables that map each enum constant's ordinal to a case number starting at 1, for switches
 * over connect states and sync events.
 */
public final class PhotonIMClient$21 {
    public static final int[] $SwitchMap$com$cosmos$photon$im$core$gen$ConnectStateCross;
    public static final int[] $SwitchMap$com$cosmos$photon$im$core$gen$SyncEventCross;

    static {
        // Sized from the enum at runtime, so every ordinal has a slot even if constants are added.
        int[] iArr = new int[ConnectStateCross.values().length];
        $SwitchMap$com$cosmos$photon$im$core$gen$ConnectStateCross = iArr;
        try {
            // Each entry is in its own try so that a constant missing at runtime leaves its slot
            // 0, which falls to the default case, instead of failing class init.
            iArr[ConnectStateCross.CONNECTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$cosmos$photon$im$core$gen$ConnectStateCross[ConnectStateCross.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$cosmos$photon$im$core$gen$ConnectStateCross[ConnectStateCross.CONNECTFAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$cosmos$photon$im$core$gen$ConnectStateCross[ConnectStateCross.DISCONNECTING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$cosmos$photon$im$core$gen$ConnectStateCross[ConnectStateCross.DISCONNECTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$cosmos$photon$im$core$gen$ConnectStateCross[ConnectStateCross.SERVERCLOSE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$cosmos$photon$im$core$gen$ConnectStateCross[ConnectStateCross.ERRORDISCONNECT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        // Same scheme for sync events: SYNCSTART is 1, SYNCEND is 2.
        int[] syncArr = new int[SyncEventCross.values().length];
        $SwitchMap$com$cosmos$photon$im$core$gen$SyncEventCross = syncArr;
        try {
            syncArr[SyncEventCross.SYNCSTART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$cosmos$photon$im$core$gen$SyncEventCross[SyncEventCross.SYNCEND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
