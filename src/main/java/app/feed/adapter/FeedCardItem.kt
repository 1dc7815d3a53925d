/*
 * Discover-feed card that draws a tilted cover image with the poster's avatar, online dot, name,
 * sex icon, chat button and description. Size and tilt are computed once in init from the screen
 * width and the feed's ratio, then applied again on every bind so a reused holder matches this
 * item. Clicks on the cover, the user info and the chat button go to separate listener classes
 * built with this item. onExposure reports a card-show event with the model's logid and log map.
 */
package app.feed.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.feed.model.FeedItemModel
import app.display.DisplayUtils
import com.framework.module.common.media.image.loader.ImageLoader
import app.stats2.ContentEventReporter
import app.track.point.PointProxyFactory
import app.tools.cache.CacheUtil
import app.util.math.ScaleUtils
import cement.ModelViewHolder
import cement.ViewHolderFactory
import com.normelix.yo.R
import com.normelix.yo.ud.UserManager
import com.normelix.yo.ui.feed.data.FeedData
import com.mm.recorduisdk.widget.CircleImageView

/**
 * 卡片item
 *
 */
class FeedCardItem(model: FeedItemModel<FeedData>) : BaseFeedItem<FeedItemModel<FeedData>, FeedCardItem.FeedCardHolder>(model) {

    /**
     * 卡片宽度，取屏幕宽度的一半
     */
    private val imageSize = (DisplayUtils.getScreenWidth() * 0.5f).toInt()

    /**
     * 旋转角度
     */
    private var rotation = 0

    /**
     * 图片高度
     */
    private var coverHeight = 0

    init {
        // Draws one value from -6..-2 and one from 2..6, shuffles them and keeps one, so the tilt
        // is 2 to 6 degrees either way and never between -1 and 1; for example, draws of -4 and 5
        // give -4 or 5 with equal chance.
        val results = listOf(-6..-2, +2..+6).map{
            it.random()
        }.shuffled().take(1)
        rotation = results[0]
        // 封面比例
        coverHeight = ScaleUtils.ratioOf(imageSize, feedData?.ratio ?: 1.0f)
    }

    override fun bind(holder: ModelViewHolder) {
        val vh = holder as FeedCardHolder
        // Sizes the root from the precomputed cover height and the half-screen width, then resets
        // tilt and scale, because holders are reused between items.
        DisplayUtils.setViewSize(vh.getRootView(), coverHeight, imageSize)
        vh.getRootView().rotation = rotation.toFloat()
        vh.getRootView().scaleX = 1.0f
        vh.getRootView().scaleY = 1.0f
        // 图片
        feedData?.contentData?.apply {
            // An empty cover falls back to the default drawable, so a reused view does not keep
            // another card's image.
            if (CacheUtil.isNotEmpty(cover)) {
                val request = ImageLoader.load(cover)
                vh.coverImage.measuredWidth
                vh.coverImage.measuredHeight
                request.into(vh.coverImage)
            } else {
                vh.coverImage.setImageResource(R.drawable.bg_resourceview_default)
            }
            // The content click listener is attached only when contentData is present.
            vh.getRootView().setOnClickListener(FeedContentClickListener(this@FeedCardItem, this))
        }
        // ------------------------------- 初始化数据
        feedData?.userInfo?.apply {
            // 头像
            if (CacheUtil.isNotEmpty(avatarBgUrl)) {
                val request = ImageLoader.load(avatarBgUrl)
                request.placeholder = R.drawable.bg_avatar_default
                request.into(vh.avatar)
            } else {
                vh.avatar.setImageResource(R.drawable.bg_avatar_default)
            }
            vh.infoView.setOnClickListener(FeedUserClickListener(this@FeedCardItem, this))
            // 在线状态
            vh.onlineStatus.visibility = if (feedData?.onlineStatus == 1) View.VISIBLE else View.GONE
            // 昵称
            vh.nameText.text = name
            // 性别
            if (sex == "F") {
                // Only the exact value F picks this icon; any other value, null included, takes
                // the other branch.
                vh.sexIcon.setImageResource(R.drawable.ic_sex_f)
            } else {
                vh.sexIcon.setImageResource(R.drawable.ic_sex_m)
            }
            // 消息
            if (UserManager.getUserID() == userId){
                // Chat is hidden when the card's user is the signed-in user.
                vh.chatButton.visibility = View.GONE
            }else{
                vh.chatButton.visibility = View.VISIBLE
            }
            vh.chatButton.setOnClickListener(FeedChatClickListener(this@FeedCardItem))
        }
        // 文案
        vh.descText.text = feedData?.desc
    }

    override fun getType(): Int {
        return R.layout.item_feed_discover
    }

    override fun getViewHolderCreator(): ViewHolderFactory<FeedCardHolder> {
        return FeedCardHolderFactory()
    }

    override fun onExposure(context: Context, position: Int, holder: ModelViewHolder) {
        super.onExposure(context, position, holder)
        val extraParams = mutableMapOf<String, String>()
        // stamp defaults to an empty string when feedData or its mark is null; logmap entries are
        // added afterwards, so a logmap key named stamp replaces it.
        extraParams["stamp"] = feedData?.mark ?: ""
        feedModel.logmap?.apply { extraParams.putAll(this) }
        PointProxyFactory.create(ContentEventReporter::class.java).reportCardShow(extraParams, feedModel.logid)
    }

    /**
     * holder
     */
    class FeedCardHolder(itemView: View) : BaseFeedHolder(itemView) {

        /**
         * 背景
         */
        var coverImage = itemView.findViewById<ImageView>(R.id.img_bg)

        /**
         * 头像
         */
        var avatar = itemView.findViewById<CircleImageView>(R.id.img_avatar)

        /**
         * 状态
         */
        var onlineStatus = itemView.findViewById<View>(R.id.img_status)

        /**
         * 昵称
         */
        var nameText = itemView.findViewById<TextView>(R.id.tv_name)

        /**
         * 性别
         */
        var sexIcon = itemView.findViewById<ImageView>(R.id.img_sex)

        /**
         * 文案
         */
        var descText = itemView.findViewById<TextView>(R.id.desc)

        /**
         * 聊天
         */
        var chatButton = itemView.findViewById<View>(R.id.img_chat)

        /**
         * 信息区域
         */
        var infoView = itemView.findViewById<View>(R.id.view_info)

        /**
         * Looks the root up on every call rather than caching it, and bind calls this several
         * times per pass.
         */
        override fun getRootView(): View {
            return itemView.findViewById<View>(R.id.root)
        }

    }

    /**
     * holder 工厂
     */
    class FeedCardHolderFactory : ViewHolderFactory<FeedCardHolder> {
        override fun createViewHolder(view: View): FeedCardHolder {
            return FeedCardHolder(view)
        }
    }

}
