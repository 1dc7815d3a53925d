/*
 * Converts picked LocalMedia entries into string maps holding a path, width and height for each
 * item, in list order. A null or empty input gives null rather than an empty list.
 */
package media.util

import android.text.TextUtils
import com.luck.picture.lib.entity.LocalMedia

object MediaMapper {
    @JvmStatic
    fun toMediaMaps(list: ArrayList<LocalMedia>?): ArrayList<Map<String, String>>? {
        if (list == null || list.size <= 0) {
            return null
        }
        val maps = ArrayList<Map<String, String>>(list.size)

        for (media in list) {
            val map = HashMap<String, String>(3)
            // Path, width and height all branch on the same isCut result, so the three values always
            // come from one source set.
            map["path"] = if (media.isCut) {
                media.cutPath
            } else {
                // A compressed file is used only when its path is non-empty; otherwise, and for
                // uncompressed media, the real path is taken.
                if (media.isCompressed && !TextUtils.isEmpty(media.compressPath)) media.compressPath else media.realPath
            }
            map["width"] = if (media.isCut) {
                media.cropImageWidth.toString()
            } else {
                media.width.toString()
            }
            map["height"] = if (media.isCut) {
                media.cropImageHeight.toString()
            } else {
                media.height.toString()
            }
            maps.add(map)
        }
        return maps
    }
}
