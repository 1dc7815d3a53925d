/*
 * Batch profile response body: a map from string keys to each user's profile data.
 */
package com.galravan.photonim.imbase.net

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class ProfileData(
    @Expose
    var userMap: HashMap<String, UserProfileData>
)
