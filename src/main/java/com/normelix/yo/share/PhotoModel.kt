/*
 * Holds one media entry's fields as mutable properties that Gson fills and writes by reflection,
 * with helper checks that read the string `type` code and the nullable `isAlbum` flag. Every
 * constructor parameter has a default, so the object can be built with no arguments and then
 * filled in field by field. Since it is a data class, equals, hashCode and copy use all these
 * constructor properties, so changing one while the object is a key in a hash-based set or map
 * breaks lookup. The hand-written toString sits apart from that generated code and has to be kept
 * in step with the property list.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class PhotoModel(
    @Expose
    var isLoading: Boolean = false,
    @Expose
    var isLocalFeed: Boolean = false,
    @Expose
    var isSelectFeed: Boolean = false,
    @Expose
    var owner: String? = null,
    @Expose
    var avatarGoto: String? = null,
    @Expose
    var fileId: String? = null,
    @Expose
    var img: String? = null,
    @Expose
    var imgSmall: String? = null,
    @Expose
    var imgId: String? = null,
    @Expose
    var date: String? = null,
    @Expose
    var timeDesc: String? = null,
    @Expose
    var userName: String? = null,
    @Expose
    var userAvatar: String? = null,
    @Expose
    var type: String? = null,//1-图片;2-视频;3-音频
    @Expose
    var video: String? = null,
    @Expose
    var duration: String? = null,
    @Expose
    var likeStatus: Int = 0,
    @Expose
    var publishFinished: Boolean = false,
    @Expose
    var isSelect: Boolean = false,
    var activity: ActivityResp? = null,
    @Expose
    var isLiveFeed: Int = -1,
    @Expose
    var liveFeedStatus: Int = -1,
    @Expose
    var inCompleteTime: Int = -1,
    @Expose
    var emojiImg: EmojiImgData? = null,
    @Expose
    var replyFeed: ReplyFeedData? = null,
    @Expose
    var canSeeAvatars: List<String>? = null,
    @Expose
    var canSeeCnt: Int? = null,
    @Expose
    var receiveName: String? = null,
    @Expose
    var propId: String? = null,
    @Expose
    var propOffline: Int? = null,
    @Expose
    var propFinish: Int? = null,
    @Expose
    var propShareUrl: ShareProp? = null,
    @Expose
    var propDetail: String? = null,
    @Expose
    var propDesc: String? = null,
    @Expose
    var propBtnColor: String? = null,
    @Expose
    var propAttend: Int? = null,
    @Expose
    var sameStyleOn: Int? = null,
    @Expose
    var gifOn: Int? = null,
    @Expose
    var audio: String? = null,
    @Expose
    var relation: String? = null,
    @Expose
    var isAlbum: Int? = null,
) : BaseFeedSource() {
    // Returns true only for the value 1: null fails the first check, and 0 or 2 fail the equality.
    fun isAlbumSet(): Boolean {
        return isAlbum != null && isAlbum == 1
    }

    // Each type check is an exact string match, so "3" counts as audio but " 3" does not. A null
    // type makes all three checks false, and no value makes more than one of them true.
    fun isAudio(): Boolean {
        return type == "3"
    }

    fun isImage(): Boolean {
        return type == "1"
    }

    fun isVideo(): Boolean {
        return type == "2"
    }

    // Writes each constructor property as name=value in declaration order. Null values print as
    // "null", and nested objects use their own toString. For example, PhotoModel(type = "2") gives
    // text that starts "PhotoModel(isLoading=false, isLocalFeed=false" and contains ", type=2,". A
    // property added to the constructor is left out of this text until it is also appended here.
    override fun toString(): String =
        StringBuilder().append("PhotoModel(isLoading=").append(isLoading)
            .append(", isLocalFeed=").append(isLocalFeed).append(", isSelectFeed=")
            .append(isSelectFeed).append(", owner=").append(owner).append(", avatarGoto=")
            .append(avatarGoto).append(", fileId=").append(fileId).append(", img=")
            .append(img).append(", imgSmall=").append(imgSmall).append(", imgId=")
            .append(imgId).append(", date=").append(date).append(", timeDesc=")
            .append(timeDesc).append(", userName=").append(userName).append(", userAvatar=")
            .append(userAvatar).append(", type=").append(type).append(", video=").append(video)
            .append(", duration=").append(duration).append(", likeStatus=").append(likeStatus)
            .append(", publishFinished=").append(publishFinished).append(", isSelect=")
            .append(isSelect).append(", activity=").append(activity).append(", isLiveFeed=")
            .append(isLiveFeed).append(", liveFeedStatus=").append(liveFeedStatus)
            .append(", inCompleteTime=").append(inCompleteTime).append(", emojiImg=")
            .append(emojiImg).append(", replyFeed=").append(replyFeed).append(", canSeeAvatars=")
            .append(canSeeAvatars).append(", canSeeCnt=").append(canSeeCnt).append(", receiveName=")
            .append(receiveName).append(", propId=").append(propId).append(", propOffline=")
            .append(propOffline).append(", propFinish=").append(propFinish)
            .append(", propShareUrl=").append(propShareUrl).append(", propDetail=")
            .append(propDetail).append(", propDesc=").append(propDesc)
            .append(", propBtnColor=").append(propBtnColor).append(", propAttend=")
            .append(propAttend).append(", sameStyleOn=").append(sameStyleOn).append(", gifOn=")
            .append(gifOn).append(", audio=").append(audio).append(", relation=").append(relation)
            .append(", isAlbum=").append(isAlbum).append(')').toString()
}
