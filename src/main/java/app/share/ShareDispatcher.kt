/*
 * Routes a share request to WeChat, QQ, Qzone or the clipboard according to the channel type
 * string; Java callers reach it through a ShareDispatcher class. The chat and group variants pass
 * the single or group payload respectively. The timeline and Qzone branches choose between a link
 * card and plain text by a per-platform switch flag. Unknown types do nothing.
 */
@file:JvmName("ShareDispatcher")

package app.share

import android.app.Activity
import app.media.ClipboardUtils
import app.toast.ToastHelper
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import app.ixlato.util.nullToEmpty

fun share(model: ShareCodeModelV2, activity: Activity) {
    when (model.channelType) {
        "wechat" -> WeChatShare.getInstance()
            .shareToWeChat(model.code.single)
        "wechatGroup" -> WeChatShare.getInstance()
            .shareToWeChat(model.code.group)
        "wechatCircle" -> {
            val weShare = WeChatShare.getInstance()
            val single = model.code.single
            try {
                // A null single throws here and is reported as a network failure by the catch
                // below. A wxSwitch of exactly 1 sends a webpage card; any other value sends plain
                // text.
                if (single!!.wxSwitch == 1) {
                    val outsideShare = single.outsideShare
                    // A missing outsideShare yields empty title, description and URL instead of
                    // failing.
                    weShare.shareWebpageWithThumb(
                        if (outsideShare != null) outsideShare.title else "",
                        if (outsideShare != null) outsideShare.describe else "",
                        if (outsideShare != null) outsideShare.url else "",
                        "https://cdn.example/icons/ic_app.png"
                    )
                } else {
                    val text = single.wxText
                    if (weShare.api.isWXAppInstalled) {
                        val req = weShare.buildTextReq(text)
                        // The timeline scene posts to the feed rather than to a single chat.
                        req.scene = SendMessageToWX.Req.WXSceneTimeline
                        weShare.api.sendReq(req)
                    } else {
                        ToastHelper.postText("还未安装微信", 0)
                    }
                }
            } catch (e: Exception) {
                ToastHelper.postText("分享失败，请检查网络", 0)
            }
        }
        "qq" -> QqShare.getInstance().shareToQq(
            model.code.single,
            activity
        )
        "qqGroup" -> QqShare.getInstance().shareToQq(
            model.code.group,
            activity
        )
        "qzone" -> {
            val qZoneShare = QqShare.getInstance()
            val single = model.code.single
            // Returns silently when QQ is absent, with no toast, unlike the WeChat text branch.
            if (!qZoneShare.isQqInstalled) {
                return
            }
            try {
                // A qqSwitch of 1 shares the link with one fixed image; any other value publishes
                // qqText.
                if (single!!.qqSwitch == 1) {
                    val outsideShare = single.outsideShare
                    val images = arrayListOf("https://cdn.example/icons/ic_app.png")
                    qZoneShare.shareImages(
                        if (outsideShare != null) outsideShare.title else "",
                        images,
                        if (outsideShare != null) outsideShare.describe else "",
                        if (outsideShare != null) outsideShare.url else "",
                        activity, EmptyCallback(qZoneShare))
                } else {
                    qZoneShare.publishToQzone2(activity, single.qqText, null, null, null)
                }
            } catch (e: Exception) {
                ToastHelper.postText("分享失败，请检查网络", 0)
            }
        }
        "copy" -> {
            val single = model.code.single
            // The safe call means a missing single code does not throw here, unlike the other
            // branches.
            val text = nullToEmpty(single?.text)
            ClipboardUtils.copyText(text)
            ToastHelper.postText("口令已复制", 0)
        }
        else -> {
        }
    }
}
