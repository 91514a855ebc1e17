/*
 * Hosts the book store's assemble tab, a non-swipeable pager of BookStoreAssembleFragment2 pages
 * fed by one AssemblePresenter. onCreate reads channel, level and trace from the arguments;
 * onViewCreated builds the pager and the retry view. onLazyLoad creates the presenter and makes
 * the first onPageChanged request. The presenter answers through showBooks, which builds one page
 * per chosen config and shares the presenter with it. Later loading and data callbacks are relayed
 * to the first page only. onDetach cancels and drops the presenter.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.ui.main.ProDialogListener
import com.evveza.adreader.util.ResourceUtils
import com.evveza.adreader.view.NoScrollViewPager
import com.evveza.common.base.BasePageFragment

class BookStoreAssembleFragment : BasePageFragment(), AssembleContract.AssembleView {

    companion object {
        const val BLOCK_ID_KEY = "PAGE_BLOCK_ID"

        /**
         * The argument keys written here are the ones onCreate reads back.
         */
        fun newInstance(
            channelId: Int,
            trace: String,
            level: Int
        ): BookStoreAssembleFragment {
            val fragment = BookStoreAssembleFragment()
            val args = Bundle()
            args.putString("PAGE_TRACE", trace)
            args.putInt("PAGE_CHANNEL_ID", channelId)
            args.putInt("PAGE_LEVEL", level)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 第一次加载
     */
    private var firstLoad = true
    private var rootView: View? = null
    private var tipsView: View? = null
    private var tipsText: TextView? = null
    private var tipsImage: ImageView? = null
    /**
     * Set by the first lazy load but not read in this class.
     */
    private var loadStarted = false

    private var viewPager: NoScrollViewPager? = null
    private var pagerAdapter: TabPagerAdapter? = null

    /**
     * 当前页面所属的频道ID
     */
    private var channelId = 0

    /**
     * 当前页面的层级
     */
    private var pageLevel = 0

    private var progressListener: ProDialogListener? = null

    private var trace: String? = null

    private var presenter: AssembleContract.AssemblePresenter? = null

    /**
     * tabConfigs and tabFragments are rebuilt together in showBooks. The pager adapter reads
     * tabFragments directly, so it must be notified after each rebuild.
     */
    private val tabConfigs = ArrayList<AssembleConfigBean>()

    private val tabFragments = ArrayList<BookStoreAssembleFragment2>()

    override fun showBooks(configList: List<AssembleConfigBean>) {
        if (progressListener != null) {
            progressListener!!.hideProDialog()
        }
        // An empty config list shows the no-content error instead of the pager.
        if (configList.isEmpty()) {
            showError(true)
            return
        }
        viewPager?.visibility = View.VISIBLE
        if (tabConfigs.isNotEmpty()) {
            tabConfigs.clear()
        }
        tabFragments.clear()
        for (config in configList) {
            // Only configs whose choice is 1 become pages.
            if (config.choice == 1) {
                tabConfigs.add(config)
                val traceTab = buildTrace(config)
                // An empty trace from buildTrace falls back to "33" as the page's trace.
                val assembleFragment = (if (traceTab.isEmpty()) "33" else traceTab).let {
                    BookStoreAssembleFragment2.newInstance(
                        channelId, it,
                        pageLevel,
                        config.id
                    )
                }
                // Each page shares this fragment's presenter rather than creating its own.
                assembleFragment.presenter = presenter
                tabFragments.add(assembleFragment)
            }
        }
        pagerAdapter?.notifyDataSetChanged()
        selectTab(0, true)
    }

    override fun showLoading(error: Boolean, blockId: Int, hasMore: Boolean) {
        progressListener?.hideProDialog()
        if (error) {
            // hasMore is used as showError's noContent switch. true shows the no-content text and
            // image; false shows the reload text with the no-network image.
            showError(hasMore)
        } else {
            if (tabFragments.isEmpty()) {
                return
            }
            // Relay loading result to the first sub page
            tabFragments[0].onLoadComplete(blockId, hasMore)
        }
    }

    override fun showPageBooks(blockId: Int, list: List<AssembleItemBean>) {
        if (tabFragments.isEmpty()) {
            return
        }
        val assembleFragment = tabFragments[0]
        try {
            // Relay book list data to sub page
            val dataList: MutableList<AssembleItemBean> = ArrayList()
            for (item in list) {
                // Items with fewer than three books are dropped, matching AssembleAdapter, which
                // reads three book entries per row.
                if (item.list != null && item.list!!.size >= 3) {
                    dataList.add(item)
                }
            }
            assembleFragment.onDataLoaded(blockId, dataList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Get related parameters from arguments
            val rootTrace = args.getString("PAGE_TRACE", "")
            channelId = args.getInt("PAGE_CHANNEL_ID")
            // pageLevel defaults to 1 when the argument is absent, while channelId defaults to 0.
            pageLevel = args.getInt("PAGE_LEVEL", 1)
            // The stored trace combines the caller's root trace, this page's event key and the
            // channel id. buildTrace later uses it as the base for each page's trace.
            trace = BiLogEngine.getInstance()
                .buildEventKey(rootTrace, "33-1-1", channelId.toString() + "")
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflating with a null parent means the root layout's own layout_ attributes are not
        // applied.
        rootView = inflater.inflate(R.layout.module_fragment_bookstore_assemble_tab, null)
        return rootView
    }

    override fun onDetach() {
        super.onDetach()
        // Cancelling here stops the presenter's pending work. Clearing the field lets a later
        // onLazyLoad create a fresh presenter.
        if (presenter != null) {
            presenter!!.cancel()
            presenter = null
        }
    }

    override fun onLazyLoad() {
        if (presenter == null) {
            presenter =
                AssemblePresenter(this)
        }
        // firstLoad limits the config request and progress dialog to the first lazy load. The show
        // event below is logged on every lazy load for a channel other than -1.
        if (channelId != -1 && firstLoad) {
            loadStarted = true
            firstLoad = false
            presenter?.onPageChanged(channelId)
            if (progressListener != null) {
                progressListener!!.showProDialog()
            }
        }
        if (channelId != -1) {
            val params: MutableMap<String, String> = HashMap()
            params["plv"] = "" + getPageLevel()
            BiLogEngine.getInstance()
                .trackEvent(
                    "33-1-1", "show",
                    BiLogEngine.getInstance().buildExtraParams(channelId, "33", params)
                )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a root view, neither the pager nor the tips view is set up, and showError's safe
        // calls then do nothing.
        if (rootView == null) {
            return
        }
        viewPager = rootView!!.findViewById(R.id.vp_page)
        setupViewPager()
        val tipsView = rootView!!.findViewById<View>(R.id.tips_v)!!
        tipsText = tipsView.findViewById(R.id.loading_tv)
        tipsImage = tipsView.findViewById(R.id.loading_img)
        tipsView.setOnClickListener { v: View ->
            onRetryClick(tipsView, this, v)
        }
        this.tipsView = tipsView
    }

    private fun getPageLevel(): Int {
        return pageLevel
    }

    private fun setupViewPager() {
        val manager = childFragmentManager
        pagerAdapter = TabPagerAdapter(manager)
        viewPager?.adapter = pagerAdapter
        // Keeps up to two pages on each side of the current one alive.
        viewPager?.offscreenPageLimit = 2 // preload page
        viewPager?.addOnPageChangeListener(PageChangeListener())
    }

    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    inner class TabPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(
            fm
        ) {
        /**
         * The count is read from the live tabFragments list, so it follows every rebuild in
         * showBooks.
         */
        override fun getCount(): Int {
            return tabFragments.size
        }

        override fun getItem(position: Int): Fragment {
            return tabFragments[position]
        }
    }

    private fun buildTrace(config: AssembleConfigBean): String {
        val params: MutableMap<String, String> = HashMap()
        params["channelId"] = channelId.toString()
        params["plv"] = getPageLevel().toString()
        // The page trace is built from the stored trace, the channel id and the page level.
        return BiLogEngine.getInstance()
            .buildUrl(trace, "30-2-2", channelId.toString(), params)
    }

    private fun onRetryClick(tipsView: View, fragment: BookStoreAssembleFragment, v: View) {
        tipsView.visibility = View.GONE
        if (progressListener != null) {
            lastRetryTime = SystemClock.currentThreadTimeMillis()
            progressListener!!.showProDialog()
        }
        // A retry only requests configs while none have been loaded. Once tabs exist, tapping the
        // tips view just hides it and shows the progress dialog.
        requestConfigs()
    }

    private var lastRetryTime = 0L

    private fun requestConfigs() {
        if (tabConfigs.isEmpty()) {
            presenter?.onPageChanged(channelId)
        }
    }

    private fun showError(noContent: Boolean) {
        // The error hides the pager and shows the tips text with an icon above it. The separate
        // loading image stays hidden.
        viewPager?.visibility = View.GONE
        tipsView?.visibility = View.VISIBLE
        tipsImage?.visibility = View.GONE
        tipsText?.visibility = View.VISIBLE
        tipsText?.setText(if (noContent) R.string.error_no_content else R.string.error_reload)
        val drawable = ResourceUtils.getDrawableWithContext(
            EvveZaApplication.getContext(),
            if (noContent) R.drawable.error_no_content else R.drawable.error_no_network
        )
        if (drawable != null) {
            tipsText?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
        }
    }

    private fun selectTab(position: Int, force: Boolean) {
        // Returns when no config exists at the position, including when the list is empty.
        // showBooks always passes 0.
        if (position >= tabConfigs.size) {
            return
        }
        if (tabFragments.isEmpty()) {
            return
        }
        for (fragment in tabFragments) {
            // Every page is marked visible. Data loading is then started on the first page only,
            // whatever position was selected.
            fragment.visibleToUser = true
        }
        viewPager?.setCurrentItem(position)
        // Trigger loading of the first sub page.
        tabFragments[0] .loadData(force);
    }

    fun getChannelId(): Int {
        return channelId
    }

    fun setChannelId(channelId: Int) {
        this.channelId = channelId
    }

    /**
     * This must be set before the first lazy load for the progress dialog to show and hide around
     * requests.
     */
    fun setProgressListener(progressListener: ProDialogListener) {
        this.progressListener = progressListener
    }
}
