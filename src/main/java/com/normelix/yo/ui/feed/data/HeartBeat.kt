/*
 * Gson-mapped holder for one interval in seconds, which the constructor requires.
 */
package com.normelix.yo.ui.feed.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class HeartBeat(

    @Expose
    var intervalSeconds: Int
)
