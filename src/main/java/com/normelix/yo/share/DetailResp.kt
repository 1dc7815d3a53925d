/*
 * Groups a feed's detail response: comment preview, rolling comments, activity, like state and
 * feed info.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class DetailResp(
    @Expose var relation: String? = null,
    @Expose var commentSwitch: Int? = null,
    var feedId: String? = null,
    @Expose var likeStatus: String? = null,
    @Expose var commentMini: CommentMiniResp? = null,
    @Expose var rollingList: List<CommentData>? = null,
    @Expose var activity: ActivityResp? = null,
    @Expose var isLiveFeed: Int = -1,
    @Expose var liveFeedStatus: Int = -1,
    @Expose var inCompleteTime: Int = -1,
    @Expose var feedInfo: PhotoModel? = null
);
