/*
 * Drives a paged feed list by connecting a FeedListControl view, an ExpandingModelAdapter and a
 * FeedViewModel. A refresh goes through loadFeed, which gates on location permission, then
 * requestFeeds, which starts a location request and sends the page query once location ends or
 * fails. The success callback turns each returned entry into a card item by theme and either
 * replaces the list or inserts before an anchor, then rebuilds the footer and empty state. The
 * presenter keeps shared state in offset, feedList, the adapter and a single emptyState item,
 * whose text is switched between failure, no-data and location prompts. In init it registers for
 * global events, so publish and blacklist events can reach it.
 */
package app.feed.list

import android.Manifest
import androidx.lifecycle.ViewModelProvider
import app.executor.MainThreadHandler
import app.feed.adapter.BaseFeedItem
import app.feed.adapter.EmptyStateItem
import app.feed.adapter.FeedCardItem
import app.feed.adapter.FooterItem
import app.feed.adapter.LoadMoreItem
import app.feed.adapter.UserCardItem
import app.feed.card.FeedListControl
import app.feed.viewmodel.ActionCallback
import app.feed.viewmodel.FeedViewModel
import app.feed.viewmodel.FeedDataCallback
import app.feed.viewmodel.FetchFeedData
import app.location.client.LocationClient
import app.media.LocationPermissionHelper
import app.permission.PermissionUtils
import app.display.DisplayUtils
import app.storage.kv.KvFacade
import app.tools.cache.CacheUtil
import cement.ExpandingModelAdapter
import com.galravan.mdlog.MDLog
import com.normelix.yo.R
import com.normelix.yo.ui.feed.data.FeedData
import com.normelix.yo.ui.feed.data.FeedItemData
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import recycler.space.SpaceItem

class FeedListPresenter(mView: FeedListControl) : GlobalEventManager.EventListener {

    /**拉取动态流的起始索引*/
    var offset: Int = 0
    /**
     * Read when the page query is built inside the request lambda, so whatever value is set when
     * location finishes is what gets sent.
     */
    @JvmField
    var latitude: Double = 0.0
    @JvmField
    var longitude: Double = 0.0
    /**
     * Storage key for whether the user refused location permission; loadFeed writes it after each
     * permission result.
     */
    val refusedPermissionKey = "KEY_HAS_REFUSED_LOCATION_PERMISSION"
    var view: FeedListControl = mView
    var adapter: ExpandingModelAdapter = ExpandingModelAdapter()

    /**
     * Resolved on first use against the view's fragment, so the fragment must already exist when a
     * request is first made.
     */
    val viewModel: FeedViewModel by lazy {
        ViewModelProvider(view.getFragment()).get(FeedViewModel::class.java)
    }
    /**
     * Raw page entries in arrival order; its size is sent as the total parameter.
     */
    val feedList = mutableListOf<FeedItemData>()
    val pageSize = 20

    /**
     * Only one instance exists, and its title, image and button are changed in place; its button
     * runs a refresh without the gesture permission check.
     */
    var emptyState = EmptyStateItem(
        "网络连接失败", R.drawable.ic_empty_yo, "重新加载"
    ) {
        loadFeed(true)
    }

    init {
        //添加加载更多
        val loadMoreItem = LoadMoreItem(DisplayUtils.dip2px(200f))
        //加载更多
        adapter.loadMoreModel = loadMoreItem
        //空状态
        val oldEmpty = adapter.stateModel
        // The adapter's existing state model is swapped out only when it differs, so the adapter
        // ends up with exactly this emptyState.
        if (oldEmpty != emptyState) {
            adapter.removeModel(oldEmpty)
            adapter.stateModel = emptyState
        }

        //添加头部间距
        val spaceItem = SpaceItem(DisplayUtils.dip2px(30f))
        // The header id guard keeps the 30dp spacer from being added twice.
        if (!adapter.headerStore.hasId(spaceItem.id)) {
            adapter.addModel(adapter.headerStore.size(), spaceItem)
            adapter.headerStore.put(spaceItem.id, spaceItem)
        }

        view.setFeedAdapter(adapter)

        //全局广播
        GlobalEventManager.getInstance().register(this, "native")
    }

    /**
     * 加载动态列表
     * @param isRefresh 是否刷新
     * @param needGesture 是否需要手势触发
     * @param feedId 刷新时携带的动态id
     */
    fun loadFeed(isRefresh: Boolean, needGesture: Boolean = false, feedId: String = "") {
        // A non-refresh call skips every permission step and ignores feedId.
        if (isRefresh) {
            if (needGesture) {
                //手势触发刷新时先校验定位权限
                val context = view.getFragment().context
                // A missing context counts as no permission, which shows the location prompt and
                // skips the request.
                if (!(context != null && PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION))) {
                    //校验失败
                    showLocationPrompt()
                    return
                }
            }
            //请求定位权限
            LocationPermissionHelper.requestLocationPermission(
                view.getFragment(),
                // 是否已点击过不再提示
                dontAsk = needGesture && KvFacade.getBooleanIfEnabled(refusedPermissionKey, false)
            ) {
                // A grant starts the refresh and clears the refusal flag; a denial shows the
                // prompt and sets the flag, which in turn sets dontAsk on the next gesture
                // refresh.
                if (it) {
                    //手动刷新
                    FeedListPresenter@ this.requestFeeds(true, feedId)
                    //记录未拒绝定位权限
                    KvFacade.putValueIfEnabled(refusedPermissionKey, false)
                } else {
                    //定位授权失败
                    showLocationPrompt()
                    //记录已拒绝定位权限
                    KvFacade.putValueIfEnabled(refusedPermissionKey, true)
                }
            }
        } else {
            requestFeeds(false, "")
        }
    }

    /**请求动态列表*/
    fun requestFeeds(isRefreshing: Boolean, feedId: String) {
        val params = mutableMapOf<String, String>()
        if (isRefreshing) {
            view.setRefreshing(true)
            // Paging restarts at 0 on refresh; the total parameter still carries the old list
            // size, because feedList is cleared only in the success callback.
            offset = 0
        }
        params["index"] = offset.toString()
        params["count"] = pageSize.toString()
        params["total"] = feedList.size.toString()
        if (CacheUtil.isNotEmpty(feedId)) {
            params["feedId"] = feedId
        }
        // The coordinates are added here rather than above, so the values present when location
        // completes are the ones sent.
        val call: (isSuccess: Boolean) -> Unit = {
            params["lat"] = latitude.toString()
            params["lng"] = longitude.toString()
            viewModel.launchApi(
                false,
                FetchFeedData(params),
                FeedDataCallback {
                    view.setRefreshing(false)
                    view.setEmptyVisible(true)
                    // The offset advances by the server's total when it is positive and by
                    // pageSize otherwise; for example, 0 becomes 15 for a total of 15, or 20 for a
                    // total of 0. A failure leaves it unchanged.
                    if (it.total > 0) {
                        offset += it.total
                    } else {
                        offset += pageSize
                    }

                    if (isRefreshing) {
                        //重置模型索引
                        adapter.clearModels()
                        feedList.clear()
                        //视图滚动到第一项
                        MainThreadHandler.postDelayed(hashCode(), ScrollToTopRunnable(this), 200)
                    } else {
                        view.refreshData()
                    }

                    //判断是否显示加载更多
                    adapter.updateLoadMore(it.remain == 1)

                    feedList.addAll(it.lists)
                    //列表适配，根据theme调用实现类
                    val dataList = it.lists.mapNotNull { item ->
                        item?.let {
                            // Theme 1 becomes a feed card and theme 2 a user card; null entries
                            // and any other theme are dropped, although feedList above still holds
                            // them.
                            return@mapNotNull when (it.theme) {
                                1 -> {
                                    FeedCardItem(it)
                                }
                                2 -> {
                                    UserCardItem(it)
                                }
                                else -> null
                            }
                        }
                    }.filterIsInstance<BaseFeedItem<*, *>>()
                    if (isRefreshing) {
                        adapter.setModels(dataList)
                    } else {
                        //是否开启加载
                        val isLoadMoreEnable = adapter.isLoadMoreEnabled
                        // This reapplies the adapter's current load-more state before the new
                        // items are wrapped.
                        adapter.updateLoadMore(isLoadMoreEnable)
                        adapter.wrapList(dataList)
                        val anchorModel =
                            if (adapter.isLoadMoreEnabled) adapter.loadMoreModel else adapter.modelStore.lastModel()
                        if (anchorModel == null) {
                            //没有锚点直接添加
                            adapter.appendModels(dataList)
                        } else {
                            //锚点前插入
                            val anchorModelIndex = adapter.items.indexOf(anchorModel)
                            // When the anchor is not present in items, nothing is inserted into
                            // the visible list, but allModels still gains the items below.
                            if (anchorModelIndex != -1) {
                                adapter.items.addAll(anchorModelIndex, dataList)
                                adapter.notifyItemRangeInserted(anchorModelIndex, dataList.size)
                            }
                        }
                        //记录全部数据模型
                        adapter.allModels.addAll(dataList)
                        //通知视图更新
                        adapter.notifyDataChanged()
                    }
                    // Every success resets the empty state to the no-data text and the default
                    // image, undoing an earlier failure or location prompt.
                    updateEmptyState("暂无数据")
                    //移除之前添加的footer
                    for (model in adapter.modelStore.modelList()) {
                        // Each model still registered in modelStore is removed from the adapter
                        // and then dropped from the store's map and id list under a lock on the
                        // store, so the footer check below starts from an empty store.
                        if (!adapter.modelStore.hasId(model.id)) {
                            continue
                        }
                        adapter.removeModel(model)
                        val store = adapter.modelStore
                        val modelId = model.id
                        synchronized(store) {
                            if (store.hasId(modelId)) {
                                store.modelMap.remove(modelId)
                                store.ids.remove(modelId)
                            }
                        }
                    }
                    //动态界面加个footer
                    if (adapter.allModels.isNotEmpty()) {
                        // A 190dp footer is appended at the end only when there is content and no
                        // load-more row.
                        if (!adapter.isLoadMoreEnabled) {
                            val footerItem = FooterItem(DisplayUtils.dip2px(190f))
                            if (!adapter.modelStore.hasId(footerItem.id)) {
                                adapter.addModel(adapter.itemCount, footerItem)
                                adapter.modelStore.put(footerItem.id, footerItem)
                            }
                        }
                    }

                },
                ActionCallback {
                    // On failure the empty view is hidden, the failure title is set, and load more
                    // is disabled until a later success re-enables it.
                    view.setRefreshing(false)
                    view.setEmptyVisible(false)
                    updateEmptyState("网络连接失败")
                    view.setLoadMoreEnabled(false)
                    view.refreshData()
                },
                true
            )
        }

        try {
            LocationClient.startRequest(2, LocationResultListener(this, call))
        } catch (ignored: Exception) {
            MDLog.printErrStackTrace("Cosmos-Base", ignored)
            //定位失败时直接拉取
            call(false)
        }
    }

    /**
     * The image and button are reset together with the title because showLocationPrompt changes
     * all three.
     */
    private fun updateEmptyState(title: String) {
        emptyState.title = title
        emptyState.imageRes = R.drawable.ic_empty_yo
        emptyState.buttonText = "重新加载"
        adapter.notifyDataChanged()
    }

    /**
     * The list and raw entries are cleared and load more is disabled, but offset is kept; the next
     * refresh resets it.
     */
    fun showLocationPrompt() {
        //动态、发现空布局 用：“开启定位，小yo将为你找到更多志同道合的朋友哦”做下提示。
        //重置模型索引
        adapter.clearModels()
        feedList.clear()

        emptyState.title = "开启定位，小yo将为你找到更多志同道合的朋友哦"
        emptyState.imageRes = R.drawable.ic_no_location
        emptyState.buttonText = "去开启"

        adapter.notifyDataChanged()
        view.setRefreshing(false)
        view.refreshData()
        view.setLoadMoreEnabled(false)
    }

    override fun onGlobalEventReceived(event: GlobalEventManager.Event) {
        if (event.name == "FEED_PUBLISH_SUCCESS") {
            //发布动态成功，刷新动态
            val feedId = event.message["feedId"]?.toString() ?: ""
            if (CacheUtil.isNotEmpty(feedId)) {
                // A publish event takes the gesture path, so without location permission it shows
                // the prompt instead of refreshing.
                loadFeed(true, true, event.message["feedId"].toString())
            }
        }else if (event.name == "ADD_BLACK_LIST") {
            //拉黑类型事件，接收userId
            val userId = event.message["userId"]?.toString() ?: ""
            if (CacheUtil.isNotEmpty(userId)) {
                // Only BaseFeedItem models whose source is present are checked against the blocked
                // userId.
                for (model in adapter.allModels) {
                    if (model !is BaseFeedItem<*, *>) continue
                    //匹配对方userId属性
                    if (model.feedModel.source != null) {
                        val source = model.feedModel.source as FeedData
                        if (source.userInfo?.userId == userId) {
                            blockedFlag = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Set to true by the blacklist event when any loaded item belongs to the blocked user; nothing
     * shown resets it.
     */
    var blockedFlag = false
}
