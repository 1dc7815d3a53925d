/*
 * Describes a mask entry: a type, zip and image URLs, an id, a title, a version, four Int flags
 * and an optional MaskModel. Only the Expose-marked constructor properties are declared.
 * buildMomentFace turns five of them into a JSONObject with snake_case keys. equals and hashCode
 * both cover all eleven properties, so a new property has to be added to both to keep equal
 * objects hashing alike.
 */
package com.talvetra.camera.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.momo.mcamera.mask.MaskModel
import common.ext.util.safe
import org.json.JSONObject

@Keep
data class MomentMaskModel(
        @Expose var type: String = "place",
        @Expose var zipUrl: String? = null,
        @Expose var imageUrl: String? = null,
        @Expose var id: String? = null,
        @Expose var title: String? = null,
        @Expose var version: Int? = null,
        @Expose var isDbClick: Int = 1,
        @Expose var isZoom: Int = 1,
        @Expose var isCorridor: Int = 1,
        @Expose var isAr: Int = 0,
        @Expose var maskModel: MaskModel? = null
) {

    /**
     * type, the four flags and maskModel are left out of the JSON. A null version is written as 0.
     * The string fields go through safe() before they are put.
     */
    fun buildMomentFace(): JSONObject {
        val data = JSONObject()
                .put("id", id.safe())
                .put("title", title.safe())
                .put("version", version ?: 0)
                .put("zip_url", zipUrl.safe())
                .put("image_url", imageUrl.safe())
        return data
    }

    /**
     * Compares field by field in declaration order and returns false at the first mismatch.
     * Nullable fields compare with ==, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MomentMaskModel) {
            return false
        }
        val that = other
        if (type != that.type) {
            return false
        }
        if (zipUrl != that.zipUrl) {
            return false
        }
        if (imageUrl != that.imageUrl) {
            return false
        }
        if (id != that.id) {
            return false
        }
        if (title != that.title) {
            return false
        }
        if (version != that.version) {
            return false
        }
        if (isDbClick != that.isDbClick) {
            return false
        }
        if (isZoom != that.isZoom) {
            return false
        }
        if (isCorridor != that.isCorridor) {
            return false
        }
        if (isAr != that.isAr) {
            return false
        }
        return if (maskModel != that.maskModel) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // type cannot be null, so it is hashed with no null check.
        var result = type.hashCode()
        // Each step multiplies the running value by 31 before adding the next hash, so the order
        // of the fields matters. For example, a null zipUrl adds 0 but still multiplies the type
        // hash by 31.
        result = 31 * result + if (zipUrl != null) zipUrl.hashCode() else 0
        result = 31 * result + if (imageUrl != null) imageUrl.hashCode() else 0
        result = 31 * result + if (id != null) id.hashCode() else 0
        result = 31 * result + if (title != null) title.hashCode() else 0
        result = 31 * result + if (version != null) version.hashCode() else 0
        // The Int flags add their own value as their hash.
        result = 31 * result + isDbClick
        result = 31 * result + isZoom
        result = 31 * result + isCorridor
        result = 31 * result + isAr
        result = 31 * result + if (maskModel != null) maskModel.hashCode() else 0
        return result
    }

    /**
     * Lists every property in constructor order, printing maskModel through its own toString.
     */
    override fun toString(): String {
        return StringBuilder().append("MomentMaskModel(type=")
                .append(type).append(", zipUrl=")
                .append(zipUrl).append(", imageUrl=")
                .append(imageUrl).append(", id=")
                .append(id).append(", title=")
                .append(title).append(", version=")
                .append(version).append(", isDbClick=")
                .append(isDbClick).append(", isZoom=")
                .append(isZoom).append(", isCorridor=")
                .append(isCorridor).append(", isAr=")
                .append(isAr).append(", maskModel=")
                .append(maskModel).append(')').toString()
    }
}
