/*
 * Holds the IM background color string that toModel copies into Profile.bgColor.
 */
package com.galravan.photonim.imbase.net

import androidx.annotation.Keep

@Keep
class ImInfo(
    var bgColor: String
)
