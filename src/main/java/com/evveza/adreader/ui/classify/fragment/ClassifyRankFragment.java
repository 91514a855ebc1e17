/*
 * Shows a paged, filterable list of books for one classify page inside a host activity. The host
 * supplies module, category and tag data through ClassifyContract.ClassifyPageView. The fragment
 * asks a ClassifyBookListPresenter for pages, and the presenter answers through onLoadSuccess or
 * onLoadFailed, which switch between the list, empty, no-network and footer states. Tag choices
 * come from two places, the header AutoLineLayout and the adapter's own tag row; both feed
 * selectedMap, updateSelectedTags and loadBooks, so selectedTags and selectedTitle are shared by
 * every query and event report. Scrolling past one screen height swaps the header for a sticky
 * single-tag bar and a back-to-top button, and most user actions send BiLogEngine events tagged
 * with traceId.
 */
package com.evveza.adreader.ui.classify.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.classify.BookVaultContract;
import com.evveza.adreader.ui.classify.ClassifyBookListPresenter;
import com.evveza.adreader.ui.classify.ClassifyContract;
import com.evveza.adreader.ui.classify.adapter.RankBookAdapter;
import com.evveza.adreader.ui.classify.view.AutoLineLayout;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.util.Util;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's SearchView. The callback field is set in onAttach and cleared in
 * releaseResources, so the loaders check it for null first.
 */
public class ClassifyRankFragment extends YYBasePageFragment implements BookVaultContract.SearchView {
    RecyclerView bookList;
    RankBookAdapter adapter;
    SmartRefreshLayout refreshLayout;
    ClassifyContract.ClassifyPageView callback;
    String categoryId;
    private LoadingDialog loadingDialog;
    private BookVaultContract.SearchPresenter presenter;
    private View noContentView;
    private View noNetView;

    private String orderBy;
    private String headTitle;

    private String traceId;

    ConstraintLayout floatLayout;
    ConstraintLayout headLayout;
    ConstraintLayout singleTagLayout;

    TextView singleTagView;

    private View upButton;

    private LinearLayoutManager layoutManager;

    /**
     * Comma-joined ids or names built by updateSelectedTags and sent with every search; empty
     * means no tag filter.
     */
    private String selectedTags = "";
    /**
     * Dash-joined names of the chosen tags, shown on the sticky bar; it falls back to 全部 when
     * nothing is chosen.
     */
    private String selectedTitle = "全部";
    private AutoLineLayout tagLayout = null;

    // 选择的标签
    private HashMap selectedMap = new HashMap<Integer, Integer>();

    private Map<String, BiInfo> biInfoMap = new HashMap<String, BiInfo>();

    /**
     * True once the adapter's tag row has applied a filter; the sticky bar click then copies
     * selectedMap back into the header tags.
     */
    private boolean tagSelected;
    /**
     * Running sum of vertical scroll deltas since the last refresh or back-to-top tap, compared
     * with the screen height to decide the sticky state.
     */
    private int scrollOffset = 0;

    @Override
    protected int getResId() {
        return R.layout.fragment_classify_rank;
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Sends the same query as loadBooks, but with the last two flags as false and true, unlike the
     * first-page (true, false) and next-page (false, false) calls; the adapter's hideLoading
     * callback triggers it.
     */
    private void loadCacheBooks() {
        if (callback == null) {
            return;
        }

        // Page type 0 searches by classify tags; any other type searches by second-level classify,
        // with the same arguments.
        if (callback.getPageType() == 0) {
            presenter.searchByClassifyTags(callback.getModuleId(), callback.getFirstId(), callback.getSecondId(),
                    selectedTags, orderBy, false, true);
        } else {
            presenter.searchBySecondClassify(callback.getModuleId(), callback.getFirstId(), callback.getSecondId(),
                    selectedTags, orderBy, false, true);
        }

    }

    // 显示列表
    private void showBookList() {
        noNetView.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);
        bookList.setVisibility(View.VISIBLE);
    }
    // 显示无内容
    private void showNoContent() {
        noNetView.setVisibility(View.GONE);
        bookList.setVisibility(View.GONE);
        noContentView.setVisibility(View.VISIBLE);
    }
    // 显示无网络
    private void showNoNet() {
        noNetView.setVisibility(View.VISIBLE);
        noContentView.setVisibility(View.GONE);
        // Unlike showNoContent, this leaves bookList visible under the no-network view.
        bookList.setVisibility(View.VISIBLE);
    }

    // 显示加载中
    private void showLoadingDialog() {
        // Skips when the dialog is already showing, so repeated loads don't stack dialogs.
        if(loadingDialog != null && !loadingDialog.isShowing()){
            loadingDialog.showLoading();
        }
    }
    // 取消加载中
    private void dismissLoadingDialog() {
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    // 上报书籍事件
    private String reportBookEvent(BookVaultConditionSearchDataBean bookVaultSearchBean, boolean isClick) {
        // Packs the current query context (page type, module, first and second ids, selected tags,
        // sort order) as extra fields for the book event.
        HashMap<String, String> biParams = new HashMap<String, String>();
        biParams.put("pageType", String.valueOf(callback.getPageType()));
        biParams.put("tagTypeId", String.valueOf(callback.getModuleId()));
        biParams.put("classify", String.valueOf(callback.getFirstId()));
        biParams.put("classifySecondList", String.valueOf(callback.getSecondId()));
        biParams.put("tagList", selectedTags);
        biParams.put("orderBy", String.valueOf(orderBy));

        Map<String, Object> extMap = BiLogEngine.getInstance().buildExtraParams(bookVaultSearchBean.getId(), traceId, biParams);
        // One event code covers both exposure and click; isClick picks "click" or "show".
        BiLogEngine.getInstance().trackEvent("43-2-6", (isClick ? "click" : "show"), extMap);

        // Returns the key built from traceId, the event code and the book id; onConditionSelected
        // passes it to the host along with the book id.
        return BiLogEngine.getInstance().buildEventKey(traceId, "43-2-6",
                String.valueOf(bookVaultSearchBean.getId()));
    }

    // 上报标签的点击事件
    private void reportTagClick(int viewId, boolean isClick){
        String actionCode = "click";
        // -1 stands for the header expand or collapse toggle; its open flag mirrors isClick, so a
        // click reports open=1 and a show reports open=0.
        if (viewId == -1){
            // 头部展开关闭点击上报
            HashMap<String, String> biParams = new HashMap<String, String>();
            biParams.put("open", String.valueOf(isClick ? 1 : 0));
            Map<String, Object> extMap = BiLogEngine.getInstance().buildExtraParams(0, traceId, biParams);

            BiLogEngine.getInstance().trackEvent("43-2-7", (isClick ? actionCode : "show"), extMap);
        }else{
            Map<String, Object> extMap = BiLogEngine.getInstance().buildParamMap(0, traceId, "");
            // Any other id is matched against the sticky tag bar and the back-to-top button; an id
            // matching neither sends nothing.
            if (viewId == singleTagLayout.getId()){
                // 吸顶展开
                BiLogEngine.getInstance().trackEvent("43-2-4", (isClick ? actionCode : "show"), extMap);
            }else if (viewId == upButton.getId()){
                BiLogEngine.getInstance().trackEvent("43-2-5", (isClick ? actionCode : "show"), extMap);
            }
        }
    }

    // 上报二级分类标签点击
    private void reportSecondTagClick(int position, boolean isShow, boolean isFloat){
        // Stops when there is no tag list or position is past its last index, so get(position)
        // below cannot overrun.
        if (callback.getTagList() == null
                || position > callback.getTagList().size() - 1){
            return;
        }

        BookClassifyBean.SecondTabConfig.TagBean tagBean = callback.getTagList().get(position);
        HashMap<String, String> biParams = new HashMap<String, String>();
        biParams.put("type", String.valueOf(callback.getPageType()));
        biParams.put("id", String.valueOf(tagBean.id));
        biParams.put("float", String.valueOf(isFloat ? 1 : 0));
        // Always sent as a click, whether the tag came from the header (isFloat true) or the
        // adapter row (false).
        biParams.put("isOpen", String.valueOf(isShow ? 1 : 0));

        Map<String, Object> extMap = BiLogEngine.getInstance().buildExtraParams(0, traceId, biParams);
        BiLogEngine.getInstance().trackEvent("43-2-3", "click", extMap);
    }

    // 上报标签的曝光事件
    private void reportTagExposure(boolean isFloat, boolean isExpand, int viewShowIndex){
        if (viewShowIndex < 0){
            return;
        }

        if (callback.getTagList() == null){
            return;
        }

        // Outside expanded mode the index serves as an end bound, so it must not exceed the last
        // tag index.
        if (!isExpand && viewShowIndex > callback.getTagList().size() - 1){
            return;
        }

        // Picks which tags count as visible. Example with 10 tags and viewShowIndex 4: collapsed
        // non-float reports 0..3, expanded reports 4..9, and float reports all of 0..9 whatever
        // the index.
        int startIndex = 0;
        int endIndex = viewShowIndex;
        if (isFloat){
            startIndex = 0;
            endIndex = callback.getTagList().size();
        }else if (isExpand){
            startIndex = viewShowIndex;
            endIndex = callback.getTagList().size();
        }
        for(int i=startIndex; i < endIndex; i++){
            BookClassifyBean.SecondTabConfig.TagBean tagBean = callback.getTagList().get(i);
            HashMap<String, String> biParams = new HashMap<String, String>();
            biParams.put("type", String.valueOf(callback.getPageType()));
            biParams.put("id", String.valueOf(tagBean.id));
            if (selectedMap != null){
                // Looks the tag id up as a String key, so "selected" is 1 only when selectedMap
                // holds that string.
                biParams.put("selected", selectedMap.containsKey(String.valueOf(tagBean.id)) ? "1" : "0");
            }
            biParams.put("float", String.valueOf(isFloat ? 1 : 0));
            biParams.put("isOpen", String.valueOf(isExpand ? 1 : 0));

            Map<String, Object> extMap = BiLogEngine.getInstance().buildExtraParams(0, traceId, biParams);
            BiLogEngine.getInstance().trackEvent("43-2-3", "show", extMap);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement ClassifyPageView; otherwise attaching throws a
        // RuntimeException.
        if (null == context || !(context instanceof ClassifyContract.ClassifyPageView)) {
            throw new RuntimeException(
                    context.toString() + " must implement ClassifyFragmentInterface");
        }

        callback = (ClassifyContract.ClassifyPageView) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // These keys match the ones newInstance writes; key_order becomes orderBy, which every
            // search and event report uses.
            categoryId = arguments.getString("key_id");
            orderBy = arguments.getString("key_order");
            headTitle = arguments.getString("key_head");
            traceId = arguments.getString("key_trace");
        }

        loadingDialog = new LoadingDialog(getActivity(), 0);
        // The presenter is built here, before any view exists, so onViewCreated can start loading
        // right away.
        presenter = new ClassifyBookListPresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the presenter, then releaseResources clears callback and detaches the list
        // adapter.
        if (presenter != null) {
            presenter.release();
        }
        releaseResources();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // floatLayout is the first view bound, so non-null means this instance has already wired
        // its views and listeners; returning here avoids duplicate listeners and a second load.
        if (this.floatLayout != null) {
            return;
        }

        this.floatLayout = mRootView.findViewById(R.id.cl_float);
        this.headLayout = mRootView.findViewById(R.id.cl_head_layout);
        this.singleTagLayout = mRootView.findViewById(R.id.cl_tag_single);
        // The header tag layout sits inside headLayout and is marked as the float variant; its
        // listener reports events with isFloat true.
        this.tagLayout = headLayout.findViewById(R.id.al_layout);
        this.tagLayout.setFloatMark(true);

        initTagLayout();

        TextView textView = headLayout.findViewById(R.id.tv_tag_tips);
        textView.setText(headTitle);

        this.singleTagView = singleTagLayout.findViewById(R.id.tv_single_tag);
        this.singleTagView.setText(selectedTitle);

        bookList = mRootView.findViewById(R.id.rl_book_list);
        layoutManager = (LinearLayoutManager)bookList.getLayoutManager();
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);

        // 无数据页面
        noContentView = mRootView.findViewById(R.id.view_no_content_layout);
        noContentView.setOnClickListener(this::onNoContentClick);
        // 无网络页面
        noNetView = mRootView.findViewById(R.id.view_no_net_layout);
        noNetView.setOnClickListener(this::onNoNetClick);

        // The adapter gets the same tag list and selectedMap instance as the header, and reports
        // tag and book events back through this ConditionView.
        adapter = new RankBookAdapter(R.layout.item_classify_tags, headTitle, new ClassifyContract.ConditionView() {
            @Override
            public void showFilter(HashMap selected) {
                // A filter from the adapter's tag row rebuilds the query string and title, reloads
                // page one, then mirrors the choice in the header tags.
                tagSelected = true;
                selectedMap = selected;
                updateSelectedTags(selected);
                singleTagView.setText(selectedTitle);
                loadBooks();
                if (tagLayout != null){
                    tagLayout.restoreSelection(selected);
                }
            }

            @Override
            public void onPageLoaded(int viewShowIndex, boolean isExpand) {
                reportSecondTagClick(viewShowIndex, isExpand,false);
            }
            @Override
            public void onRefreshDone(boolean isExpand) {
                reportTagClick(-1, isExpand);
            }

            @Override
            public void hideLoading() {
                // 加载缓存的书籍
                loadCacheBooks();
            }

            @Override
            public void onConditionSelected(BookVaultConditionSearchDataBean bookVaultSearchBean) {
                // The key from the click report goes to the host with the book id.
                String uuid = reportBookEvent(bookVaultSearchBean, true);
                if (callback != null) {
                    callback.showError(bookVaultSearchBean.getId(), uuid);
                }
            }

            @Override
            public void showToast(String message) {
                if (callback != null){
                    callback.showMessage(message);
                }
            }

            @Override
            public void onConditionCleared(BookVaultConditionSearchDataBean bookVaultSearchBean) {
                // 书籍的曝光
                reportBookEvent(bookVaultSearchBean, false);
            }

            @Override
            public void updateStatus(boolean isExpand, int viewShowIndex) {
                reportTagExposure(false, isExpand, viewShowIndex);
            }
        },callback.getTagList(), selectedMap);

        bookList.setAdapter(this.adapter);
        bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is negative when scrolling up, so the sum drops back below the threshold as
                // the user returns toward the top.
                scrollOffset += dy;
                // 滚动超过一屏后显示吸顶标签和回到顶部按钮
                if (scrollOffset >= DeviceInfoCache.getInstance().getDisplayMetrics().heightPixels && hasTags()){
                    floatLayout.setVisibility(View.VISIBLE);
                    // Exposure events fire only on the change from GONE to VISIBLE, not on every
                    // scroll frame.
                    if (singleTagLayout.getVisibility() == View.GONE){
                        reportTagClick(singleTagLayout.getId(), false);
                    }
                    singleTagLayout.setVisibility(View.VISIBLE);
                    headLayout.setVisibility(View.GONE);

                    if (upButton.getVisibility() == View.GONE){
                        reportTagClick(upButton.getId(), false);
                    }
                    upButton.setVisibility(View.VISIBLE);
                }else{
                    // Below the threshold the header returns; singleTagLayout keeps its own
                    // visibility, which the exposure check above reads.
                    floatLayout.setVisibility(View.GONE);
                    headLayout.setVisibility(View.VISIBLE);
                    upButton.setVisibility(View.GONE);
                }
            }
        });
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down reloads page one with the current tags and sort order.
                loadBooks();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreBooks();
            }
        });

        upButton = mRootView.findViewById(R.id.iv_up);
        upButton.setOnClickListener(this::onUpClick);

        singleTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are debounced per view id, so a double tap doesn't expand and report
                // twice.
                if (ClickUtil.isFastDoubleClick(view.getId())) {
                    return;
                }

                if (hasTags()){
                    headLayout.setVisibility(View.VISIBLE);
                    // The header needs its selection restored from selectedMap only after a filter
                    // from the adapter row.
                    if (tagSelected){
                        tagLayout.restoreSelection(selectedMap);
                    }
                    singleTagLayout.setVisibility(View.GONE);
                    reportTagClick(view.getId(), true);
                }
            }
        });

        // First load of the page; handleBookResult or showLoadError dismisses the dialog.
        showLoadingDialog();

        loadBooks();
    }

    private void initTagLayout() {
        // With no tags, the header tag row and its divider line are hidden and no listener is set.
        if (!hasTags()){
            tagLayout.setVisibility(View.GONE);
            mRootView.findViewById(R.id.v_tag_line).setVisibility(View.GONE);
            return;
        }

        // The first argument is 32 dp converted to pixels through AppHelper.dpToPx.
        tagLayout.configure(AppHelper.dpToPx(32.0F), -1, new AutoLineLayout.TagSelectListener() {
            @Override
            public void onSelectedTagsChanged(HashMap selected) {
                // A header choice replaces selectedMap, rebuilds selectedTags and selectedTitle,
                // and reloads page one.
                selectedMap = selected;
                updateSelectedTags(selected);
                singleTagView.setText(selectedTitle);
                tagLayout.restoreSelection(selected);
                loadBooks();
            }

            @Override
            public void showToast(String message) {
                if (callback != null){
                    callback.showMessage(message);
                }
            }

            @Override
            public void onExpandStateChanged(boolean isExpand, int viewShowIndex) {
                // 曝光上报
                reportTagExposure(true, isExpand, viewShowIndex);

            }

            @Override
            public void onOverflowChanged(boolean isExpand, int viewShowIndex) {

            }

            @Override
            public void onTagSelected(int position, boolean isExpand) {
                reportSecondTagClick(position, isExpand, true);
            }
        });

        // Binds the host's tag list and the current selectedMap, so earlier choices show as
        // selected.
        tagLayout.bindTags(callback.getTagList(), selectedMap);
    }

    // 初始加载书籍
    private void loadBooks(){
        if (callback == null) {
            return;
        }

        // 无网络的情况
        if (!Util.Network.isConnected() && adapter.getItemCount() > 1) {
            callback.showMessage(getString(R.string.net_error_refresh_retry));
            refreshLayout.finishRefresh();
            return;
        }

        // Turns null into an empty string, so the presenter never receives null tags.
        if (TextUtils.isEmpty(selectedTags)){
            selectedTags = "";
        }

        // The flags true and false mark this as a first-page load, as opposed to loadCacheBooks
        // and loadMoreBooks.
        if (callback.getPageType() == 0) {
            presenter.searchByClassifyTags(callback.getModuleId(), callback.getFirstId(), callback.getSecondId(),
                    selectedTags, orderBy, true, false);
        } else {
            presenter.searchBySecondClassify(callback.getModuleId(), callback.getFirstId(), callback.getSecondId(),
                    selectedTags, orderBy, true, false);
        }
    }

    /**
     * Turns the selection map into query ids and a display title; each entry value is parsed as an
     * index into the host's tag list.
     */
    public void updateSelectedTags(HashMap selected){
        if (callback == null) {
            return;
        }
        int tagTypeId = callback.getPageType();
        StringBuffer selectedIds = new StringBuffer();
        StringBuffer selectedNames = new StringBuffer();
        List<BookClassifyBean.SecondTabConfig.TagBean> tagList = callback.getTagList();
        // With no tag list it returns before touching selectedTags or selectedTitle, so their
        // previous values remain.
        if (tagList == null || tagList.size() == 0){
            return;
        }
        Iterator it = selected.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = entry.getKey().toString();
            int value = Integer.parseInt(entry.getValue().toString());
            // Entries with index 0 add their name to the title but nothing to the id string.
            if (value != 0){
                // Page type 0 filters by tag names; other types send the map keys themselves as
                // ids.
                if (tagTypeId == 0){
                    selectedIds.append(tagList.get(value).name);
                    selectedIds.append(",");
                }else{
                    selectedIds.append(key);
                    selectedIds.append(",");
                }
            }

            // Example for page type 1 with tags [全部, A, B, C] and entries {"12"→3, "7"→0}: ids
            // become "12," and names "C-全部-" (order follows HashMap iteration), which are trimmed
            // below to "12" and "C-全部".
            selectedNames.append(tagList.get(value).name);
            selectedNames.append("-");
        }

        // An empty selection yields "" and the 全部 title; otherwise the trailing separator is cut
        // off.
        if (selectedIds.length() == 0){
            selectedTags = "";
        }else{
            selectedTags = selectedIds.substring(0, selectedIds.length() - 1);
        }

        if (selectedNames.length() == 0){
            selectedTitle = "全部";
        }else{
            selectedTitle = selectedNames.substring(0, selectedNames.length() - 1);
        }
    }

    private boolean hasTags(){
        return callback != null && callback.getTagList() != null && callback.getTagList().size() != 0;
    }

    private void showLoadError(boolean isNetError){
        dismissLoadingDialog();
        // The flag is the presenter's page == 1: a failed first page finishes the refresh
        // indicator, and a failed later page the load-more one.
        if (isNetError) {
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
        }

        // More than one item means real content is already shown. A failed first page then only
        // shows a toast, and a failed later page shows an error footer through setSelectedTag. An
        // empty list shows the no-network view for both.
        if (adapter != null && adapter.getItemCount() > 1) {
            if (isNetError){
                if (callback != null) {
                    callback.showMessage("当前无网络，请重试！");
                }
            }else{
                if (adapter != null) {
                    adapter.setSelectedTag(getString(R.string.item_load_error_text), true);
                }
            }
        } else {
            showNoNet();
        }
    }

    /**
     * isRefresh comes from the presenter's isPullDown and decides both which refresh indicator
     * ends and whether the list is replaced or extended.
     */
    private void handleBookResult(boolean isRefresh, List list, boolean isEnd){
        dismissLoadingDialog();
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (list != null && list.size() > 0) {
            showBookList();

            if (isRefresh) {
                adapter.setBooks(list);
                // A refresh jumps to the top and zeroes scrollOffset, so the sticky-bar threshold
                // is measured from the start of the new list.
                bookList.scrollToPosition(0);

                scrollOffset = 0;
            } else {
                adapter.appendBooks(list);
            }

            // isEnd stops further load-more and puts the no-more text in the adapter footer.
            if(isEnd){
                refreshLayout.setNoMoreData(true);
                if (adapter != null && adapter.getItemCount() > 0) {
                    adapter.setSelectedTag(getString(R.string.item_no_load_text), false);
                }
            }else{
                refreshLayout.setNoMoreData(false);
            }
        } else {
            // An empty first page shows the no-content view; an empty later page just ends paging.
            if (isRefresh) {
                showNoContent();
            } else {
                refreshLayout.setNoMoreData(true);
                adapter.setSelectedTag(getString(R.string.item_no_load_text), false);
            }
        }
    }

    /**
     * Both retry views hide themselves, show the dialog and reload page one.
     */
    private void onNoContentClick(View view) {
        noContentView.setVisibility(View.GONE);
        showLoadingDialog();
        loadBooks();
    }

    private void onNoNetClick(View view) {
        noNetView.setVisibility(View.GONE);
        showLoadingDialog();
        loadBooks();
    }

    private void onUpClick(View view) {
        // Reset so the next scroll measures from the top again.
        scrollOffset = 0;
        floatLayout.setVisibility(View.GONE);
        upButton.setVisibility(View.GONE);
        bookList.scrollToPosition(0);

        reportTagClick(view.getId(), true);

    }
    // 加载更多书籍
    private void loadMoreBooks(){
        if (callback == null) {
           return;
        }

        // The flags false and false ask for the next page; results arrive through onLoadSuccess
        // with isPullDown false and are appended.
        if (callback.getPageType() == 0) {
            presenter.searchByClassifyTags(callback.getModuleId(), callback.getFirstId(), callback.getSecondId(),
                    selectedTags, orderBy, false, false);
        } else {
            presenter.searchBySecondClassify(callback.getModuleId(), callback.getFirstId(), callback.getSecondId(),
                    selectedTags, orderBy, false, false);
        }

    }

    @Override
    public void onLoadSuccess(List<BookVaultConditionSearchDataBean> bookVaultSearchBeans, boolean isPullDown, boolean isEnd) {
        // Drops results that arrive before the views are bound or after the activity is gone.
        if (noContentView == null || getActivity() == null || noNetView == null) {
            return;
        }

        // The view work is handed to YYHandler's runOnUi rather than run inside the presenter
        // callback.
        YYHandler.getInstance().runOnUi(() -> {
            handleBookResult(isPullDown, bookVaultSearchBeans, isEnd);
        });
    }

    @Override
    public void onLoadFailed(int code, String message, boolean isNoNet) {
        if (noContentView == null || getActivity() == null || noNetView == null) {
            return;
        }

        // isNoNet becomes showLoadError's isNetError, which picks the indicator to finish and the
        // message to show.
        YYHandler.getInstance().runOnUi(() -> showLoadError(isNoNet));
    }

    /**
     * param becomes the sort order, and traceId tags every event this fragment reports.
     */
    public static ClassifyRankFragment newInstance(String traceId, String categoryId, String headTitle, String param) {
        final ClassifyRankFragment fragment = new ClassifyRankFragment();
        final Bundle args = new Bundle();
        args.putString("key_id", categoryId);
        args.putString("key_order", param);
        args.putString("key_head", headTitle);
        args.putString("key_trace", traceId);
        fragment.setArguments(args);
        return fragment;
    }

    private void releaseResources() {
        // Clearing callback makes the loaders and the page-type queries return early; detaching
        // the adapter lets the list let go of it.
        callback = null;
        if (bookList != null) {
            bookList.setAdapter(null);
        }
        if (presenter != null) {
            presenter.release();
        }
    }
}
