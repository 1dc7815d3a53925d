package com.mm.player.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The write order in writeToParcel must match the read order in the Parcel constructor.
 */
public class PlayerInitConfig implements Parcelable {
    public final String sourceUrl;
    public final int type;
    public final String userAgent;
    public final String referer;

    public PlayerInitConfig(String sourceUrl, int type, String userAgent, String referer) {
        this.sourceUrl = sourceUrl;
        this.type = type;
        this.userAgent = userAgent;
        // the referer argument is not stored
        this.referer = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: string, int, string, string.
        dest.writeString(sourceUrl);
        dest.writeInt(type);
        dest.writeString(userAgent);
        dest.writeString(referer);
    }

    public PlayerInitConfig(Parcel in) {
        sourceUrl = in.readString();
        type = in.readInt();
        userAgent = in.readString();
        // Restores whatever referer was written. The public constructor always writes null.
        referer = in.readString();
    }

    public static final Creator<PlayerInitConfig> CREATOR = new Creator<PlayerInitConfig>() {
        @Override
        public PlayerInitConfig createFromParcel(Parcel in) {
            return new PlayerInitConfig(in);
        }

        @Override
        public PlayerInitConfig[] newArray(int size) {
            return new PlayerInitConfig[size];
        }
    };

}
