package com.mm.mediasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The media SDK settings of the app: its id, version code (appVersion) and version name
 * (appName). Fields go through the Parcel in the order appId, appVersion, appName, extraInfo. The Parcel
 * constructor must read them back in that same order.
 */
public class RecorderInitConfig implements Parcelable {
    public final String appId;
    public final int appVersion;
    public final String appName;
    public final String extraInfo;
    /**
     * startTime is never written to the Parcel, so an unparcelled copy always starts at -1.
     */
    public long startTime = -1;

    public RecorderInitConfig(RecorderInitConfigBuilder builder, DefaultConstructorMarker marker) {
        appId = builder.appId;
        appVersion = builder.appVersion;
        appName = builder.appName;
        // Configs made from a builder always have no extraInfo and a startTime of -1.
        extraInfo = null;
        startTime = -1;
    }

    public static class RecorderInitConfigBuilder {
        public String appId;
        public String appName;
        public int appVersion;

        public RecorderInitConfigBuilder(String appId) {
            this.appId = appId;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeInt(appVersion);
        dest.writeString(appName);
        dest.writeString(extraInfo);
    }

    public RecorderInitConfig(Parcel in) {
        appId = in.readString();
        appVersion = in.readInt();
        appName = in.readString();
        extraInfo = in.readString();
    }

    public static final Creator<RecorderInitConfig> CREATOR = new Creator<RecorderInitConfig>() {
        @Override
        public RecorderInitConfig createFromParcel(Parcel in) {
            return new RecorderInitConfig(in);
        }

        @Override
        public RecorderInitConfig[] newArray(int size) {
            return new RecorderInitConfig[size];
        }
    };

}
