package com.mm.recorduisdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mm.recorduisdk.recorder.model.Video;

/**
 * What the video edit screen is opened with: the video to edit.
 */
public class MMVideoEditParams implements Parcelable {
    public final Video video;

    public MMVideoEditParams(Video video) {
        this.video = video;
    }

    protected MMVideoEditParams(Parcel in) {
        video = in.readParcelable(Video.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(video, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MMVideoEditParams> CREATOR = new Creator<MMVideoEditParams>() {
        @Override
        public MMVideoEditParams createFromParcel(Parcel in) {
            return new MMVideoEditParams(in);
        }

        @Override
        public MMVideoEditParams[] newArray(int size) {
            return new MMVideoEditParams[size];
        }
    };
}
