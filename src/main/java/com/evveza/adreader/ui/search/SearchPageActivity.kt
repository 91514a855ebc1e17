/*
 * Runs the search screen. Its home view shows the saved history, hot searches, a hot rank list and
 * a rotating hint in the input, and two fragments are laid over it in search_container:
 * suggestions while the user types and results after a search. Text changes, button clicks and
 * back presses call the show and hide fragment methods, which keep searchMode in step with the
 * fragment that is visible. Hot data arrives from SearchViewModel observers. History is stored as
 * JSON in DefaultKV, with a SharedPreferences copy as a fallback. Every tracking event is built
 * from searchTrace plus "_"-prefixed event ids.
 */
package com.evveza.adreader.ui.search

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.ui.base.BaseActivityKt
import com.evveza.adreader.ui.bookdetail.BookDetailActivity
import com.evveza.adreader.ui.main.ClassifyState
import com.evveza.adreader.ui.read.ReadSettingManager
import com.evveza.adreader.ui.search.adapter.HotSearchAdapter
import com.evveza.adreader.ui.search.adapter.HotSearchRankAdapter
import com.evveza.adreader.ui.search.adapter.SearchHistoryAdapter
import com.evveza.adreader.ui.search.associate.AssociateFragment
import com.evveza.adreader.ui.search.result.SearchResultFragment
import com.evveza.adreader.ui.search.viewmodel.SearchViewModel
import com.evveza.adreader.util.ResourceUtils
import com.evveza.adreader.util.AppHelper
import com.evveza.adreader.util.cache.AppConfigManager
import com.evveza.adreader.util.cache.ExposeCache
import com.evveza.common.ClickUtil
import com.evveza.common.database.DefaultKV
import com.evveza.common.util.KeyboardUtil
import com.evveza.common.util.LanguageUtil
import com.evveza.common.util.Util
import model.SearchBeans
import model.SearchHistory
import model.SearchHistoryItem
import kotlin.text.Regex

/**
 * 搜索首页（三合一容器：首页 / 联想 / 结果）
 *
 * Activity 内用 FrameLayout id="search_container"（activity_search_page.xml）
 *   只展示 联想 / 结果；首页仍使用本页原界面。
 */
class SearchPageActivity : BaseActivityKt(), AssociateFragment.AssociateListener {

    /**
     * View references stay null until initViews looks them up, so every later access goes through
     * a safe call or a non-null assertion that assumes initViews has run.
     */
    private var backIv: AppCompatImageView? = null
    private var searchEt: AppCompatEditText? = null
    private var searchTv: AppCompatTextView? = null
    private var scrollView: NestedScrollView? = null
    private var historyDeleteIv: AppCompatImageView? = null
    private var historyRv: RecyclerView? = null
    private var hotSearchRv: RecyclerView? = null
    private var rankRv: RecyclerView? = null
    private var clearIv: AppCompatImageView? = null
    private var hotSearchTitle: View? = null
    private var hotSearchLine: View? = null
    private var historyGroup: Group? = null
    private var rankCard: CardView? = null
    private var rankContainer: View? = null
    private var tipsTv: AppCompatTextView? = null
    /**
     * The lazy adapters are created on first use. Each RecyclerView is given the same adapter
     * instance every time its section is refreshed.
     */
    private val historyAdapter by lazy { createHistoryAdapter() }
    private val hotSearchAdapter by lazy { createHotSearchAdapter() }
    private val rankAdapter by lazy { createRankAdapter() }
    /**
     * The ViewModel is fetched through ViewModelProviders on first access and is scoped to this
     * activity, so the same instance survives configuration changes.
     */
    private val viewModel by lazy { createViewModel() }
    private var rankHeaderView: View? = null

    /**
     * 当前展示的热词（拿到热词配置后赋值，点击热词搜索时上报其 id）。
     */
    private var currentHintItem: SearchBeans.SearchData.HintSection.HintItem? = null

    /** 搜索入口 trace（不含 _40-1-1） */
    private var searchTrace: String? = null

    /**
     * 当前展示模式：0 首页、1 联想、2 结果。
     */
    private var searchMode = MODE_HOME

    /** 当前结果页 inputSource：0 手动，1 热词，2 历史。 */
    private var inputSource: Int = 0

    /** 当前热词列表 + 热词接口 cfgId，上报热词点击时使用 */
    private var hintItems: List<SearchBeans.SearchData.HintSection.HintItem> = arrayListOf()
    /**
     * Stays empty until applyHintData receives a non-empty hint list. It is sent as cfgId with
     * hint exposure and hint search events, and passed to the result fragment.
     */
    private var hintCfgId: String = ""
    /**
     * Set by showHotRank before the rank exposures run. Rank item events and the rank module
     * exposure read it as cfgId.
     */
    private var rankCfgId: String = ""
    /**
     * Keyed by event id, so reportShowOnce sends each id only once per activity instance.
     * exposeRankItems also merges rank exposure entries into this map.
     */
    private val exposedEvents = mutableMapOf<String, String>()
    /**
     * Filled by rankAdapter.trackRankItemShow and merged into exposedEvents before the next rank
     * row is processed.
     */
    private val pendingExposure: HashMap<String, String> = HashMap()

    /**
     * 是否需要触发关联搜索（内容变化后恢复为 true，特定操作时设置为 false）
     *
     * 不需要触发关联搜索的场景：
     * - 点击历史记录时
     * - 用热词填充输入框时
     * - 清空输入框并换热词时
     */
    private var shouldFetchAssociate = true

    /**
     * Called only through the lazy viewModel delegate.
     */
    private fun createViewModel(): SearchViewModel =
        ViewModelProviders.of(this).get(SearchViewModel::class.java)

    private fun createHistoryAdapter(): SearchHistoryAdapter = SearchHistoryAdapter()

    private fun createHotSearchAdapter(): HotSearchAdapter = HotSearchAdapter()

    private fun createRankAdapter(): HotSearchRankAdapter = HotSearchRankAdapter()

    /**
     * The layout must contain every id looked up in initViews and applyNightMode, including
     * search_container for the fragments.
     */
    override fun getLayoutId(): Int = R.layout.activity_search_page

    /**
     * Looks up views, applies the keyword and trace passed in the intent, reports the page
     * exposure, shows history, starts the hot data load and then binds listeners. Because the text
     * watcher is attached after setText, a keyword passed in from the caller does not open the
     * suggestion fragment.
     */
    override fun initViews() {
        // When the basic config or its behaviorConf is missing, setSecureWindow receives false.
        val config = AppConfigManager.getInstance().getAppBasicInfo()
        setSecureWindow(config?.behaviorConf?.isForbid("search") ?: false)

        // 查找控件
        backIv = findViewById(R.id.back_iv)
        searchEt = findViewById(R.id.search_et)
        searchEt?.hint= LanguageUtil.getRealStr("请输入搜索关键字");
        clearIv = findViewById(R.id.search_clear_iv)
        searchTv = findViewById(R.id.search_tv)
        scrollView = findViewById(R.id.scroll_view)

        historyDeleteIv = findViewById(R.id.history_delete_iv)
        historyRv = findViewById(R.id.search_history_rv)
        hotSearchRv = findViewById(R.id.hot_search_rv)
        hotSearchTitle = findViewById(R.id.hot_search_tv)
        hotSearchLine = findViewById(R.id.hot_search_line)

        rankRv = findViewById(R.id.hot_search_rank_rv)

        historyGroup = findViewById(R.id.search_history_group)
        rankCard = findViewById(R.id.rank_cv)
        rankContainer = findViewById(R.id.rank_cl)
        tipsTv = findViewById(R.id.tips_tv)

        // 接收首页搜索框传入的关键词
        val searchKeyword = intent.getStringExtra(EXTRA_KEY_BOARD)
        // A missing extra gives null, which leaves the input empty.
        searchEt?.setText(searchKeyword)
         // May be null when the caller did not supply a trace, and exposeRankItems then skips
         // every row.
         this.searchTrace = intent.getStringExtra(EXTRA_KEY_TRACE)

        // Sends 40-1-1, so searchTrace must already be set.
        reportPageShow() //上报埋点：搜索首页
        // Passing true reports the history module and item exposures for this first display.
        showHistory(true)
        // Only starts viewModel.loadHotSearch. The results arrive through the observers that
        // bindListeners registers afterwards.
        triggerSearch()
        bindListeners()

        // 页面进入后主动弹出键盘
        searchEt?.postDelayed({
            // The 300 ms delay lets the window settle before the keyboard is requested.
            KeyboardUtil.showKeyBoard(searchEt!!)
        }, 300)
    }

    /**
     * Every ACTION_DOWN anywhere on the screen hides the keyboard before the touch is passed on
     * normally. Tapping the input brings the keyboard back through the normal focus handling.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            searchEt?.let {
                KeyboardUtil.hideKeyBoard(it)
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 绑定所有UI事件监听器
     */
    private fun bindListeners() {
        backIv?.setOnClickListener {
            onBackClick(it)
        }

        searchTv?.setOnClickListener {
            onSearchClick(it)
        }

        clearIv?.setOnClickListener {
            onClearClick(it)
        }

        historyDeleteIv?.setOnClickListener {
            onHistoryDeleteClick(it)
        }

        // Each delivered hot data set refreshes the hint, the hot search and the rank sections.
        viewModel.searchResult.observe(this) { data ->
            onSearchDataLoaded(data)
        }

        // 无数据状态：没有历史记录时显示无关联书籍提示
        viewModel.noDataState.observe(this) { isNoData ->
            if (isNoData == true && getHistoryJson().isNullOrEmpty()) {
                // The empty state replaces the whole scroll area. It happens only when no history
                // is stored, so saved history keeps the home view visible.
                scrollView?.visibility = View.GONE
                tipsTv?.visibility = View.VISIBLE
                // 设置空数据图标
                val drawable = ResourceUtils.getDrawableWithContext(this, R.drawable.error_no_content)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tipsTv?.setCompoundDrawables(null, drawable, null, null)
                tipsTv?.text = getString(R.string.no_relevant_books)
                // 点击无效果
                tipsTv?.setOnClickListener { }
            }
        }

        // 错误状态：没有历史记录时显示网络错误提示 + 重新加载
        viewModel.errorState.observe(this) { isError ->
            if (isError == true && getHistoryJson().isNullOrEmpty()) {
                // As with the empty state, the network error view appears only when no history
                // exists. A successful reload brings the scroll area back through
                // onSearchDataLoaded.
                scrollView?.visibility = View.GONE
                tipsTv?.visibility = View.VISIBLE
                // 设置网络错误图标
                val drawable = ResourceUtils.getDrawableWithContext(this, R.drawable.error_no_network)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tipsTv?.setCompoundDrawables(null, drawable, null, null)
                tipsTv?.text = getString(R.string.error_reload)
                // 点击重新加载数据
                tipsTv?.setOnClickListener {
                    // A retry runs only when isFastDoubleClickOneSecond does not report a fast repeat.
                    if (!ClickUtil.isFastDoubleClickOneSecond()) {
                        triggerSearch()
                    }
                }
            }
        }

        // Any editor action outside the fast double click window is reported as a search click and
        // hides the keyboard. Only IME_ACTION_SEARCH fills the hint in and opens the results.
        // Returning false lets the default IME handling continue.
        searchEt?.setOnEditorActionListener { v, actionId, _ ->
            if (!ClickUtil.isFastDoubleClick(searchEt?.id ?: 0)) {
                reportSearchClick()
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Must run before getInputKeyword, so that an empty input is replaced by the
                    // hint and inputSource is set before the results fragment reads it.
                    applyHintToInput()
                    showResultFragment(getInputKeyword())
                }
                KeyboardUtil.hideKeyBoard(searchEt!!)
            }
            false
        }

        // 输入监听：有内容时展示联想，清空时恢复热词和历史
        searchEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val keyword = s?.toString()
                // A null Editable is ignored.
                if (keyword == null) return

                if (keyword.isNotEmpty()) {
                    // 有内容：显示联想搜索
                    clearIv?.visibility = View.VISIBLE

                    // shouldFetchAssociate is false only for changes the code makes itself, such
                    // as history clicks and hint fills. It is reset to true right after, so the
                    // next user edit fetches suggestions again.
                    if (shouldFetchAssociate) {
                        showAssociateFragment(keyword)
                    }
                    shouldFetchAssociate = true
                } else {
                    // 删除文本：清空输入内容
                    clearIv?.visibility = View.GONE

                    //恢复默认hint
                    resetSearchInput()

                    // Only the suggestion fragment is hidden on clearing. A visible results
                    // fragment stays until back or the clear button hides it.
                    if (searchMode == MODE_ASSOCIATE) {
                        hideAssociateFragment()
                    }
                    // 重置关联搜索标记
                    shouldFetchAssociate = true

                    // 显示历史记录
                    showHistory(false)

                    // 清空后立即弹出键盘
                    searchEt?.postDelayed({
                        // The non-null assertion relies on initViews having found the input.
                        KeyboardUtil.showKeyBoard(searchEt!!)
                    }, 100)
                }
            }
        })

        // Rank exposures are checked once scrolling stops, not on every scroll frame.
        rankRv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // 当 RecyclerView 停止滚动时，检测所有可见 item
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    exposeRankAfterScroll()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * 搜索数据加载完成：热词 / 热门搜索 / 热搜榜单
     */
    private fun onSearchDataLoaded(data: SearchBeans.SearchData) {
        // 显示有内容，隐藏提示区域
        scrollView?.visibility = View.VISIBLE
        // Any delivered data replaces an empty or error state shown earlier.
        tipsTv?.visibility = View.GONE

        val hintSection = data.hintSection
        if (hintSection != null) {
            // cfgId is turned into text for the tracking parameters.
            val moduleId = hintSection.cfgId.toString()
            val items = hintSection.list
            applyHintData(moduleId, items)
        }

        val hotSection = data.bookSection
        if (hotSection != null) {
            val moduleId = hotSection.cfgId.toString()
            val items = hotSection.list
            showHotSearch(moduleId, items)
        }

        val rankSection = data.rankSection
        if (rankSection != null) {
            showHotRank(rankSection)
        }
    }

    /**
     * 展示热词：按保存的下标取热词作为输入框 hint
     */
    private fun applyHintData(hintCfgId: String, items: List<SearchBeans.SearchData.HintSection.HintItem>?) {
        // 保存热词列表和接口 cfgId，供点击热词上报使用
        if (!items.isNullOrEmpty()) {
            hintItems = items
            this.hintCfgId = hintCfgId
        }

        if (hintItems.isNotEmpty() && searchEt != null) {
            if (!items.isNullOrEmpty()) {
                // 用当前热词顺序循环切换
                val index = ClassifyState.getInstance().getHintIndex().let { if (it < 0 || it >= hintItems.size) 0 else it }
                val item = items[index]
                currentHintItem = item
                // The hint shows the hint name passed through LanguageUtil.getRealStr.
                searchEt!!.hint = LanguageUtil.getRealStr(item.name);

                reportHintShow(currentHintItem?.id.toString())
                ClassifyState.getInstance().setHintIndex((index + 1) % hintItems.size)
            }

            // Focus is requested whenever any hints are saved, even when this call brought no new
            // list.
            searchEt!!.requestFocus();
        }
    }

    /**
     * Book entries are stored with type 1 and their book id. Blank names are not saved.
     */
    private fun saveBookHistory(bookId:Int,bookName:String) {
        if (!bookName.isNullOrBlank()){
            saveHistoryItem(SearchHistoryItem(bookName, 1,bookId))
        }
    }

    /**
     * 保存关键词搜索历史
     */
    private fun saveKeywordHistory(keyword: String?){
        // Keyword entries are stored with type 0 and book id 0, so clicking them later opens the
        // results fragment.
        if (!keyword.isNullOrBlank()){
            saveHistoryItem(SearchHistoryItem(keyword, 0, 0))
        }
    }

    /**
     * The DefaultKV value takes priority. The SharedPreferences file named after the package is
     * read only when DefaultKV holds nothing.
     */
    private fun getHistoryJson():String?{
        // DefaultKV 中没有时，从原来的 SharedPreferences 文件读取
        val context = EvveZaApplication.getContext()
        val historyStr = DefaultKV.getInstance(context).getValue(EXTRA_HISTORY_KEY, "")
        val shared = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE);
        // Returns either the stored JSON, or an empty string or null when neither store has
        // history.
        return if (historyStr.isNullOrEmpty()) shared.getString(EXTRA_HISTORY_KEY, "") else historyStr
    }

    /**
     * New history is always written to DefaultKV, even when the old copy came from
     * SharedPreferences.
     */
    private fun saveHistoryItem(item:SearchHistoryItem) {
        val historyStr = getHistoryJson()
        if (historyStr.isNullOrEmpty()){
            //存放第一条
            val history = SearchHistory(arrayListOf(item));
            val save = Util.Gson.toJson(history);
            DefaultKV.getInstance(EvveZaApplication.getInstance()).putValue(EXTRA_HISTORY_KEY,save)
        }else{
            //追加历史记录
            val history: SearchHistory = Util.Gson.fromJson(historyStr, SearchHistory::class.java)
            val historyArr = history.list;
            // Entries are matched by keyword alone, so a keyword entry and a book entry with the
            // same text replace each other.
            historyArr.find {it.keyword == item.keyword }?.let {
                historyArr.remove(it);
            }
            // Newest first. With 10 stored entries, adding an 11th puts it at index 0 and the list
            // is trimmed back to the first 10, which drops the oldest.
            historyArr.add(0,item);
            if (historyArr.size > 10){
                history.list = historyArr.subList(0,10);
            }
            val save = Util.Gson.toJson(history);
            DefaultKV.getInstance(EvveZaApplication.getInstance()).putValue(EXTRA_HISTORY_KEY,save);
        }
    }

    private fun clearHistory() {
        // Hides the history group at once. The list is not refreshed here.
        historyGroup?.visibility = View.GONE
        // Both the DefaultKV copy and the SharedPreferences copy are removed, so getHistoryJson
        // finds no history afterwards.
        DefaultKV.getInstance(EvveZaApplication.getInstance()).remove(EXTRA_HISTORY_KEY)
        val context = EvveZaApplication.getContext()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit().remove(EXTRA_HISTORY_KEY).apply()
    }

    /**
     * 展示搜索历史，show 为 true 时上报模块及条目曝光
     */
    private fun showHistory(show:Boolean) {
        val historyStr = getHistoryJson()
        if (historyStr.isNullOrEmpty()) {
            historyGroup?.visibility = View.GONE
        } else {
            if (show){
                reportShowOnce("40-2-1") //上报埋点
            }
            // A Gson result of null falls back to an empty history.
            val model = Util.Gson.fromJson(historyStr, SearchHistory::class.java) ?: SearchHistory(arrayListOf());
            historyGroup?.visibility = View.VISIBLE

            historyRv?.let { recycler ->

                val manager = FlexBoxLayoutMaxLinesManager(this)
                manager.maxLines = 3
                recycler.layoutManager = manager

            }

            historyRv?.adapter = historyAdapter
            historyAdapter.setNewData(model.list)
            if (show){
                val list = model.list
                if (list != null) {
                    for (i in 0 until list.size) {
                        val item = model.list[i]
                        reportHistoryItem(i,false,item) //上报埋点
                    }
                }

            }

            // 设置点击事件
            historyAdapter.setOnItemClickListener { adapter, _, position ->
                searchEt?.let { KeyboardUtil.hideKeyBoard(it) }

                if (Util.Network.isConnected()){
                    val item = historyAdapter.data[position]
                    // Turned off before setText so filling in the history keyword does not open
                    // suggestions.
                    shouldFetchAssociate = false
                    searchEt?.setText(item.keyword)
                    searchEt?.setSelection(item.keyword.length)
                    // inputSource 2 marks a history search and is passed to the results fragment.
                    inputSource = 2
                    val tempReportUrl = reportHistoryItem(position,true,item) //上报埋点
                    // Type 0 searches the keyword in place. Type 1 opens the book page with the
                    // tracking URL from reportHistoryItem. Other types only move the entry to the
                    // top.
                    when (item.type) {
                        0 -> showResultFragment(item.keyword)
                        1 -> BookDetailActivity.start(this, item.bookId, tempReportUrl)
                    }
                    //将刚点击的数据移动到第一条
                    moveHistoryToTop(item)
                }else{
                    showToast("网络异常，请检查网络")
                }
            }
        }
    }


    /**
     * 展示热门搜索（Flex 自动换行）
     */
    private fun showHotSearch(cfgId: String, items: List<SearchBeans.SearchData.BookSection.BookItem>?) {
        // An empty list returns before any view changes, so the hot search views keep whatever
        // visibility they had.
        if (items.isNullOrEmpty()) {
            return
        }
        hotSearchTitle?.visibility = View.VISIBLE
        hotSearchLine?.visibility = View.VISIBLE
        hotSearchRv?.visibility = View.VISIBLE

        hotSearchRv?.let {recycler ->
            val manager = FlexBoxLayoutMaxLinesManager(this)
            manager.maxLines = 2
            recycler.layoutManager = manager
        }
        hotSearchRv?.adapter = hotSearchAdapter
        hotSearchAdapter.setNewData(items.toMutableList())

        reportHotSearchShow(cfgId)

        // Posted so the layout manager has laid out the rows before the last visible position is
        // read.
        hotSearchRv?.post{
            exposeHotSearchItems(items)
        }

        hotSearchAdapter.setOnItemClickListener { adapter, view, position ->
            if (Util.Network.isConnected()){
                val item = hotSearchAdapter.data[position]
                val tempReportUrl = reportHotSearchItem(position,true,item) //上报埋点热门
                // The item opens as a full screen web page. The tracking URL comes from the click
                // report.
                AppHelper.openFullScreenWebPage(this, item.url, item.name, tempReportUrl, "0")
            }else{
                showToast("网络异常，请检查网络")
            }
        }
    }

    /**
     * 上报热门搜索中当前可见条目的曝光
     */
    private fun exposeHotSearchItems(items: List<SearchBeans.SearchData.BookSection.BookItem>) {
        // The cast assumes showHotSearch has already set a FlexBoxLayoutMaxLinesManager. Every
        // position from 0 to the last visible one is reported, for example 0 to 5 when position 5
        // is the last row laid out.
        val manager = hotSearchRv?.layoutManager as FlexBoxLayoutMaxLinesManager
        val lastVisible = manager.findLastVisibleItemPosition()
        for (i in 0..lastVisible) {
            reportHotSearchItem(i, false, items[i])
        }
    }

    /**
     * 展示热搜榜单
     */
    private fun showHotRank(rankSection: SearchBeans.SearchData.RankSection) {
        val rankItems = rankSection.list
        if (rankItems.isNullOrEmpty()) {
            // INVISIBLE keeps the card's space in the layout, unlike GONE.
            rankCard?.visibility = View.INVISIBLE
            return
        }

        // Must be set before reportRankShow and the item exposures, which both read rankCfgId.
        rankCfgId = rankSection.cfgId.toString() //热搜榜单 cfgId（热搜榜曝光/点击上报用）
        rankRv?.layoutManager = LinearLayoutManager(this)
        rankRv?.isNestedScrollingEnabled = true
        rankRv?.adapter = rankAdapter
        rankAdapter.setNewData(rankSection.list.toMutableList())

        reportRankShow()

        if (rankHeaderView == null){
            // Inflated with the adapter's header layout as parent, then added as the header.
            rankHeaderView = layoutInflater.inflate(R.layout.head_hot_search_rank,rankAdapter.headerLayout)
            rankAdapter.addHeaderView(rankHeaderView!!)
        }

        val list = rankSection.list
        if (list.isNullOrEmpty()){
            rankHeaderView?.setOnClickListener {
                searchEt?.let { KeyboardUtil.hideKeyBoard(it) }
            }
        }

        val textTitle = rankHeaderView?.findViewById<AppCompatTextView>(R.id.head_tv);
        // The header title is refreshed on every load, even when the header already existed.
        textTitle?.text = rankSection.title

        if (rankAdapter.footerLayout == null){
            val footView = layoutInflater.inflate(R.layout.footer_hot_search_rank, rankAdapter.footerLayout)
            val footList = rankSection.list
            if (footList.isNullOrEmpty()){
                footView.setOnClickListener {
                    searchEt?.let { KeyboardUtil.hideKeyBoard(it) }
                }
            }

            rankAdapter.addFooterView(footView)
        }

        rankAdapter.setOnItemClickListener { _, _, position ->
            if (Util.Network.isConnected()){
                val item = rankAdapter.data[position]
                val tempReportUrl = reportRankItem(true, position, item)
                AppHelper.openFullScreenWebPage(this, item.url, item.title, tempReportUrl, "0")
                // Only rank items of type 3 record their bookId as a click in ExposeCache channel
                // "8002".
                if (item.type == 3) {
                    ExposeCache.instance.getOrCreateChannel("8002").addClick(item.bookId.toString())
                }
            }else{
                showToast("网络异常，请检查网络")
            }
        }

        rankContainer?.visibility = View.VISIBLE
        // The first exposure check is posted until after the list has been laid out.
        rankRv?.post {
            exposeRankAfterScroll() // 初始曝光
        }
    }

    /**
     * 延迟 500ms 上报热搜榜单可见条目曝光
     */
    private fun exposeRankAfterScroll(){
        try {
            rankRv?.postDelayed(
                {
                    exposeRankItems()
                }, 500
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Goes through the visible child views, which match adapter rows while the list is scrolled to
     * the top. Each fully visible row is passed to rankAdapter.trackRankItemShow along with the
     * two exposure maps.
     */
    private fun exposeRankItems() {
        rankRv?.let { rv ->
            // 第 0 个和最后一个子 View 为头部和底部
            for (i in 1 .. (rv.childCount-2)) {
                val childView = rv.getChildAt(i)
                // A null searchTrace skips every row.
                if (childView != null && isViewFullyVisible(childView) && searchTrace != null) {
                    val item = rankAdapter.data[i - 1]
                    try {
                        // pendingExposure is merged into exposedEvents and then cleared before
                        // convertTrack fills it again for this row.
                        exposedEvents.putAll(pendingExposure)
                        pendingExposure.clear()
                        searchTrace?.let {
                            rankAdapter.trackRankItemShow(exposedEvents, pendingExposure, i, rankCfgId, it, item)
                        }
                    } catch (e:Exception){

                    }
                }
            }
        }
    }

    /**
     * 判断子 View 是否完全可见
     */
    private fun isViewFullyVisible(view: View): Boolean {
        val rect = Rect()
        val isVisible = view.getGlobalVisibleRect(rect)
        val viewHeight = rect.bottom - rect.top
        val fullHeight = view.height

        // 仅当 View 高度全部可见时返回 true
        return isVisible && viewHeight >= fullHeight
    }


    /**
     * 输入框为空时用当前热词（hint）填入输入框
     */
    private fun applyHintToInput() {
        val editText = searchEt?.text
        val hintText = searchEt?.hint

        // The hint is used only when the input is blank and the hint is not the localized default
        // prompt text.
        if (editText.isNullOrBlank() && !hintText.isNullOrBlank() && hintText!=LanguageUtil.getRealStr(getString(R.string.search_default_text))){
            //清空原内容
            searchEt?.getEditableText()?.clear()
            // 用热词填充时不触发关联搜索
           shouldFetchAssociate = false
            //用热词覆盖原来内容
           searchEt?.getEditableText()?.insert(0, LanguageUtil.getRealStr(hintText.toString()));
            // The cursor is placed after the hint's length. The inserted text is the getRealStr
            // version of the hint, so the two lengths must match.
            searchEt?.setSelection(hintText.length)

            clearIv?.visibility = View.VISIBLE
            inputSource = 1
            reportHintSearch()
        }else{
            // Input typed by the user counts as a manual search.
            inputSource = 0
        }
    }

    /**
     * 清空搜索框，并切换到下一个热词作为 hint
     */
    private fun resetSearchInput() {
        if (ClickUtil.isFastDoubleClick(searchEt!!.id )){
            return;
        }

        //先清空输入框文字
        shouldFetchAssociate = false
        // Clearing here runs the text watcher's empty branch, which calls this method again.
        searchEt?.editableText?.replace(0, searchEt!!.length(), "");
        if (hintItems.isNotEmpty()) {
            // Uses the same rotation as applyHintData, but reads hintItems directly, so hints
            // saved earlier are used even without a fresh load.
            val index = ClassifyState.getInstance().getHintIndex().let { if (it < 0 || it >= hintItems.size) 0 else it }
            val item = hintItems[index]
            currentHintItem = item
            searchEt?.hint = LanguageUtil.getRealStr(item.name);

            reportHintShow(currentHintItem?.id.toString())
            ClassifyState.getInstance().setHintIndex((index + 1) % hintItems.size)
        }
        clearIv?.visibility = View.GONE
    }

    // ==================== 模块曝光与点击上报 ====================

    /**
     * 上报"搜索首页"曝光：40-1-1
     */
    private fun reportPageShow(){
        // The trace is searchTrace plus "_40-1-1". For example, "home" gives "home_40-1-1". A null
        // searchTrace is written as the text null by Kotlin string concatenation.
        BiLogEngine.getInstance().trackEvent("40-1-1",
            "show",
            BiLogEngine.getInstance().buildParamMap(0, searchTrace + getSubTrancePostfix("40-1-1"), ""))
    }

    /**
     * Gives the search entry event for the current mode: home 40-1-3, suggestions 40-3-3, and
     * 40-4-3 for every other value.
     */
    private fun getPageEntryId(mode: Int) = when (mode) {
        MODE_HOME -> "40-1-3"
        MODE_ASSOCIATE -> "40-3-3"
        else -> "40-4-3"
    }

    /**
     * Gives the back event for each mode, in the same pattern as getPageEntryId.
     */
    private fun getPageBackId(mode: Int) = when (mode) {
        MODE_HOME -> "40-1-4"
        MODE_ASSOCIATE -> "40-3-5"
        else -> "40-4-4"
    }

    /**
     * Sends a show event only the first time each id is seen, and records it in exposedEvents.
     */
    private fun reportShowOnce(eventId: String) {
        if (!exposedEvents.containsKey(eventId)) {
            BiLogEngine.getInstance().trackEvent(eventId,
                "show",
                BiLogEngine.getInstance().buildParamMap(0, searchTrace + getSubTrancePostfix("40-1-1"), ""))
            exposedEvents[eventId] = eventId
        }
    }

    /**
     * Reads searchMode before any mode change, so the event names the screen the search started
     * from.
     */
    private fun reportSearchClick(){
        BiLogEngine.getInstance().trackEvent(getPageEntryId(searchMode),
            "click",
            BiLogEngine.getInstance().buildParamMap(0, searchTrace + getSubTrancePostfix("40-1-1"), ""))
    }

    private fun reportBackClick(){
        BiLogEngine.getInstance().trackEvent(getPageBackId(searchMode),
            "click",
            BiLogEngine.getInstance().buildParamMap(0, searchTrace + getSubTrancePostfix("40-1-1"), ""))
    }

    /**
     * 上报"热门搜索"曝光：40-1-5
     *
     * @param cfgId 接口配置 id
     */
    private fun reportHotSearchShow(cfgId: String) {
        val extraParams = HashMap<String, String>()
        extraParams["cfgId"] = cfgId

        BiLogEngine.getInstance().trackEvent("40-1-5",
            "show",
            BiLogEngine.getInstance().buildExtraParams(0, searchTrace + getSubTrancePostfix("40-1-1"), extraParams))
    }

    /**
     * Returns "_" plus the id, or an empty string for null. For example, "40-1-5" gives "_40-1-5".
     */
    private fun getSubTrancePostfix(subId: String?):String{
        subId?.let {
            return "_$it"
        }
        return ""
    }

    /**
     * 上报"热门搜索"条目曝光+点击：40-1-6，点击时返回跳转用的 trace
     */
    private fun reportHotSearchItem(position:Int,isClick:Boolean,item: SearchBeans.SearchData.BookSection.BookItem):String{
        val tempExtraParams = HashMap<String, String>()
        tempExtraParams["pos"] = position.toString()
        tempExtraParams["id"] = item.id.toString()
        tempExtraParams["style"] = item.style.toString()
        val tempAction = if (isClick) "click" else "show"
        BiLogEngine.getInstance().trackEvent("40-1-6",
            tempAction,
            BiLogEngine.getInstance().buildExtraParams(0,
                searchTrace + getSubTrancePostfix("40-1-1")+ getSubTrancePostfix("40-1-5"),
                tempExtraParams))

        var tempReportUrl = ""
        if (isClick){
            tempReportUrl = BiLogEngine.getInstance().buildUrl(
                searchTrace + getSubTrancePostfix("40-1-5"),
                "40-1-6", item.id.toString(), tempExtraParams)
        }
        return tempReportUrl;
    }

    /**
     * 上报"热搜榜单"曝光：40-5-1
     */
    private fun reportRankShow() {
        val extraParams = HashMap<String, String>()
        extraParams["cfgId"] = rankCfgId

        BiLogEngine.getInstance().trackEvent("40-5-1",
            "show",
            BiLogEngine.getInstance().buildExtraParams(0, searchTrace + getSubTrancePostfix("40-1-1"), extraParams))
    }

    /**
     * 上报"热搜榜单"条目曝光+点击：40-5-2，点击时返回跳转用的 trace
     */
    private fun reportRankItem(isClick: Boolean, position:Int,item: SearchBeans.SearchData.RankSection.RankItem):String{
        val tempExtraParams = HashMap<String, String>()
        tempExtraParams["pos"] = position.toString()
        tempExtraParams["rankId"] = item.rankId.toString()
        tempExtraParams["cfgId"] = rankCfgId
        tempExtraParams["bookId"] =item.bookId.toString()
        val tempAction = if (isClick) "click" else "show"
        BiLogEngine.getInstance().trackEvent("40-5-2",
            tempAction,
            BiLogEngine.getInstance().buildExtraParams(0,
                searchTrace + getSubTrancePostfix("40-1-1")+ getSubTrancePostfix("40-5-1"),
                tempExtraParams))

        var tempReportUrl = ""
        if (isClick){
            tempReportUrl = BiLogEngine.getInstance().buildUrl(
                searchTrace + getSubTrancePostfix("40-1-1")+ getSubTrancePostfix("40-5-1"),
                "40-5-2", item.bookId.toString(), tempExtraParams)
        }
        return tempReportUrl;
    }

    /**
     * 上报热词曝光：40-6-1
     */
    private fun reportHintShow(hintId: String) {
        val extraParams = HashMap<String, String>()
        extraParams["cfgId"] = hintCfgId
        extraParams["id"] = hintId

        BiLogEngine.getInstance().trackEvent("40-6-1",
            "show",
            BiLogEngine.getInstance().buildExtraParams(0, searchTrace + getSubTrancePostfix("40-1-1"), extraParams))
    }

    /**
     * 用热词搜索：40-6-2
     */
    private fun reportHintSearch(){
        // Reports nothing when no hint has been shown yet.
        val hintItem = currentHintItem
        if (hintItem != null){
            val extraParams = HashMap<String, String>()
            extraParams["cfgId"] = hintCfgId
            extraParams["id"] = hintItem.id.toString()

            BiLogEngine.getInstance().trackEvent("40-6-2",
                "click",
                BiLogEngine.getInstance().buildExtraParams(0, searchTrace + getSubTrancePostfix("40-1-1"), extraParams))
        }
    }

    /**
     * 点击返回按钮：40-6-3
     */
    private fun reportHintClick() {
        BiLogEngine.getInstance().trackEvent("40-6-3",
            "click",
            BiLogEngine.getInstance().buildParamMap(0, searchTrace + getSubTrancePostfix("40-1-1"), ""))
    }

    // ==================== 搜索历史记录模块（40-2 系列） ====================
    /**
     * 上报"搜索历史记录item"曝光+点击：40-2-4，点击时返回跳转用的 trace
     */
    private fun reportHistoryItem(position:Int,isClick: Boolean,item: SearchHistoryItem):String{

        val extraParams = HashMap<String, String>()
        extraParams["pos"] = position.toString()
        extraParams["type"] = item.type.toString() //0=关键词 1=书籍

        val tempAction = if (isClick) "click" else "show"
        BiLogEngine.getInstance().trackEvent("40-2-4",
            tempAction,
            BiLogEngine.getInstance().buildExtraParams(0,
                searchTrace + getSubTrancePostfix("40-1-1")+ getSubTrancePostfix("40-2-1"),
                extraParams))

        var tempReportUrl = ""
        if (isClick){
            tempReportUrl = BiLogEngine.getInstance().buildUrl(
                searchTrace + getSubTrancePostfix("40-1-1")+ getSubTrancePostfix("40-2-1"),
                "40-2-4", "0", extraParams)
        }
       return tempReportUrl;
    }

    /**
     * Moves the matching entry, matched by keyword and type, to the front of the adapter's own
     * list and saves the result. For example, [a, b, c] with b clicked becomes [b, a, c]: add(0)
     * shifts b to index 2, and removeAt(2) removes it. The adapter is not notified, so the change
     * shows on the next refresh.
     */
    private fun moveHistoryToTop(item: SearchHistoryItem){
        val data = historyAdapter.data
        if (!data.isNullOrEmpty()) {
            for (i in 0 until data.size){
                val oldItem = data[i]
                if (TextUtils.equals(item.keyword, oldItem.keyword) && item.type ==  oldItem.type){
                    data.add(0,item)
                    data.removeAt(i+1)
                    break
                }
            }
        }

        // Saved even when nothing matched, which writes the current adapter list back.
        val save = Util.Gson.toJson(SearchHistory(data))
        DefaultKV.getInstance(EvveZaApplication.getInstance()).putValue(EXTRA_HISTORY_KEY,save)
    }

    /**
     * 点击删除历史记录：40-2-5
     */
    private fun reportHistoryDeleteClick() {
        BiLogEngine.getInstance().trackEvent( "40-2-5",
            "click",
            BiLogEngine.getInstance().buildParamMap(0, searchTrace + getSubTrancePostfix("40-1-1"), ""))
    }

    /**
     * The click is reported before clearHistory removes the stored data.
     */
    private fun onHistoryDeleteClick(view: View) {
        if (ClickUtil.isFastDoubleClick(view.id)) return
        reportHistoryDeleteClick()
        clearHistory()
    }

    /**
     * 返回按钮点击
     */
    private fun onBackClick(view: View) {
        // The toolbar back button and the system back press both go through handleBack. Only this
        // path sends the tracking event.
        if (ClickUtil.isFastDoubleClick(view.id)) return
        reportHintClick()
        handleBack()
    }

    /**
     * 点击搜索按钮：直接跳转结果页（输入为空时使用热词）
     */
    private fun onSearchClick(view: View) {
        // Same order as the IME search action: report, fill from hint, search, hide keyboard.
        if (ClickUtil.isFastDoubleClick(view.id)) return
        reportSearchClick()
        applyHintToInput()
        showResultFragment(getInputKeyword())
        KeyboardUtil.hideKeyBoard(view)
    }

    /**
     * 清空搜索框，并主动弹出键盘
     */
    private fun onClearClick(view: View) {
        // After clearing, both fragments are hidden, which returns the mode to home, and the
        // keyboard comes back after 100 ms.
        if (ClickUtil.isFastDoubleClick(view.id)) return

        resetSearchInput()
        hideAssociateFragment()
        hideResultFragment()
        //主动弹出键盘
        searchEt?.postDelayed({ KeyboardUtil.showKeyBoard(searchEt!!) }, 100)

    }

    private fun triggerSearch() {
        viewModel.loadHotSearch()
    }

    /**
     * Removes every "&", trims leading and trailing characters up to and including space, and
     * falls back to the hint when the input is blank. For example, " a&b " becomes "ab". The
     * unlocalized default prompt text becomes "", so showResultFragment rejects it.
     */
    private fun getInputKeyword(): String {
        var keyword = searchEt?.text.toString().replace(Regex("&"), "")
        keyword = keyword.trim { it <= ' ' }
        if (keyword.isBlank()){
            keyword = searchEt?.hint.toString().replace(Regex("&"), "").trim { it <= ' ' }
        }
        if (keyword == getString(R.string.search_default_text)) {
            keyword = ""
        }
        return keyword
    }

    /**
     * Suggestions are requested with the Chinese form of the keyword from getCNStr. A new fragment
     * gets the keyword through newInstance, while an existing one is shown and reloaded.
     */
    private fun showAssociateFragment(keyword: String) {
        //关键词转换为中文后再请求联想
        val finalKeyword = LanguageUtil.getCNStr(keyword)
        val fm = supportFragmentManager
        var associateFragment = fm.findFragmentByTag("SearchAssociateFragment") as AssociateFragment?
        if (associateFragment == null) {
            // The second newInstance argument is always an empty string here.
            associateFragment = AssociateFragment.newInstance(finalKeyword,"")
        }

        associateFragment?.let {
            if (!it.isAdded) {
                fm.beginTransaction()
                    .add(R.id.search_container, it, "SearchAssociateFragment")
                    .commitAllowingStateLoss()
            } else {
                fm.beginTransaction()
                    .show(it)
                    .commitAllowingStateLoss()
                it.loadAssociates(finalKeyword)
            }
        }
        // hideResultFragment sets the mode to home, so MODE_ASSOCIATE has to be assigned after it.
        hideResultFragment()
        searchMode = MODE_ASSOCIATE
    }


    /**
     * Rejects a blank keyword with a toast, saves the history, then adds or reuses the results
     * fragment and passes it the input source and hint ids.
     */
    private fun showResultFragment(keyword: String?) {
        // 确保搜索关键词非空
        if (keyword.isNullOrBlank()) {
            showToast("请输入搜索关键词")
            return
        }

        //在这里保存历史记录
        saveKeywordHistory(keyword)

        val fm = supportFragmentManager
        var resultFragment = fm.findFragmentByTag("SearchResultFragment") as SearchResultFragment?
        val traceStatParams = searchTrace + "_"+ getPageEntryId(searchMode)
        if (resultFragment == null) {
            resultFragment = SearchResultFragment.newInstance(traceStatParams)
        }

        resultFragment?.let {
            if (!it.isAdded) {
                fm.beginTransaction()
                    .add(R.id.search_container, it, "SearchResultFragment")
                    .commitAllowingStateLoss()
                // A new fragment gets its keyword right after an add commit that runs later. Only
                // an existing fragment gets reload, with inputSource.
                it.setKeyword(keyword)
            } else {
                fm.beginTransaction()
                    .show(it)
                    .commitAllowingStateLoss()
                it.setKeyword(keyword) // 更新关键词
                it.reload(true, inputSource)
            }
            // The hint id is sent only for hint searches (inputSource 1). Otherwise it is empty.
            it.setPreInfo(inputSource, hintCfgId, if (inputSource == 1 && currentHintItem != null) currentHintItem!!.id.toString() else "")
        }
        // hideAssociateFragment resets the mode to home, so MODE_RESULT must be assigned after it.
        hideAssociateFragment()
        searchMode = MODE_RESULT
    }

    /**
     * Home mode finishes the activity. The suggestion and result modes clear the input, hide their
     * fragment, show history with exposure reporting, and stay on the screen.
     */
    private fun handleBack() {
        when (searchMode) {
            MODE_HOME -> finish()
            MODE_ASSOCIATE -> {
                resetSearchInput()
                hideAssociateFragment()
                showHistory(true)
            }
            MODE_RESULT -> {
                resetSearchInput()
                hideResultFragment()
                showHistory(true)
                // 返回时弹出键盘
                searchEt?.postDelayed({ KeyboardUtil.showKeyBoard(searchEt!!) }, 200)
            }
        }
    }

    /**
     * Resets the mode to home whether or not a fragment was found.
     */
    private fun hideAssociateFragment() {
        val fm = supportFragmentManager
        val fragment = fm.findFragmentByTag("SearchAssociateFragment") as AssociateFragment?
        if (fragment != null && fragment.isAdded) {
            fm.beginTransaction()
                .hide(fragment)
                .commitAllowingStateLoss()
        }
        searchMode = MODE_HOME
    }

    private fun hideResultFragment() {
        val fm = supportFragmentManager
        val resultFragment = fm.findFragmentByTag("SearchResultFragment") as SearchResultFragment?
        if (resultFragment != null && resultFragment.isAdded) {
            //清空 ResultFragment 的列表和状态
            resultFragment.clearResults()
            fm.beginTransaction()
                .hide(resultFragment)
                .commitAllowingStateLoss()
        }
        searchMode = MODE_HOME
    }

    override fun onPause() {
        // 暂停时隐藏键盘
        searchEt?.let {
            KeyboardUtil.hideKeyBoard(it)
            // Clearing focus stops the input from reopening the keyboard when the screen resumes.
            it.clearFocus()
        }
        super.onPause()
    }

    /**
     * super is not called, so the system back press leaves the activity only through handleBack in
     * home mode.
     */
    override fun onBackPressed() {
       handleBack()
    }

    override fun onResume() {
        // Each resume reapplies the night mask and refreshes history without exposure reports,
        // which picks up history changed on other screens.
        super.onResume()
        applyNightMode()
        initModeNight()

        showHistory(false)
    }

    private fun applyNightMode() {
        try {
            // A missing read setting counts as day mode. Any exception from a missing view or
            // setting is printed and ignored.
            val isNight = ReadSettingManager.getInstance().getReadSettings()?.isNight ?: false
            if (isNight) {
                findViewById<View>(R.id.search_mask).visibility = View.VISIBLE
                AppHelper.setNavigationBarColor7(R.color.readMenu, this)
            } else {
                findViewById<View>(R.id.search_mask).visibility = View.GONE
                AppHelper.setNavigationBarColor7(R.color.color_white, this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 联想页点击书籍回调：保存到搜索历史
     */
    override fun onBookClicked(bookId: Int, bookName: String) {
        saveBookHistory(bookId,bookName);
    }

    companion object {
        /**
         * Intent extra keys read in initViews.
         */
        const val EXTRA_KEY_BOARD: String = "search_key_board"
        const val EXTRA_KEY_TRACE: String = "search_key_trace"
        /**
         * The same key is used in DefaultKV and in the SharedPreferences fallback.
         */
        const val EXTRA_HISTORY_KEY: String = "search_history_key"

        /** 首页 / 联想 / 结果 模式标识 */
        const val MODE_HOME = 0
        const val MODE_ASSOCIATE = 1
        const val MODE_RESULT = 2

        /**
         * prefix becomes searchTrace, the root of every tracking trace on this screen.
         */
        fun start(context: Context, searchKey: String, prefix:String) {
            val intent = Intent(context, SearchPageActivity::class.java)

            intent.putExtra(EXTRA_KEY_BOARD, searchKey)
            intent.putExtra(EXTRA_KEY_TRACE, prefix)

            context.startActivity(intent)
        }
    }
}
