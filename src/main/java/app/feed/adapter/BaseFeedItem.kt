/*
 * Base for feed card items: it holds the card's model, exposes the model's source as feedData, and
 * supplies empty exposure callbacks, so subclasses such as FeedCardItem override only what they
 * report. feedData reads feedModel on every access, so reassigning feedModel changes it straight
 * away.
 */
package app.feed.adapter

import android.content.Context
import app.feed.model.FeedItemModel
import cement.ModelItem
import cement.ModelViewHolder
import com.normelix.yo.ui.feed.data.FeedData
import recycler.space.ExposureCallback

/**
 * 卡片 base item
 *
 */
abstract class BaseFeedItem<M : FeedItemModel<FeedData>, VH : ModelViewHolder>(feed: M) : ModelItem<VH>(), ExposureCallback {

    /**
     * item 的数据
     */
    var feedModel: M = feed

    override fun onExposure(context: Context, position: Int, holder: ModelViewHolder) {
    }

    override fun onUnexposure(context: Context, position: Int, holder: ModelViewHolder) {
    }

    val feedData: FeedData?
        get() = feedModel.source

}
