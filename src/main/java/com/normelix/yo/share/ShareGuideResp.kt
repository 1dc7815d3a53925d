/*
 * Holds an invite URL, a background URL and a type string parsed by Gson, and implements
 * Parcelable by hand so it can go into a Bundle or Intent.
 */
package com.normelix.yo.share

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ShareGuideResp(
    @Expose
    @SerializedName("inviteUrl")
    var inviteUrl: String? = null,

    @Expose
    @SerializedName("bgUrl")
    var bgUrl: String? = null,

    @Expose
    @SerializedName("type")
    var type: String? = null

) : Parcelable {
    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel: inviteUrl, bgUrl, then type. writeString
     * accepts null, so null fields survive the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inviteUrl)
        dest.writeString(bgUrl)
        dest.writeString(type)
    }

    class ParcelCreator : Parcelable.Creator<ShareGuideResp> {
        /**
         * Reads the values back in the write order and passes them by position, so they land in
         * inviteUrl, bgUrl and type.
         */
        override fun createFromParcel(source: Parcel) =
            ShareGuideResp(
                source.readString(),
                source.readString(),
                source.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<ShareGuideResp>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareGuideResp> = ParcelCreator()

    }
}
