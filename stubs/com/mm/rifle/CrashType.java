// Stand-in for the maker's Rifle crash SDK: the kind of crash handed to a CrashCallback.
package com.mm.rifle;

public enum CrashType {
    JAVA,
    NATIVE,
    ANR
}
