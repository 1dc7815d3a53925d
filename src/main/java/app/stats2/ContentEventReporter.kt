/*
 * Declares tracking calls for content cards on the yo.tab page: one exposure, three clicks and one
 * push task point. Each call takes a map of string parameters, and all except the push report also
 * take a log id.
 */
package app.stats2

import app.track.point.annotation.ClickPoint
import app.track.point.annotation.ExposurePoint
import app.track.point.annotation.LogIdParam
import app.track.point.annotation.MapParam
import app.track.point.annotation.TaskPoint

/**
 * The annotations give each event its page, action and requireId. Only the exposure point sets
 * type = 1, and the push report uses the page yo.ohter.
 */
interface ContentEventReporter{
    //内容卡片曝光事件
    @ExposurePoint(page = "yo.tab", action = "content.card_show", requireId = "16577", type = 1)
    fun reportCardShow(@MapParam params: Map<String, String>, @LogIdParam logId: String)
    //内容卡片点击事件
    @ClickPoint(page="yo.tab", action = "content.card", requireId = "16578")
    fun reportCard(@MapParam params: Map<String, String>, @LogIdParam logId: String)
    //内容卡片头像点击
    @ClickPoint(page="yo.tab", action = "content.avatar", requireId = "16579")
    fun reportAvatar(@MapParam params: Map<String, String>, @LogIdParam logId: String)
    //内容卡片进聊点击
    @ClickPoint(page="yo.tab", action = "content.chat_button",requireId = "16580")
    fun reportChatButton(@MapParam params: Map<String, String>, @LogIdParam logId: String)
    //内容卡片push通知上报
    @TaskPoint(page="yo.ohter", action = "content.push", requireId = "16604")
    fun reportPush(@MapParam params: Map<String, String>)

}
