// Stand-in for com.talvetra.mls.InitData of the maker's MLN Lua engine: what a Lua page starts from (script URL,
// router parameters, flags), passed between pages in a Bundle.
package com.talvetra.mls;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class InitData implements Parcelable {
    public String url;
    /** Parameters the router hands to the script. */
    public Map routerParams;
    /** Preloaded script entries. */
    public String[] entries;
    /** Id of the page session. */
    public int sessionId;
    /** When the page was asked for (ms). */
    public long startTime;
    public int flags;

    public InitData(String url) {
        this.url = url;
        this.startTime = System.currentTimeMillis();
    }

    /** Adds a flag. */
    public InitData addFlag(int flag) {
        flags |= flag;
        return this;
    }

    protected InitData(Parcel in) {
        url = in.readString();
        routerParams = in.readHashMap(getClass().getClassLoader());
        entries = in.createStringArray();
        sessionId = in.readInt();
        startTime = in.readLong();
        flags = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelFlags) {
        dest.writeString(url);
        dest.writeMap(routerParams != null ? routerParams : new HashMap());
        dest.writeStringArray(entries);
        dest.writeInt(sessionId);
        dest.writeLong(startTime);
        dest.writeInt(flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InitData> CREATOR = new Creator<InitData>() {
        @Override
        public InitData createFromParcel(Parcel in) {
            return new InitData(in);
        }

        @Override
        public InitData[] newArray(int size) {
            return new InitData[size];
        }
    };

    @Override
    public String toString() {
        return "InitData{" + url + "}";
    }
}
