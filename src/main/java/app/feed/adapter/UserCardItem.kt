/*
 * Describes one tilted user card in a recycler feed list and binds its FeedData user to the card's
 * views. The card's width, height and tilt angle are computed once when the item is constructed,
 * so every later bind of the same item reuses them. bind fills the avatar, background, shadow,
 * name, description, online dot and sex icon, and attaches three click listeners that each receive
 * this item and the user. onExposure reports a card-show event. onFigureClick sends a tracking
 * event and then runs a deep action.
 */
package app.feed.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.feed.model.FeedItemModel
import app.routing.GotoRequest.GotoExecutor
import com.framework.module.common.media.image.loader.ImageLoader
import app.display.DisplayUtils
import app.stats2.ContentEventReporter
import app.track.point.PointProxyFactory
import app.tools.cache.CacheUtil
import app.util.math.ScaleUtils
import cement.ModelViewHolder
import cement.ViewHolderFactory
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.normelix.yo.R
import com.normelix.yo.ui.feed.data.FeedData
import kotlin.random.Random
import org.json.JSONException
import org.json.JSONObject

/**
 * 随机卡片，用于发现页面
 */
class UserCardItem(model: FeedItemModel<FeedData>) : BaseFeedItem<FeedItemModel<FeedData>, UserCardItem.UserCardViewHolder>(model) {

    /**
     * Computed in init from viewWidth and the feed's ratio. It is passed to
     * DisplayUtils.setViewSize on every bind.
     */
    var viewHeight: Int = 0
    /**
     * Half of the screen width, truncated; for example, a 1080 px screen gives 540.
     */
    var viewWidth: Int = (DisplayUtils.getScreenWidth() * 0.5F).toInt()
    /**
     * Tilt in degrees, chosen once per item so that a card keeps the same angle when it scrolls
     * away and is rebound.
     */
    var randomAngle: Int = 0

    /**
     * Two candidates are drawn, one from -6..-2 and one from 2..6, then shuffled, and the first is
     * kept, so each sign has an even chance and zero and ±1 can never occur.
     */
    init {
        // 随机倾角：-6°到-2°或2°到6°
        val values = mutableListOf(
            (-6..-2).random(Random),
            (2..6).random(Random)
        ).also { it.shuffle() }.take(1)
        randomAngle = values[0]
        // Falls back to a ratio of 1f when feedData or its ratio is null.
        viewHeight = ScaleUtils.ratioOf(viewWidth, feedData?.ratio ?: 1f)
    }

    /**
     * Doubles as the adapter view type through getType, so all user cards share one holder pool.
     */
    val layoutId: Int = R.layout.item_user_discover

    override fun onExposure(context: Context, position: Int, holder: ModelViewHolder) {
        super.onExposure(context, position, holder)

        // The stamp is written first, so a "stamp" key inside feedModel.logmap overwrites it when
        // the maps are merged.
        val logMap: MutableMap<String, String> = mutableMapOf()
        logMap["stamp"] = feedData?.mark ?: ""
        if (null != feedModel.logmap) {
            logMap.putAll(feedModel.logmap!!)
        }
        PointProxyFactory.create(ContentEventReporter::class.java).reportCardShow(logMap, feedModel.logid)
    }

    /**
     * When userInfo is null, only the size, rotation and scale are applied, and the image, text
     * and listener fields keep whatever the recycled holder last showed.
     */
    override fun bind(holder: ModelViewHolder) {
        holder as UserCardViewHolder

        DisplayUtils.setViewSize(holder.itemView, viewHeight, viewWidth)
        // Rotation is reapplied on each bind because holders are shared between items with
        // different angles.
        holder.getRootView().rotation = randomAngle.toFloat()
        //重置View，避免View复用
        holder.getRootView().scaleX = 1.0f
        holder.getRootView().scaleY = 1.0f

        val userInfo = feedData?.userInfo
        if (userInfo != null) {
            // An empty URL clears the bitmap and shows the default avatar as the view background,
            // so a reused holder does not show another user's face.
            if (CacheUtil.isNotEmpty(userInfo.avatarUrl)) {
                val request = ImageLoader.load(userInfo.avatarUrl)
                request.placeholder = R.drawable.bg_avatar_default
                request.into(holder.avatarView)
            } else {
                holder.avatarView.setImageBitmap(null)
                holder.avatarView.setBackgroundResource(R.drawable.bg_avatar_default)
            }

            // With no background image the bitmap is cleared rather than left from the previous
            // binding; the shadow image below follows the same rule.
            if (CacheUtil.isNotEmpty(userInfo.avatarBgImage)) {
                ImageLoader.load(userInfo.avatarBgImage).into(holder.backgroundImage)
            } else {
                holder.backgroundImage.setImageBitmap(null)
            }

            if (CacheUtil.isNotEmpty(userInfo.avatarShadow)) {
                ImageLoader.load(userInfo.avatarShadow).into(holder.bottomImage)
            } else {
                holder.bottomImage.setImageBitmap(null)
            }
            holder.nameText.text = userInfo.name
            // A null description or feedData becomes an empty string so that the previous text is
            // replaced.
            holder.descText.text = feedData?.desc ?: ""
            //在线状态
            if (feedData?.onlineStatus == 1) {
                // Only the value 1 shows the status view; any other value, or null feedData, hides
                // it with GONE.
                holder.statusView.visibility = View.VISIBLE
            } else {
                holder.statusView.visibility = View.GONE
            }
            //性别
            if (userInfo.sex == "F") {
                // Only the exact string "F" selects this icon; every other value, null included,
                // falls through to ic_sex_m.
                holder.sexIcon.setImageResource(R.drawable.ic_sex_f)
            } else {
                holder.sexIcon.setImageResource(R.drawable.ic_sex_m)
            }

            // New listeners are created on every bind and replace the earlier ones, so each click
            // acts on the item bound most recently.
            holder.getRootView().setOnClickListener(
                FeedUserProfileClickListener(
                    this,
                    userInfo
                )
            )
            holder.descRightText.setOnClickListener(
                FeedUserAvatarClickListener(
                    this,
                    userInfo
                )
            )
            holder.descLeftText.setOnClickListener(
                FeedUserActionClickListener(
                    this,
                    userInfo
                )
            )
        }
    }

    /**
     * The layout resource id is returned as the view type, which pairs this item with
     * UserCardViewHolderFactory.
     */
    override fun getType(): Int {
        return layoutId
    }

    override fun getViewHolderCreator(): ViewHolderFactory<UserCardViewHolder> {
        return UserCardViewHolderFactory()
    }

    fun hasMark(): Boolean {
        // True only when feedData is present and its mark is non-empty by CacheUtil's test.
        return CacheUtil.isNotEmpty(feedData?.mark)
    }

    fun onFigureClick(context: Context, deepAction: String) {
        // A fast repeat click returns before both the tracking event and the navigation.
        if (DisplayUtils.isFastClick()) {
            return
        }
        //埋点
        val logMap = mutableMapOf<String, String>()
        // An absent user or id is sent as an empty string.
        logMap["remote_id"] = feedData?.userInfo?.userId ?: "" //事件发生时的人的id
        try {
            val obj = JSONObject()
            for (key: String? in logMap.keys) {
                if (key != null) {
                    obj.put(key, logMap[key])
                }
            }
            // The event is sent even when deepAction is empty; only the navigation below depends
            // on it.
            AbstractGrowingIO.getInstance().track("yo_tab_click_figure", obj)
        } catch (e: JSONException) {
            e.message!!
        }

        if (CacheUtil.isNotEmpty(deepAction)) {
            // Navigation runs through GotoExecutor with the caller's context.
            GotoExecutor(deepAction, context).execute()
        }
    }

    class UserCardViewHolderFactory : ViewHolderFactory<UserCardViewHolder> {
        override fun createViewHolder(view: View): UserCardViewHolder {
            return UserCardViewHolder(view)
        }
    }

    /**
     * Child views are looked up once at construction and cached in fields, while the root is
     * looked up on each getRootView call.
     */
    class UserCardViewHolder(itemView: View) : BaseFeedHolder(itemView) {
        val backgroundImage: ImageView = itemView.findViewById(R.id.img_bg)
        val nameText: TextView = itemView.findViewById(R.id.tv_name)
        val descText: TextView = itemView.findViewById(R.id.desc)
        val sexIcon: ImageView = itemView.findViewById(R.id.img_sex)
        val infoView: View = itemView.findViewById(R.id.view_info)
        val descLeftText: TextView = itemView.findViewById(R.id.tv_desc_left)
        val descRightText: TextView = itemView.findViewById(R.id.tv_desc_right)
        val descLeftView: View = itemView.findViewById(R.id.desc_left)
        val descRightView: View = itemView.findViewById(R.id.desc_right)
        val avatarView: ImageView = itemView.findViewById(R.id.view_avatar)
        val statusView: View = itemView.findViewById(R.id.img_status)
        val bottomImage: ImageView = itemView.findViewById(R.id.img_bottom)

        override fun getRootView(): View {
            // bind calls this several times per binding, and each call repeats the findViewById
            // lookup.
            return itemView.findViewById(R.id.root)
        }
    }
}
