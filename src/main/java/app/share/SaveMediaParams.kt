package app.share

import android.graphics.Bitmap
import android.net.Uri

/**
 * A bitmap to save, with its target directory and file name.
 */
class SaveMediaParams(
    val bitmap: Bitmap,
    val dirName: String,
    val fileName: String,
    extra: Uri?,
)
