/*
 * Holds a nullable list of sample strings, each field marked @Expose for Gson.
 */
package com.normelix.yo.camera.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class AvatarSamples(@Expose var samples: List<String>?)
