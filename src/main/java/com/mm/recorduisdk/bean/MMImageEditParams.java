package com.mm.recorduisdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the image editor (ImageEditActivity, "key_image_edit_params") is opened with: the picture
 * to edit and the file the edited picture is saved to.
 */
public class MMImageEditParams implements Parcelable {
    public final String imagePath;
    public final String outputPath;

    public MMImageEditParams(String imagePath, String outputPath) {
        this.imagePath = imagePath;
        this.outputPath = outputPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        dest.writeString(outputPath);
    }

    public static final Creator<MMImageEditParams> CREATOR = new Creator<MMImageEditParams>() {
        @Override
        public MMImageEditParams createFromParcel(Parcel in) {
            return new MMImageEditParams(in.readString(), in.readString());
        }

        @Override
        public MMImageEditParams[] newArray(int size) {
            return new MMImageEditParams[size];
        }
    };
}
