/*
 * Shows one block of a bookstore channel as a paged list with pull-to-refresh, a loading/error
 * tips view, and show and click analytics. newInstance packs the channel, block, level and trace
 * into arguments, which onCreate reads back. loadData resets paging and asks the presenter, which
 * is assigned from outside, for page 1; load-more calls requestData for the current page. Results
 * return through onDataLoaded, onDataLoadFailed and onLoadComplete, and each of these ignores
 * responses for another block. A shared map of item ids that were on screen at the last idle
 * scroll lets findVisibleItem report each item once per appearance.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.ui.listlevelpage.AssembleLevelPageActivity
import com.evveza.adreader.util.AppHelper
import com.evveza.adreader.util.ResourceUtils
import com.evveza.adreader.view.AppRefreshHeaderView
import com.evveza.adreader.view.ToastHelper
import com.evveza.common.ClickUtil
import com.evveza.common.base.BasePageFragment
import com.evveza.common.util.Util
import imageloader.ImageLoadUtil
import kotlin.math.min

open class BookStoreAssembleFragment2 : BasePageFragment() {
    companion object {
        // 创建方法
        fun newInstance(
            channelId: Int,
            trace: String,
            level: Int,
            blockId: Int,
        ): BookStoreAssembleFragment2 {
            val fragment = BookStoreAssembleFragment2()
            val args = Bundle()
            // These four keys must match the ones read in onCreate, because a key that does not
            // match falls back to the default value there.
            args.putString("PAGE_TRACE", trace)
            args.putInt("PAGE_CHANNEL_ID", channelId)
            args.putInt("PAGE_LEVEL", level)
            args.putInt("PAGE_BLOCK_ID", blockId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The adapter is built on first access and kept for the life of the fragment instance, so
     * reloads replace its data rather than the adapter itself.
     */
    private val adapter by lazy { createAdapter() }
    private var recyclerView: RecyclerView? = null
    private var tipsView: View? = null
    private var loadingText: TextView? = null
    private var loadingImage: ImageView? = null
    /**
     * The presenter stays null until something outside assigns it, and until then every data
     * request is skipped without any error.
     */
    var presenter: AssembleContract.AssemblePresenter? = null
    /**
     * Only onLazyLoad reads this flag, and nothing in this class sets it.
     */
    var visibleToUser: Boolean = false
    var channelId: Int = 0
    var blockId: Int = 0
    var level: Int = 0

    private fun createAdapter(): AssembleAdapter {
        return AssembleAdapter()
    }

    private var trace: String? = null
    private var rootView: View? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var lastRefreshTime: Long = 0L
    /**
     * This flag is true until the first loadData call. After that, only forced loads get past the
     * guard in loadData.
     */
    private var needsLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            trace = it.getString("PAGE_TRACE", "")
            channelId = it.getInt("PAGE_CHANNEL_ID")
            // A missing level defaults to 1. A missing channel or block id leaves 0, and a 0 id
            // suppresses the block show event in onLazyLoad.
            level = it.getInt("PAGE_LEVEL", 1)
            blockId = it.getInt("PAGE_BLOCK_ID", 0)
            // The raw trace is replaced by an event key built from it, the page key and the
            // channel, so later click URLs carry this page's context.
            trace = BiLogEngine.getInstance().buildEventKey(trace, "33-15-1", "$channelId")
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is inflated without a parent, so the layout root's own layout parameters are
        // not applied. The lint suppression covers this.
        rootView = inflater.inflate(R.layout.fragment_book_store_assemble, null)
        return rootView
    }

    override fun onLazyLoad() {
        // The block show event is logged only when both ids are non-zero and the host has marked
        // the fragment visible.
        if (blockId != 0 && channelId != 0 && visibleToUser) {
            val ems: MutableMap<String, String> = HashMap()
            ems["plv"] = level.toString()
            ems["channelId"] = channelId.toString()
            ems["blockId"] = blockId.toString()
            BiLogEngine.getInstance().trackEvent(
                "33-15-1", "show", BiLogEngine.getInstance().buildExtraParams(
                    blockId, "33",
                    ems
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView?.apply {
            val refreshLayout: SmartRefreshLayout =
                this.findViewById<SmartRefreshLayout>(R.id.book_store_refreshLayout)!!
            refreshLayout.setRefreshHeader(AppRefreshHeaderView(activity, 0))
            // Pull-to-refresh forces a reload from page 1. The spinner is stopped later by
            // onDataLoaded, onDataLoadFailed or onLoadError.
            refreshLayout.setOnRefreshListener {
                lastRefreshTime = SystemClock.currentThreadTimeMillis()
                loadData(true)
            }
            this@BookStoreAssembleFragment2.refreshLayout = refreshLayout

            loadingText = this.findViewById<TextView>(R.id.loading_tv)
            loadingImage = this.findViewById<ImageView>(R.id.loading_img)

            ImageLoadUtil.loadGifResource(
                this@BookStoreAssembleFragment2.context, R.drawable.page_loading, loadingImage
            )
            // The loading GIF is bound once here and then hidden until a load shows it.
            loadingImage?.visibility = View.GONE

            val tipsView: View = this.findViewById<View>(R.id.tips_v)!!
            // In the error state the tips view acts as a retry button that forces a fresh
            // first-page load.
            tipsView.setOnClickListener {
                loadingImage?.visibility = View.VISIBLE
                this@BookStoreAssembleFragment2.tipsView?.visibility = View.GONE
                loadData(true)
            }
            tipsView.setBackgroundColor(Color.TRANSPARENT)
            this@BookStoreAssembleFragment2.tipsView = tipsView

            val recyclerView: RecyclerView = this.findViewById<RecyclerView>(R.id.book_store_item_recyclerview)!!

            recyclerView.setHasFixedSize(true)
            // Turning off change animations stops items from cross-fading when they update in
            // place. The cast expects the default animator type.
            recyclerView.itemAnimator?.let {
                (it as DefaultItemAnimator).setSupportsChangeAnimations(false)
            }
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Exposure is checked only once scrolling stops, so items that only fly past
                    // during a fling are not reported.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        findVisibleItem()
                    }
                }
            })
            adapter.setOnItemClickListener { _, _, position ->
                val bean = adapter.data[position]
                // Logging the click also builds the referral string that is handed to the opened
                // page.
                val result = reportItemEvent(true, bean)
                this@BookStoreAssembleFragment2.openItem(bean, result)
            }
            recyclerView.adapter = adapter
            setupLoadMore()
            this@BookStoreAssembleFragment2.recyclerView = recyclerView
        }
    }

    /**
     * This is the next page to request. A value of 1 means the next result replaces the list, and
     * any higher value means it is appended.
     */
    private var page = 1
    /**
     * The map holds the ids, as strings, of the items that were visible at the last exposure
     * check.
     */
    private val exposedIds = HashMap<String, Any>()

    /**
     * This logs a click or a show event with the item id as rankId. Only clicks build a referral
     * URL from the trace, and shows return an empty string.
     */
    private fun reportItemEvent(isClick: Boolean, item: AssembleItemBean): String {
        val em = HashMap<String, String>()
        em["plv"] = level.toString()
        em["channelId"] = channelId.toString()
        em["blockId"] = blockId.toString()
        em["rankId"] = item.id.toString()
        BiLogEngine.getInstance().trackEvent(
            "33-15-2", if (isClick) "click" else "show", BiLogEngine.getInstance().buildExtraParams(
                item.id, "33",
                em
            )
        )
        val refer = if (isClick) {
            BiLogEngine.getInstance().buildUrl(trace, "33-15-2", "${item.id}", em)
        } else {
            ""
        }
        return refer
    }

    /**
     * The method rebuilds exposedIds from the visible range and reports only ids that were absent
     * last time. For example, if {5,6,7} were stored and ids 6,7,8 are now visible, only 8 is
     * reported and the map becomes {6,7,8}. An item that scrolls away and back is reported again.
     */
    private fun findVisibleItem() {
        if (recyclerView == null || recyclerView?.layoutManager == null
            || adapter.data.size == 0
        ) {
            return
        }
        var firstVisibleItem = 0
        var lastVisibleItem = 0
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        }
        if (firstVisibleItem == -1 || lastVisibleItem == -1) {
            return
        }
        val previousIds = HashMap<String, Any>()
        previousIds.putAll(exposedIds)
        exposedIds.clear()
        // The last position is inclusive, so it becomes an exclusive bound and is capped by the
        // data size. For example, with positions 3 to 7 visible and 6 items, the loop visits 3 to
        // 5.
        lastVisibleItem++
        val itemCount = min(lastVisibleItem, adapter.data.size)
        for (i in firstVisibleItem until itemCount) {
            val item: AssembleItemBean = adapter.getItem(i)
            exposedIds[item.id.toString()] = item.id.toString()
            if (!previousIds.containsKey(item.id.toString())) {
                reportItemEvent(false, item)
            }
        }
    }

    private fun openItem(item: AssembleItemBean, refer: String) {
        // Taps that ClickUtil treats as a fast double click are dropped, so a page is not opened
        // twice.
        if (ClickUtil.isFastDoubleClick(99)) {
            return
        }
        // Items of types 10 and 12 open a banner list through an internal deep link. Every other
        // type opens the assemble level page.
        if (item.type == 10 || item.type == 12) {
            val link = "evveza://bookStore/v4/section/bannerList/${item.id}"
            AppHelper.handleDeepLinkInternal(activity, link, item.displayName, refer, level)
        } else {
            AssembleLevelPageActivity.startAssemble(
                activity, item.id, item.displayName,
                refer, ""
            )
        }
    }

    /**
     * This handles the offline case in loadData. The error state replaces the list only when
     * nothing is loaded, so content that is already shown stays visible.
     */
    private fun onLoadError() {
        ToastHelper.showToastFromRes(context, R.string.http_error, Toast.LENGTH_SHORT)
        refreshLayout?.finishRefresh()
        if (adapter.data.size == 0) {
            showErrorState(false)
        }
    }

    /**
     * An empty flag of true shows the no-content text and image, and false shows the reload text
     * with the no-network image. The list is hidden and the tips view becomes the retry target.
     */
    private fun showErrorState(empty: Boolean) {
        tipsView?.visibility = View.VISIBLE
        loadingImage?.visibility = View.GONE
        loadingText?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
        loadingText?.setText(if (empty) R.string.error_no_content else R.string.error_reload)
        val assetsId = if (empty) {
            R.drawable.error_no_content
        } else {
            R.drawable.error_no_network
        }
        val drawable: Drawable? = ResourceUtils.getDrawableWithContext(
            EvveZaApplication.getContext(), assetsId
        )
        if (drawable != null) {
            loadingText?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
        }
    }

    /**
     * This is the load-more path, so page is not reset. When offline, the load-more footer is
     * marked failed after 800 ms so the user can retry.
     */
    fun requestData() {
        if (!Util.Network.isConnected()) {
            recyclerView?.postDelayed({
                adapter.loadMoreModule.loadMoreFail()
            }, 800)
        } else {
            presenter?.onItemSelected(this.channelId, this.blockId, page)
        }
    }

    open fun setupLoadMore() {
        adapter.loadMoreModule.loadMoreView = DefaultLoadMoreView()
        adapter.loadMoreModule.setOnLoadMoreListener { this.requestData() }
        adapter.loadMoreModule.isAutoLoadMore = true
        // Auto load-more starts when the list is within two items of its end, and it also runs
        // when the first page does not fill the screen.
        adapter.loadMoreModule.preLoadNumber = 2
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
    }

    fun loadData(force: Boolean) {
        // Non-forced calls run only once, while forced calls always reload.
        if (!force && !needsLoad) {
            return
        }
        needsLoad = false
        // The offline error appears after 400 ms. Because needsLoad is already false, only a
        // refresh or a tap on the tips view tries again.
        if (!Util.Network.isConnected()) {
            recyclerView?.postDelayed({
                onLoadError()
            }, 400)
        } else {
            // The load starts again at page 1, with the tips view showing the spinner as the
            // loading state.
            page = 1
            tipsView?.visibility = View.VISIBLE
            loadingText?.visibility = View.GONE
            loadingImage?.visibility = View.VISIBLE
            adapter.loadMoreModule.isEnableLoadMore = true
            presenter?.onItemSelected(this.channelId, this.blockId, page)
        }
    }

    /**
     * The loading state and refresh spinner are cleared before the block check, so a response for
     * another block still stops the loading UI.
     */
    fun onDataLoaded(blockId: Int, items: List<AssembleItemBean>) {
        if (loadingImage?.visibility == View.VISIBLE) {
            loadingImage?.visibility = View.GONE
        }
        recyclerView?.visibility = View.VISIBLE
        refreshLayout?.visibility = View.VISIBLE
        tipsView?.visibility = View.GONE
        loadingText?.visibility = View.GONE
        adapter.loadMoreModule.isEnableLoadMore = true
        refreshLayout?.finishRefresh()
        if (this.blockId != blockId) {
            return
        }
        // An empty first page shows the no-content state, while an empty later page ends
        // load-more.
        if (items.isEmpty()) {
            if (page == 1) {
                refreshLayout?.visibility = View.GONE
                showErrorState(true)
            } else {
                adapter.loadMoreModule.loadMoreEnd(false)
            }
        } else {
            if (page == 1) {
                // The first page replaces the list. The exposure check is delayed 150 ms so it
                // runs after the new rows are laid out.
                adapter.setList(items)
                recyclerView?.postDelayed({
                    findVisibleItem()
                }, 150)
            } else {
                adapter.addData(items)
            }
            // For example, a 20-item first page moves page to 2, so the next load-more requests
            // page 2.
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    // Called when a request for the given block failed; shows the error state if nothing is loaded yet
    fun onDataLoadFailed(blockId: Int, empty: Boolean) {
        if (loadingImage?.visibility == View.VISIBLE) {
            loadingImage?.visibility = View.GONE
        }
        // The spinner stops before the block check, so a failure reported for another block still
        // clears the refresh state.
        refreshLayout?.finishRefresh()
        if (this.blockId != blockId) {
            return
        }
        // When items are already loaded they stay visible, and the footer is marked failed so
        // load-more can be retried.
        if (adapter.data.size == 0) {
            refreshLayout?.visibility = View.GONE
            showErrorState(empty)
        } else {
            tipsView?.visibility = View.GONE
            adapter.loadMoreModule.isEnableLoadMore = true
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    // Called when the host reports that a request for the given block finished without error:
    // load-more stays available while the block has more, otherwise the list shows its end.
    fun onLoadComplete(blockId: Int, hasMore: Boolean) {
        if (this.blockId != blockId) {
            return
        }
        if (hasMore) {
            adapter.loadMoreModule.loadMoreComplete()
        } else {
            // Passing false keeps the end-of-list footer visible instead of removing it.
            adapter.loadMoreModule.loadMoreEnd(false)
        }
    }
}
