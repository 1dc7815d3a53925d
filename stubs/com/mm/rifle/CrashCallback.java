// Stand-in for the maker's Rifle crash SDK: told when a crash starts being handled.
package com.mm.rifle;

public abstract class CrashCallback {
    public void onCrashStart(CrashType crashType, String errorStack) {
    }
}
