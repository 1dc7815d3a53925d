package com.normelix.yo.share.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.media.util.AppUtils
import app.toast.ToastHelper
import com.normelix.yo.R
import com.normelix.yo.databinding.FragmentDialogShareBinding
import com.normelix.yo.dialog.dismissSafely
import com.normelix.yo.share.DouyinChannel
import com.normelix.yo.share.KuaishouChannel
import com.normelix.yo.share.MomentsChannel
import com.normelix.yo.share.QQChannel
import com.normelix.yo.share.QZoneChannel
import app.share.ShareModel
import com.normelix.yo.share.WeChatChannel
import app.share.WeChatShare
import com.normelix.yo.share.WeiboChannel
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

/**
 * Half-height share sheet. Set showControls, both labels and listener before the views are built,
 * because initViews reads them only once.
 */
class ShareDialog : BaseAnimDialogFragment<FragmentDialogShareBinding>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    var visibleLabel = "谁可以看"
    var shareLabel = "分享给朋友"
    // shows the share channel list, its divider and the save button
    var showControls = true
    var listener: ShareDialogListener? = null

    override fun getTheme(): Int {
        return R.style.fragment_dialog_style_HalfDialog
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDialogShareBinding {
        return FragmentDialogShareBinding.inflate(inflater, container, false)
    }

    /**
     * Set here rather than at creation because the dialog object exists by onStart; back press and
     * outside taps both dismiss.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun initViews() {
        // With showControls false, the list, the divider and the save button all go; the two
        // labels still show.
        viewBinding.rvShare.visibility = if (showControls) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewBinding.splitLine1.visibility = if (showControls) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewBinding.btnSave.visibility = if (showControls) {
            View.VISIBLE
        } else {
            View.GONE
        }

        viewBinding.tvVisible.text = visibleLabel
        viewBinding.tvShareTitle.text = shareLabel

        viewBinding.rvShare.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A channel click acts only when listener is non-null, and only QQ and WeChat are handled.
        // Every click still closes the dialog.
        viewBinding.rvShare.adapter = ShareAdapter(
            listOf(
                ShareModel("https://static.example/s1/u/ehbehgfg/share_friend_circle.png", "朋友圈", MomentsChannel()),
                ShareModel("https://static.example/s1/u/ehbehgfg/share_wechat.png", "微信", WeChatChannel()),
                ShareModel("https://static.example/s1/u/ehbehgfg/share_qq_zone.png", "QQ空间", QZoneChannel()),
                ShareModel("https://static.example/s1/u/ehbehgfg/share_qq.png", "QQ", QQChannel()),
                ShareModel("https://static.example/s1/u/ehbehgfg/share_tiktok.png", "抖音", DouyinChannel()),
                ShareModel("https://static.example/s1/u/ehbehgfg/share_fast_show.png", "快手", KuaishouChannel()),
                ShareModel("https://static.example/s1/u/ehbehgfg/share_sina_weibo.png", "微博", WeiboChannel())
            )
        ) { data, _ ->
            listener?.let {
                // share action
                when (data.channelType) {
                    is QQChannel -> {
                        ToastHelper.postText("share to qq", 0)
                    }
                    is WeChatChannel -> {
                        val wxSdk = WeChatShare.getInstance()
                        // If WeChat is missing, only a toast appears and no request is sent.
                        if (!wxSdk.api.isWXAppInstalled) {
                            ToastHelper.postText("还未安装微信", 0)
                        } else {
                            with(wxSdk) {
                                val req = buildTextReq("hello")
                                // WXSceneSession targets a chat, not Moments.
                                req.scene = SendMessageToWX.Req.WXSceneSession
                                api.sendReq(req)
                            }
                        }
                    }
                }
            }
            dismissSafely(this)
        }
        // Spacing is given in dp and converted to pixels for the screen density.
        viewBinding.rvShare.addItemDecoration(SpacingItemDecoration(AppUtils.dpToPx(12.0f), AppUtils.dpToPx(15.0f)))
        // Posted so the scroll runs after the list has been laid out.
        viewBinding.rvShare.post(ScrollToTopRunnable(this))

        viewBinding.tvCancel.setOnClickListener(ShareDialogCancelListener(this))
        viewBinding.btnSave.setOnClickListener(ShareOptionsClickListener(this))
        // These buttons are hidden, but their listeners are still attached.
        viewBinding.btnVisible.visibility = View.GONE
        viewBinding.btnVisible.setOnClickListener(ShareDialogCloseListener(this))
        viewBinding.btnDel.visibility = View.GONE
        viewBinding.btnDel.setOnClickListener(ShareDialogHideListener(this))
        viewBinding.btnMore.visibility = View.GONE
        viewBinding.btnMore.setOnClickListener(ShareDialogDismissListener(this))
        viewBinding.emptyView.setOnClickListener(
            ShareDialogFinishListener(
                this
            )
        )
    }

    interface ShareDialogListener {
    }
}
