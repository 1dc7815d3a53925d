package com.yo.wrapper_imagebrowser;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the image browser shows: the image URLs, the one to open first, and the transition info of
 * the view it opens from (null when there is none). Passed as the "image_browser_config" extra.
 */
public class ImageBrowserConfig implements Parcelable {
    public int currentIndex;
    public String[] imageUrls;
    public Parcelable transitionInfo;

    public ImageBrowserConfig() {
    }

    protected ImageBrowserConfig(Parcel in) {
        currentIndex = in.readInt();
        imageUrls = in.createStringArray();
        transitionInfo = in.readParcelable(ImageBrowserConfig.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentIndex);
        dest.writeStringArray(imageUrls);
        dest.writeParcelable(transitionInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageBrowserConfig> CREATOR = new Creator<ImageBrowserConfig>() {
        @Override
        public ImageBrowserConfig createFromParcel(Parcel in) {
            return new ImageBrowserConfig(in);
        }

        @Override
        public ImageBrowserConfig[] newArray(int size) {
            return new ImageBrowserConfig[size];
        }
    };
}
