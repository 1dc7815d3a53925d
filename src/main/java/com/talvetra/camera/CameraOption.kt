/*
 * Holds camera and preview display settings, filled once from a Builder when the option is
 * constructed. Parceling passes through the builder: writeToParcel writes the builder's fields,
 * and CREATOR reads a fresh Builder and constructs a new CameraOption from it.
 * Builder.writeToParcel and Builder.CREATOR.createFromParcel must therefore read and write the
 * same fields in the same order. The builder stays referenced after build(), so it is what gets
 * parceled.
 */
package com.talvetra.camera

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.talvetra.camera.data.MomentMaskModel

import java.util.LinkedHashMap

@Keep
class CameraOption(val builder: Builder) : Parcelable {

    /**
     * This is the builder's own map object, not a copy, so later edits to Builder.extraParams also
     * show here.
     */
    val extraParams: Map<String, String>

    /**
     * Like canRecordVideo, canCarton, videoRotate and maskModel, this is a var. Reassigning it
     * after construction changes only this object, because writeToParcel sends the builder's
     * values instead.
     */
    var recordType = 0

    /**
     * videoView是否可以缩放。
     */
    val canChangeZoom: Boolean

    var canRecordVideo: Boolean

    val extraString: String?

    val extraGoto: String?

    var canCarton: Boolean = true


    /**
     * videoView的切换按钮是否可以显示。
     */
    val canSwitch: Boolean

    /**
     *可切换摄像头时，强制显示前置摄像头。
     */
    val forceFrontCamera: Boolean

    /**
     * 可切换摄像头时，强制显示后置摄像头
     */
    val forceBackCamera: Boolean
    /**
     * 图片是否可下载。
     */
    val canSave: Boolean

    val canStrogeDirection: Boolean


    /**
     * 圆角大小
     */
    val cornerRadius: Int

    /**
     * 边框的颜色
     */
    val borderColor: Int

    /**
     * 边框宽度
     */
    val borderWidth: Int

    var maskModel: MomentMaskModel?

    var videoRotate = 0

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Delegates entirely to the builder, so the parcel carries the builder's current fields, not
     * any values reassigned on this object.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        builder.writeToParcel(dest, flags)
    }

    /**
     * Each val is copied once here and then stays fixed even if the builder changes later. The one
     * exception is extraParams, which shares the builder's map.
     */
    init {
        canSave = builder.canSave
        canChangeZoom = builder.canChangeZoom
        canSwitch = builder.canSwitch
        forceFrontCamera = builder.forceFrontCamera
        forceBackCamera = builder.forceBackCamera
        canStrogeDirection = builder.canStrogeDirection
        cornerRadius = builder.cornerRadius
        borderColor = builder.borderColor
        borderWidth = builder.borderWidth
        extraParams = builder.extraParams
        canRecordVideo = builder.canRecordVideo
        maskModel = builder.maskModel
        extraString = builder.extraString
        extraGoto = builder.extraGoto
        videoRotate = builder.videoRotate
        recordType = builder.recordType
        canCarton = builder.canCarton
    }

    @Keep
    class Builder() : Parcelable {

        var canSave = true

        var canChangeZoom = true

        var canSwitch = true

        var forceFrontCamera = false

        var forceBackCamera = false

        var canStrogeDirection = true

        var cornerRadius = 0

        var canCarton = true

        var borderColor = Color.BLACK

        var borderWidth = 0

        var extraParams: MutableMap<String, String> = LinkedHashMap()

        /**
         * Within the shown code, only createFromParcel assigns extraString, extraGoto and
         * recordType. A freshly made builder keeps them null or 0.
         */
        var extraString: String? = null
            private set

        var extraGoto: String? = null
            private set

        var canRecordVideo = true

        var maskModel: MomentMaskModel? = null

        var videoRotate = 0

        var recordType = 0
            private set

        /**
         * Each call makes a new CameraOption, and every option built this way keeps a reference to
         * this same builder.
         */
        fun build(): CameraOption = CameraOption(this)

        override fun describeContents(): Int {
            return 0
        }

        // A marker is written first, then the builder's settings; maskModel is not parceled
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // createFromParcel reads this leading 1 and discards it. Every later write must match
            // that reader's order and types, since a Parcel holds no field names.
            dest.writeInt(1)
            // Booleans are written as 1 or 0. On reading, any nonzero int becomes true.
            dest.writeInt(if (canSave) 1 else 0)
            dest.writeInt(if (canChangeZoom) 1 else 0)
            dest.writeInt(if (canSwitch) 1 else 0)
            dest.writeInt(if (forceFrontCamera) 1 else 0)
            dest.writeInt(if (forceBackCamera) 1 else 0)
            dest.writeInt(if (canStrogeDirection) 1 else 0)
            dest.writeInt(cornerRadius)
            dest.writeInt(if (canCarton) 1 else 0)
            dest.writeInt(borderColor)
            dest.writeInt(borderWidth)
            // The count is written first so the reader loops exactly that many key and value
            // pairs. For example, a size of 2 is followed by four strings.
            dest.writeInt(extraParams.size)
            for ((key, value) in extraParams) {
                dest.writeString(key)
                dest.writeString(value)
            }
            dest.writeString(extraString)
            dest.writeString(extraGoto)
            dest.writeInt(if (canRecordVideo) 1 else 0)
            dest.writeInt(videoRotate)
            dest.writeInt(recordType)
        }

        /**
         * Named CREATOR so Android can rebuild a Builder directly. CameraOption's own CREATOR also
         * calls it to read the builder first.
         */
        companion object CREATOR : Parcelable.Creator<Builder> {
            override fun createFromParcel(parcel: Parcel): Builder {
                // Consumes the marker written first by writeToParcel so the following reads line
                // up with the fields.
                parcel.readInt()
                val result = Builder()
                result.canSave = parcel.readInt() != 0
                result.canChangeZoom = parcel.readInt() != 0
                result.canSwitch = parcel.readInt() != 0
                result.forceFrontCamera = parcel.readInt() != 0
                result.forceBackCamera = parcel.readInt() != 0
                result.canStrogeDirection = parcel.readInt() != 0
                result.cornerRadius = parcel.readInt()
                result.canCarton = parcel.readInt() != 0
                result.borderColor = parcel.readInt()
                result.borderWidth = parcel.readInt()
                val size = parcel.readInt()
                for (i in 0 until size) {
                    // A null key or value read back becomes an empty string. A repeated key
                    // overwrites the earlier entry.
                    val key = parcel.readString() ?: ""
                    val value = parcel.readString() ?: ""
                    result.extraParams[key] = value
                }
                // These use the backing fields' private setters, which the companion object may
                // call.
                result.extraString = parcel.readString()
                result.extraGoto = parcel.readString()
                result.canRecordVideo = parcel.readInt() != 0
                result.videoRotate = parcel.readInt()
                result.recordType = parcel.readInt()
                return result
            }

            /**
             * Returns an array of the requested size with every slot null, as Parcelable.Creator
             * expects.
             */
            override fun newArray(size: Int): Array<Builder?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val KEY_CAMERA_OPTION = "camera_option"
        @JvmField
        val CREATOR: Parcelable.Creator<CameraOption> = object : Parcelable.Creator<CameraOption> {
            override fun createFromParcel(parcel: Parcel): CameraOption {
                // The result holds the parceled builder settings; maskModel keeps its Builder default.
                return CameraOption(Builder.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<CameraOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
