/*
 * Shows a half-height dialog with a horizontal row of share channels and a few action rows.
 * initViews reads showControls and the two labels once, then builds a list of seven fixed
 * channels. Tapping a channel while a listener is set toasts for QQ or sends a text message
 * through the WeChat SDK, and every tap then dismisses the dialog. The other rows get click
 * listeners that are given this fragment.
 */
package com.normelix.yo.share.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.media.util.AppUtils
import app.toast.ToastHelper
import com.normelix.yo.R
import app.camera.binding.CameraMenuBinding
import app.startup.dialog.dismissSafely
import app.share.DouyinChannel
import app.share.KuaishouChannel
import app.share.WeChatCircleChannel
import app.share.QqChannel
import app.share.QZoneChannel
import app.share.ShareModel
import app.share.WeChatChannel
import app.share.WeChatShare
import app.share.WeiboChannel
import app.share.list.ScrollToTopRunnable
import app.share.list.ShareAdapter
import app.share.list.ShareDialogCancelListener
import app.share.list.ShareDialogCloseListener
import app.share.list.ShareDialogDismissListener
import app.share.list.ShareDialogFinishListener
import app.share.list.ShareDialogHideListener
import app.share.list.ShareOptionsClickListener
import app.share.list.SpacingItemDecoration
import com.normelix.yo.view.BaseAnimDialogFragment
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

class ShareDialog : BaseAnimDialogFragment<CameraMenuBinding>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Written into hintFooter by initViews, so it must be set before the views are initialised.
     */
    var visibleLabel = "谁可以看"
    var shareLabel = "分享给朋友"
    // shows the share channel list, its divider and the save button
    var showControls = true
    /**
     * Only gates the channel click handling. When it is null, a tap does nothing but dismiss the
     * dialog.
     */
    var listener: ShareDialogListener? = null

    override fun getTheme(): Int {
        return R.style.fragment_dialog_style_HalfDialog
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): CameraMenuBinding {
        return CameraMenuBinding.inflate(inflater, container, false)
    }

    /**
     * Runs after super.onStart, so back press and touches outside cancel the dialog each time the
     * fragment starts.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun initViews() {
        // The one flag drives listView, dividerA and tabsRowC, so the three are shown or gone as a
        // group.
        viewBinding.listView.visibility = if (showControls) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewBinding.dividerA.visibility = if (showControls) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewBinding.tabsRowC.visibility = if (showControls) {
            View.VISIBLE
        } else {
            View.GONE
        }

        viewBinding.hintFooter.text = visibleLabel
        viewBinding.hintSubtitle.text = shareLabel

        // Horizontal, not reversed, so the channels run left to right in list order.
        viewBinding.listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // There are seven entries in display order. Each pairs an icon URL and a label with a
        // channel object, and the click handler matches on the type of that object.
        viewBinding.listView.adapter = ShareAdapter(
            listOf(
                ShareModel("https://static.example/s1/u/ehbehgfg/share_friend_circle.png", "朋友圈", WeChatCircleChannel()),
                ShareModel("https://static.example/s1/u/ehbehgfg/share_wechat.png", "微信", WeChatChannel()),
                ShareModel("https://static.example/s1/u/ehbehgfg/share_qq_zone.png", "QQ空间", QZoneChannel()),
                ShareModel("https://static.example/s1/u/ehbehgfg/share_qq.png", "QQ", QqChannel()),
                ShareModel("https://static.example/s1/u/ehbehgfg/share_tiktok.png", "抖音", DouyinChannel()),
                ShareModel("https://static.example/s1/u/ehbehgfg/share_fast_show.png", "快手", KuaishouChannel()),
                ShareModel("https://static.example/s1/u/ehbehgfg/share_sina_weibo.png", "微博", WeiboChannel())
            )
        ) { data, _ ->
            listener?.let {
                // share action
                when (data.channelType) {
                    is QqChannel -> {
                        // QQ only posts a toast and sends no request. Channels that are not
                        // matched fall to the empty else branch.
                        ToastHelper.postText("share to qq", 0)
                    }
                    is WeChatChannel -> {
                        // The SDK is checked for an installed WeChat app first. If there is none,
                        // a toast is shown and no request is built.
                        val wxSdk = WeChatShare.getInstance()
                        if (!wxSdk.api.isWXAppInstalled) {
                            ToastHelper.postText("还未安装微信", 0)
                        } else {
                            with(wxSdk) {
                                // Sends the fixed text "hello" to the chat session scene.
                                val req = buildTextReq("hello")
                                req.scene = SendMessageToWX.Req.WXSceneSession
                                api.sendReq(req)
                            }
                        }
                    }
                    else -> {}
                }
            }
            // Runs on every tap, whatever the channel and whether or not a listener is set, so the
            // dialog closes even when nothing was sent.
            dismissSafely()
        }
        // Both spacings are converted from dp to pixels before they reach the decoration.
        viewBinding.listView.addItemDecoration(SpacingItemDecoration(AppUtils.dpToPx(12.0f), AppUtils.dpToPx(15.0f)))
        // Posted, so the runnable runs on a later pass of the view's message queue, after the
        // adapter and decoration are attached.
        viewBinding.listView.post(ScrollToTopRunnable(this))

        viewBinding.hintTitle.setOnClickListener(ShareDialogCancelListener(this))
        viewBinding.tabsRowC.setOnClickListener(ShareOptionsClickListener(this))
        // tabsRowD, tabsRowA and tabsRowB are hidden but still get listeners, so making them
        // visible is enough to enable their actions.
        viewBinding.tabsRowD.visibility = View.GONE
        viewBinding.tabsRowD.setOnClickListener(ShareDialogCloseListener(this))
        viewBinding.tabsRowA.visibility = View.GONE
        viewBinding.tabsRowA.setOnClickListener(ShareDialogHideListener(this))
        viewBinding.tabsRowB.visibility = View.GONE
        viewBinding.tabsRowB.setOnClickListener(ShareDialogDismissListener(this))
        viewBinding.topDivider.setOnClickListener(
            ShareDialogFinishListener(
                this
            )
        )
    }

    /**
     * Declares no members. Setting any instance only switches the channel click handling on.
     */
    interface ShareDialogListener {
    }
}
