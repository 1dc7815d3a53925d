/*
 * Parcelable comment record holding text, link and time strings, an optional Long createTime, two
 * users and a canReply string. writeToParcel and CREATOR must use the same field order, and
 * createTime is preceded by a presence int.
 */
package com.normelix.yo.share

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class Comment(
    @Expose
    var content: String? = null,
    @Expose
    var avatarGoto: String? = null,
    @Expose
    var timeDesc: String? = null,
    @Expose
    var createTime: Long? = null,
    @Expose
    var commentId: String? = null,
    @Expose
    var user: UserModel? = null,
    @Expose
    var replyUser: UserModel? = null,
    @Expose
    var canReply: String? = null,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment {
            // Reads fields in exactly the order writeToParcel writes them; a zero presence int
            // gives a null createTime, otherwise the long that follows is read.
            return Comment(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.run { if (Integer.valueOf(parcel.readInt()) == 0) null else parcel.readLong() },
                parcel.readString(),
                parcel.readSerializable() as UserModel?,
                parcel.readSerializable() as UserModel?,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(avatarGoto)
        parcel.writeString(timeDesc)
        // Writes a lone 0 when createTime is null, else 1 then the long, so 5 is written as 1 and
        // 5L; the reader depends on this marker.
        parcel.run { createTime ?: writeInt(0); createTime?.run { writeInt(1); writeLong(this)}}

        parcel.writeString(commentId)

        // Users are written as Serializable, so UserModel has to be Serializable for these writes
        // and for the casts on read.
        parcel.writeSerializable(user)

        parcel.writeSerializable(replyUser)

        parcel.writeString(canReply)
    }
}
