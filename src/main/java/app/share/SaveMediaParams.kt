/*
 * Carries a bitmap plus the directory and file name for saving media.
 */
package app.share

import android.graphics.Bitmap
import android.net.Uri

class SaveMediaParams(
    @JvmField val bitmap: Bitmap,
    @JvmField val dirName: String,
    @JvmField val fileName: String,
    extra: Uri?,
)
