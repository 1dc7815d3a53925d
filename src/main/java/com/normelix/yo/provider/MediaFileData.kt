package com.normelix.yo.provider

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A downloaded media file as the video cache keeps it: its source URL, when it was added, and its path. */
@Parcelize
data class MediaFileData(val url: String?, val addTime: Long?, val path: String?) : Parcelable
