package com.mm.recorduisdk.recorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recorded or picked video handed back to the page that asked for it (EXTRA_KEY_VIDEO_DATA).
 */
public class Video implements Parcelable {
    public String path;

    public Video(String path) {
        this.path = path;
    }

    protected Video(Parcel in) {
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
