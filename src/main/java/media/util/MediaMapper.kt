package media.util

import android.text.TextUtils
import com.luck.picture.lib.entity.LocalMedia

object MediaMapper {
    @JvmStatic
    fun toMediaMaps(list: ArrayList<LocalMedia>?): ArrayList<Map<String, String>>? {
        // Returns null rather than an empty list when the input is null or empty, so callers must
        // handle null.
        if (list == null || list.size <= 0) {
            return null
        }
        val maps = ArrayList<Map<String, String>>(list.size)

        for (media in list) {
            val map = HashMap<String, String>(3)
            // Path, width and height all branch on the same c() result, so the three values always
            // come from one source set.
            map["path"] = if (media.c()) {
                media.f
            } else {
                if (media.q && !TextUtils.isEmpty(media.e)) media.e else media.c
            }
            map["width"] = if (media.c()) {
                media.t.toString()
            } else {
                media.r.toString()
            }
            map["height"] = if (media.c()) {
                media.u.toString()
            } else {
                media.s.toString()
            }
            maps.add(map)
        }
        return maps
    }
}
