/*
 * Holds five nullable strings that Gson fills from the JSON keys named in SerializedName, and
 * carries them across Android Parcels. writeToParcel writes a leading int and then the fields in a
 * fixed order. CommitInfoCreator, exposed as the static CREATOR, reads them back in that same
 * order. Code outside the class cannot assign the fields, because their setters are private.
 */
package com.talvetra.camera.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class AvatarCommitInfo : Parcelable {
    @SerializedName("expressionType")
    var expressionType: String? = null
        private set

    @SerializedName("orgGuid")
    var orgGuid: String? = null
        private set

    @SerializedName("resourceType")
    var resourceType: String? = null
        private set

    @SerializedName("resultGuid")
    var resultGuid: String? = null
        private set

    @SerializedName("scene")
    var scene: String? = null
        private set

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes one int followed by the five fields; createFromParcel must read exactly what is written here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads and drops this leading 1. Removing it on only one side would
        // shift every string read after it by one slot.
        parcel.writeInt(1)
        parcel.writeString(expressionType)
        parcel.writeString(orgGuid)
        parcel.writeString(resourceType)
        parcel.writeString(resultGuid)
        parcel.writeString(scene)
    }

    /**
     * Being nested, the creator can use the private setters. The five reads must stay in the order
     * of the writes above, or fields land in the wrong properties.
     */
    class CommitInfoCreator : Parcelable.Creator<AvatarCommitInfo> {
        override fun createFromParcel(parcel: Parcel): AvatarCommitInfo? {
            parcel.readInt()
            return AvatarCommitInfo().apply {
                expressionType = parcel.readString()
                orgGuid = parcel.readString()
                resourceType = parcel.readString()
                resultGuid = parcel.readString()
                scene = parcel.readString()
            }
        }

        override fun newArray(size: Int): Array<AvatarCommitInfo?>? {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField turns CREATOR into a plain static field, which is where the Parcelable
         * framework looks for the creator by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AvatarCommitInfo> = CommitInfoCreator()
    }
}
