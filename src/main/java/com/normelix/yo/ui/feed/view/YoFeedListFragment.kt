/*
 * Hosts a feed tab as a staggered grid driven by FeedListPresenter through the FeedListControl
 * callbacks. initViews finds the views, sets up the list, looks up two hidden RecyclerView methods
 * by reflection and creates the presenter. It also starts a looping loading overlay on first load.
 * onLoad then starts the first fetch and attaches listeners. The presenter calls back to install
 * the adapter, toggle load-more and empty state, end refreshing and hide the overlay. The shared
 * firstLoad flag decides whether the overlay appears and whether hiding it is delayed.
 */
package com.normelix.yo.ui.feed.view

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.executor.MainThreadHandler
import cement.ExpandingModelAdapter
import cement.ItemAdapter
import cement.ModelItem
import cement.ModelViewHolder
import app.feed.adapter.LoadMoreItem
import app.feed.card.FeedAnimationRunnable
import app.feed.card.FeedListControl
import app.feed.card.FeedLoadMoreListener
import app.feed.card.FeedRefreshListener
import app.feed.card.PublishClickListener
import app.card.anim.CardAnimState
import app.card.anim.CardScaleController
import app.card.anim.ScrollSyncListener
import app.card.anim.ScrollToTopRunnable
import app.card.anim.StaggeredItemDecoration
import app.feed.list.FeedListPresenter
import app.display.DisplayUtils
import app.ui.util.StatusBarUtils
import app.video.preload.ExposureAdapterObserver
import app.video.preload.ExposureScrollListener
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.normelix.yo.R
import com.normelix.yo.view.YoRefreshView
import com.talvetra.svgaplayer.view.MomoSVGAImageView
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment
import com.mm.recorduisdk.base.recycler.LoadMoreRecyclerView
import com.mm.recorduisdk.widget.pullrefresh.MomoPullRefreshLayout
import com.mm.recorduisdk.widget.recyclerview.layoutmanager.StaggeredLayoutManagerWithSmoothScroller
import java.lang.reflect.Method

class YoFeedListFragment : BaseTabOptionFragment(), FeedListControl {

    companion object {
        /**
         * Used as scroll position 0, as the gap strategy and as the base of the footer state
         * values.
         */
        const val ZERO = 0
    }

    /**
     * Null until initViews runs; every call on it goes through ?., so calls made earlier do
     * nothing.
     */
    var dataLoader: FeedListPresenter? = null
    private var recyclerView: LoadMoreRecyclerView? = null
    private var refreshLayout: MomoPullRefreshLayout? = null
    private var publishButton: View? = null
    private var naviView: View? = null

    /**
     * Both reflective handles stay null if the lookup fails, and resetFeedState then does nothing.
     */
    private var layoutCheckMethod: Method? = null
    private var markDecorDirtyMethod: Method? = null
    @JvmField
    var loadingHelper: CardAnimState? = null

    private var loadingImage: MomoSVGAImageView? = null
    private var loadingView: View? = null
    var animContainer: FrameLayout? = null

    /**
     * Given the list in setFeedAdapter and released in onDestroy.
     */
    private val scrollTracker = CardScaleController()
    /**
     * Only permission results carrying this code trigger a reload.
     */
    private val permissionRequestCode = 0x3E9
    /**
     * Tag under which the delayed overlay hide is posted, so onDestroy can cancel it.
     */
    private val hideLoadTag = "TAG_HIDE_LOAD"
    /**
     * True until the first dismissLoading; the overlay is shown only while it is true.
     */
    private var firstLoad = true

    override fun getFragment(): Fragment = this

    override fun getLayout(): Int {
        return R.layout.fragment_feed_list
    }

    override fun initViews(contentView: View?) {
        publishButton = findViewById(R.id.tv_publish)
        naviView = findViewById(R.id.view_navi)
        loadingImage = findViewById(R.id.img_loading) as MomoSVGAImageView?
        loadingView = findViewById(R.id.view_loading)
        animContainer = findViewById(R.id.view_anim) as FrameLayout?
        refreshLayout = findViewById(R.id.ptr_swipe_refresh_layout) as MomoPullRefreshLayout?
        refreshLayout?.let { it.setRefreshView(YoRefreshView(it.context, it)) }
        recyclerView = findViewById(R.id.list) as LoadMoreRecyclerView?
        this.recyclerView?.let { list ->
            list.setVisibleThreshold(4)
            // With no item animator, adapter changes redraw at once without change animations.
            list.itemAnimator = null
            list.layoutManager = StaggeredLayoutManagerWithSmoothScroller(2, 1)
            (list.layoutManager as? StaggeredGridLayoutManager)?.setGapStrategy(ZERO)
            list.addItemDecoration(
                StaggeredItemDecoration(
                    0,
                    DisplayUtils.dip2px(60.0f),
                    DisplayUtils.dip2px(-35.0f),
                    DisplayUtils.dip2px(30.0f)
                )
            )
            val layoutManager = list.layoutManager
            // The manager was just set to a staggered subclass, so the throw is reached only if
            // that assignment changes.
            if (layoutManager is StaggeredGridLayoutManager) {
                list.setOnLoadMoreListener(FeedLoadMoreListener(this))
                list.addOnScrollListener(ExposureScrollListener())
            } else {
                throw RuntimeException("unknown layout manager")
            }
        }
        try {
            // checkForGaps and markItemDecorInsetsDirty are not public, so they are fetched by
            // declared name and made accessible; any failure is caught and leaves the handles
            // null.
            layoutCheckMethod = StaggeredGridLayoutManager::class.java.getDeclaredMethod("checkForGaps")
            layoutCheckMethod?.isAccessible = true


            markDecorDirtyMethod = RecyclerView::class.java.getDeclaredMethod("markItemDecorInsetsDirty")
            markDecorDirtyMethod?.isAccessible = true
        } catch (ignorable: Exception) {
        }
        // The presenter gets this fragment as its FeedListControl, and every callback below comes
        // from it.
        dataLoader = FeedListPresenter(this)
        // The overlay animation loops without end until refreshData stops it.
        if (firstLoad) {
            loadingView?.setVisibility(View.VISIBLE)
            loadingImage?.startSVGAAnim("main_loading.svga", ValueAnimator.INFINITE)
        }
    }

    override fun onLoad() {
        // Created here rather than in initViews, because it needs the list and animContainer that
        // initViews has already found.
        this.loadingHelper = CardAnimState(getContext(), this.recyclerView, this.animContainer)
        this.dataLoader?.loadFeed(true, true)
        // Pull-to-refresh is wired only after the first load request is issued.
        this.refreshLayout?.setOnRefreshListener(FeedRefreshListener(this))
        this.recyclerView?.setDrawLineEnabled(true)
        this.publishButton?.setOnClickListener(PublishClickListener(this))
    }

    override fun setFeedAdapter(adapter: ExpandingModelAdapter) {
        this.recyclerView?.let {
            // The exposure observer is registered before the adapter is attached, so it sees the
            // first data change.
            adapter.registerAdapterDataObserver(ExposureAdapterObserver(it))
        }
        adapter.setOnItemClickListener(object : ItemAdapter.ItemClickListener() {
            override fun onClick(itemView: View, viewHolder: ModelViewHolder, position: Int, model: ModelItem<*>) {
                // A tap on the load-more item loads only while automatic load-more is off; when it
                // is on, the tap does nothing here.
                if (LoadMoreItem::class.java.isInstance(model)) {
                    val list = this@YoFeedListFragment.recyclerView
                    if (list != null && !list.isLoadMoreEnabled) {
                        this@YoFeedListFragment.dataLoader?.loadFeed(false)
                    }
                }
            }
        })
        this.recyclerView?.setAdapter(adapter)
        // The tracker needs the list before the scroll listener and the posted runnable use it.
        // post defers ScrollToTopRunnable to the view's message queue, after this adapter change.
        this.scrollTracker.recyclerView = this.recyclerView
        this.recyclerView?.addOnScrollListener(ScrollSyncListener(this.scrollTracker))
        this.scrollTracker.recyclerView?.post(ScrollToTopRunnable(this.scrollTracker))
    }

    override fun scrollToTop() {
        // Jumps straight to the first item with no smooth scroll.
        this.recyclerView?.scrollToPosition(ZERO)
    }

    override fun setLoadMoreEnabled(enable: Boolean) {
        recyclerView?.isLoadMoreEnabled = enable
    }

    override fun resetFeedState() {
        this.recyclerView?.let { list ->
            if (layoutCheckMethod?.invoke(list.layoutManager) == true) {
                markDecorDirtyMethod?.invoke(list)
            }
        }
    }

    override fun setEmptyVisible(show: Boolean) {
        // Both branches turn off load-more and set the model state to 0; only the footer state
        // differs: 1 when shown, 2 otherwise.
        if (show) {
            this.recyclerView?.isLoadMoreEnabled = false
            this.recyclerView?.loadMoreFooter?.setFooterState(ZERO + 1)

            this.recyclerView?.loadMoreModel?.setLoadMoreState(ZERO)
        } else {
            this.recyclerView?.isLoadMoreEnabled = false
            this.recyclerView?.loadMoreFooter?.setFooterState(ZERO + 2)
            this.recyclerView?.loadMoreModel?.setLoadMoreState(ZERO)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pushes the navigation bar below the status bar. This happens only when its params are
        // MarginLayoutParams, and reassigning them makes the view lay out again.
        val layoutParams = naviView?.layoutParams
        val marginLayoutParams = if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams
        } else {
            null
        }
        marginLayoutParams?.topMargin = StatusBarUtils.getStatusBarHeight(activity)
        if (marginLayoutParams != null) naviView?.layoutParams = marginLayoutParams
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // A page-view event is recorded on every resume.
        AbstractGrowingIO.getInstance().track("yo_tab_pv")
        this.dataLoader?.let {
            // The flag is cleared before reloading, so one block leads to just one full reload.
            if (it.blockedFlag) {
                it.blockedFlag = false
                it.loadFeed(true, true)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            this.dataLoader?.loadFeed(true)
        }
    }

    override fun onDestroy() {
        this.dataLoader?.let {
            // Cancels main-thread work posted under the presenter's hashCode tag and detaches it
            // from native global events, so neither reaches it after destroy.
            MainThreadHandler.cancel(it.hashCode())
            GlobalEventManager.getInstance().removeListener(it, "native")
        }
        this.scrollTracker.recyclerView = null
        // Stops a pending FeedAnimationRunnable from running after destroy.
        MainThreadHandler.cancel(this.hideLoadTag)
        super.onDestroy()
    }

    override fun dismissLoading() {
        // The first call clears firstLoad and hides the overlay through FeedAnimationRunnable 500
        // ms later; every later call hides it at once through refreshData.
        if (firstLoad) {
            firstLoad = false
            MainThreadHandler.postDelayed(hideLoadTag, FeedAnimationRunnable(this), 500)
        } else {
            refreshData()
        }
    }

    override fun refreshData() {
        // Loads no data: it stops the looping animation and hides the loading overlay.
        loadingImage?.stopAnimCompletely()
        loadingView?.setVisibility(View.GONE)
    }

    override fun setRefreshing(refreshing: Boolean) {
        this.refreshLayout?.setRefreshing(refreshing)
    }
}
