/*
 * Maps one interaction tip from JSON with Gson and carries it between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must stay in step: both handle
 * bubbleSize, feedId, feedImage, feedTime and index in that order, and each nullable number is
 * preceded by a 0/1 presence int while strings are written directly.
 */
package com.normelix.yo.share

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class InteractionTip(
    // 气泡ICon尺寸
    @SerializedName("bubbleSize")
    @Expose
    var bubbleSize:Int? = null,

    @SerializedName("feedId")
    @Expose
    var feedId:String? = null,


    @SerializedName("feedImage")
    @Expose
    var feedImage:String? = null,

    @SerializedName("feedTime")
    @Expose
    var feedTime:Long? = null,

    @SerializedName("index")
    @Expose
    var index:String? = null

): Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // A lone 0 marks null; otherwise 1 then the value, so bubbleSize 48 writes the ints 1,
            // 48.
            if (bubbleSize == null) {
                writeInt(0)
            } else {
                writeInt(1)
                bubbleSize?.let { writeInt(it) }
            }
            writeString(feedId)
            writeString(feedImage)
            if (feedTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                feedTime?.let { writeLong(it) }
            }
            writeString(index)

        }
    }
    companion object CREATOR : Parcelable.Creator<InteractionTip> {
        override fun createFromParcel(parcel: Parcel): InteractionTip {
            return InteractionTip(
                parcel.run {
                    // Reads the flag before the size; on 0 nothing else is read, so the next read
                    // lands on feedId.
                    if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.run {
                    if (readInt() == 0) {
                        null
                    } else {
                        readLong()
                    }
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InteractionTip?> {
            return arrayOfNulls(size)
        }
    }
}
