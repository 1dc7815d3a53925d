/*
 * Carries four app identity values between components as a Parcelable: writeToParcel flattens the
 * fields, and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.mm.player.config;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerInitConfig implements Parcelable {
    public final String appId;
    public final int appVersion;
    public final String appName;
    public final String userId;

    public PlayerInitConfig(String appId, int appVersion, String appName, String userId) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.appName = appName;
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeInt(appVersion);
        dest.writeString(appName);
        dest.writeString(userId);
    }

    /**
     * Reads must follow writeToParcel's order (string, int, string, string); changing one side
     * alone shifts every later field.
     */
    public PlayerInitConfig(Parcel in) {
        appId = in.readString();
        appVersion = in.readInt();
        appName = in.readString();
        // Restores whatever userId was written. It may be null.
        userId = in.readString();
    }

    /**
     * Required by Parcelable to rebuild instances and arrays from a Parcel.
     */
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
