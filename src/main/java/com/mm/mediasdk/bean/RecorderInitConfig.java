package com.mm.mediasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields go through the Parcel in the order filePath, frameRate, codec, extraInfo. The Parcel
 * constructor must read them back in that same order.
 */
public class RecorderInitConfig implements Parcelable {
    public final String filePath;
    public final int frameRate;
    public final String codec;
    public final String extraInfo;
    /**
     * startTime is never written to the Parcel, so an unparcelled copy always starts at -1.
     */
    public long startTime = -1;

    public RecorderInitConfig(RecorderInitConfigBuilder builder, RecorderInitConfigBuilderTag recorderInitConfigBuilderTag) {
        filePath = builder.filePath;
        frameRate = builder.frameRate;
        codec = builder.codec;
        // Configs made from a builder always have no extraInfo and a startTime of -1.
        extraInfo = null;
        startTime = -1;
    }

    public static class RecorderInitConfigBuilder {
        public String filePath;
        public String codec;
        public int frameRate;

        public RecorderInitConfigBuilder(String filePath) {
            this.filePath = filePath;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeInt(frameRate);
        dest.writeString(codec);
        dest.writeString(extraInfo);
    }

    public RecorderInitConfig(Parcel in) {
        filePath = in.readString();
        frameRate = in.readInt();
        codec = in.readString();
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
