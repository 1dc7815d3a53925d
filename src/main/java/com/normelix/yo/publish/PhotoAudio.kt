package com.normelix.yo.publish

/** An uploaded voice clip as the upload API answers it: stored file name, URL and length. */
data class PhotoAudio(val filename: String = "", val url: String = "", val duration: Long = 0)
