package com.mm.recorduisdk.recorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recorded or chosen video as the editor takes it: its file, size, length and frame rate, the
 * music mixed into it with both volumes (percent), and its voice pitch type (0 none).
 */
public class Video implements Parcelable {
    public String path;
    public int width;
    public int height;
    public int rotation;
    /** Length in ms. */
    public long duration;
    /** File size in bytes. */
    public long size;
    /** True when size and duration are known, so the bitrate can be worked out from them. */
    public boolean sizeKnown;
    public float frameRate;
    public MusicContent music;
    public int videoVolume = 100;
    public int musicVolume = 0;
    public int pitchType;

    public Video() {
    }

    public Video(String path) {
        this.path = path;
    }

    protected Video(Parcel in) {
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
        rotation = in.readInt();
        duration = in.readLong();
        size = in.readLong();
        sizeKnown = in.readInt() != 0;
        frameRate = in.readFloat();
        music = (MusicContent) in.readSerializable();
        videoVolume = in.readInt();
        musicVolume = in.readInt();
        pitchType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(rotation);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeInt(sizeKnown ? 1 : 0);
        dest.writeFloat(frameRate);
        dest.writeSerializable(music);
        dest.writeInt(videoVolume);
        dest.writeInt(musicVolume);
        dest.writeInt(pitchType);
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
