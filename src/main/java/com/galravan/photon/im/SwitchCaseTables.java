/*
 * Lookup tables that map ConnectStateCross and SyncEventCross values to fixed case numbers through
 * their ordinals. A switch on these numbers therefore keeps working if the enum order changes.
 */
package com.galravan.photon.im;

import com.galravan.photon.im.core.gen.ConnectStateCross;
import com.galravan.photon.im.core.gen.SyncEventCross;

public final class SwitchCaseTables {
    public static final int[] CONNECT_STATE_CASES;
    public static final int[] SYNC_EVENT_CASES;

    static {
        // Each array is sized to its enum's value count, and ordinals with no entry stay 0. For
        // example, CONNECTED maps to 2 and ERRORDISCONNECT to 7, whatever their ordinals are.
        int[] iArr = new int[ConnectStateCross.values().length];
        CONNECT_STATE_CASES = iArr;
        try {
            // Each entry is set in its own try, so a constant missing from the enum at run time
            // leaves only its slot unset and does not fail class initialization.
            iArr[ConnectStateCross.CONNECTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CONNECT_STATE_CASES[ConnectStateCross.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CONNECT_STATE_CASES[ConnectStateCross.CONNECTFAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            CONNECT_STATE_CASES[ConnectStateCross.DISCONNECTING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            CONNECT_STATE_CASES[ConnectStateCross.DISCONNECTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            CONNECT_STATE_CASES[ConnectStateCross.SERVERCLOSE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            CONNECT_STATE_CASES[ConnectStateCross.ERRORDISCONNECT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        int[] syncArr = new int[SyncEventCross.values().length];
        SYNC_EVENT_CASES = syncArr;
        try {
            syncArr[SyncEventCross.SYNCSTART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SYNC_EVENT_CASES[SyncEventCross.SYNCEND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
