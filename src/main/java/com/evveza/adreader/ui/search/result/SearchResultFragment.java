/*
 * Shows book search results for a keyword in a paged list, with a sort panel and a filter panel
 * that narrow the query. When the view is created, the fragment wires itself to a
 * SearchResultPresenter, asks it for the sort and filter options, and asks for the first page.
 * Each request merges the chosen sort and filter values into one map for searchBooks. Results come
 * back through the view callbacks and are posted to the UI, where renderSearchPage flattens them
 * into the shared renderObjects list. SearchResultAdapter draws that list by each row's type, and
 * load-more, retry and error rows all feed back into the same request path.
 */
package com.evveza.adreader.ui.search.result;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.ValueEvent;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.search.ScrollListener;
import com.evveza.adreader.view.YYBiTextView;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BottomTipsViewHolder;
import com.evveza.adreader.viewHolder.bookVault.LoadErrorViewHolder;
import com.evveza.adreader.viewHolder.search.SearchRecommendLineFourViewHolder;
import com.evveza.adreader.viewHolder.search.SearchRenderObject;
import com.evveza.adreader.viewHolder.search.SearchResultViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBaseFragment;
import com.evveza.common.util.LanguageUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import model.SearchFilterConfig;
import model.SearchResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment extends YYBaseFragment implements SearchResultContract.SearchResultView {
    public static final String TAG = "SearchResultFragment";
    /**
     * Bundle key under which newInstance stores the trace string that onViewCreated reads back.
     */
    private static final String TRACE_KEY = "trace_key";
    private ViewGroup filtrateContainer;
    private SearchFiltrateGroup filtrateGroup;
    private SearchResultAdapter adapter;
    private ViewGroup noNetLayout;
    private ViewGroup noContentLayout;
    private YYBiTextView orderTab;
    private YYBiTextView filtrateTab;
    private SearchOrderViewGroup orderView;
    private ScrollListener associateView;
    private KeywordProvider keywordProvider;
    private SearchResultContract.SearchResultPresenter presenter;
    /**
     * Trace string passed to every tracked tab and copied into every row, so click logging carries
     * it.
     */
    private String trace = "";
    /**
     * Source code copied into every row; set by reload or setPreInfo and reused when retrying.
     */
    private int source;
    private String keyword;
    private RecyclerView recyclerView;
    /**
     * Row type constants returned by getItemViewType; onCreateViewHolder and removeLoadErrorItems
     * test the literal values 1, 2, 100 and 101, so these numbers must stay in step with them.
     */
    private final int typeResult = 1;
    private final int typeRecommend = 2;
    private final int typeTips = 100;
    private final int typeLoadError = 101;
    /**
     * One-based page of the last request: loadNextPage raises it, showError lowers it again, and
     * reload and sort or filter changes reset it to 1.
     */
    private int page = 1;
    private int pageSize = 20;
    private SmartRefreshLayout refreshLayout = null;
    /**
     * Backing list for the adapter, filled only by renderSearchPage and showLoadMoreError and
     * emptied by clearResults or a page-1 render.
     */
    private List<SearchRenderObject> renderObjects = new ArrayList<>();
    /**
     * Pre-click ids set by setPreInfo and copied into every row that renderSearchPage builds.
     */
    private String preCfgId = "";
    private String preId = "";

    @Override
    protected int getResId() {
        return R.layout.module_search_fragment_result;
    }

    public static SearchResultFragment newInstance(String trace) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString(TRACE_KEY, trace);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Presenter callback with the sort and filter config; it is dropped when the fragment is
     * detached, otherwise showSearchResult is posted through YYHandler.runOnUi.
     */
    @Override
    public void onSearchResult(SearchFilterConfig config) {
        if(getActivity() == null){
            return;
        }
        YYHandler.getInstance().runOnUi(() -> showSearchResult(config));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setAssociateView(ScrollListener associateView) {
        this.associateView = associateView;
    }

    public void setKeywordProvider(KeywordProvider provider) {
        keywordProvider = provider;
    }

    @Override
    public void hideLoading() {
        if (getActivity() == null) {
        }
    }

    /**
     * Called when a search request fails; the decrement undoes loadNextPage's increment, so the
     * next load-more asks for the same page again, and it runs even when detached.
     */
    @Override
    public void showError(int errorCode, String errorMessage) {
        page--;
        if(getActivity() == null){
            return;
        }
        YYHandler.getInstance().runOnUi(() -> showLoadMoreError());
    }


    @Override
    public void showNoResult(int errorCode, String errorMessage) {
        if(getActivity() == null){
            return;
        }
        YYHandler.getInstance().runOnUi(() -> noop());

    }

    @Override
    public void setPresenter(SearchResultContract.SearchResultPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Empties the list and redraws it at once; the adapter must already exist, so call it only
     * after onViewCreated.
     */
    public void clearResults() {
        renderObjects.clear();
        adapter.notifyDataSetChanged();
    }

    public String getKeywordCn() {
        return LanguageUtil.getCNStr(keyword);
    }

    /**
     * EventBus handler on the main thread: the event value is taken as a book id, and only the
     * first result row holding that book is rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBookshelf(ValueEvent event) {
        if (event == null) {
            return;
        }
        int bookId = event.getValue();
        int pos = findPositionByBookId(bookId);
        if (pos >= 0 && pos < renderObjects.size()) {
            adapter.notifyItemChanged(pos);
        }
    }


    /**
     * Undoes the EventBus registration made at the end of onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancels both tagged presenter requests so their callbacks stop arriving after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (null != presenter) {
            presenter.cancel();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, trace keeps its empty default.
        Bundle arg = getArguments();
        if (arg != null) {
            trace = arg.getString(TRACE_KEY);
        }
        // The presenter's constructor calls setPresenter on this fragment, so this line alone
        // fills the presenter field that later lines use.
        new SearchResultPresenter(this);
        refreshLayout = view.findViewById(R.id.search_refreshLayout);
        // Pull-to-refresh is off; only the bottom load-more gesture is used, and it goes to
        // loadNextPage.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(refresh -> onLoadMore(refresh));


        recyclerView = view.findViewById(R.id.search_recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);


        // Any scroll state change hides the associate view through hideAssociate.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //滚动状态变化时
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideAssociate();
            }

            //正在滚动
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        adapter = new SearchResultAdapter();
        recyclerView.setAdapter(adapter);


        // The filter bar is shown only by showSearchResult once the config arrives, which is how
        // the retry handlers tell whether the config is still missing.
        filtrateContainer = view.findViewById(R.id.search_filtrate);
        filtrateContainer.setOnClickListener(SearchResultFragment::onFiltrateClicked);

        orderTab = view.findViewById(R.id.search_filtrate_0);
        // Each tab carries its own tracking code, and trackClick fires only when its panel is
        // opened.
        orderTab.setTrackData("40-4-5", 0, trace, new HashMap<>());
        orderTab.setOnClickListener(this::onOrderTabClick);

        filtrateTab = view.findViewById(R.id.search_filtrate_1);
        filtrateTab.setTrackData("40-4-7", 0, trace, new HashMap<>());
        filtrateTab.setOnClickListener(this::onFiltrateTabClick);


        orderView = view.findViewById(R.id.search_order_view);
        // Picking a sort option relabels the tab, restores its closed look, and restarts from page
        // 1 with recommends decided by requestFirstPage.
        orderView.setOrderViewStateListener(new SearchOrderViewGroup.OrderStateListener() {
            @Override
            public void onOrderPicked(String label) {
                orderTab.setText(label);
                updateOrderTab(false);
                page = 1;
                requestFirstPage();
            }


            @Override
            public void onDismiss() {
                updateOrderTab(false);
            }
        });


        // Filter changes go to onFiltrateChanged, which restarts from page 1.
        filtrateGroup = view.findViewById(R.id.search_filtrate_group);
        filtrateGroup.setFiltrateListener(this::onFiltrateChanged);

        noNetLayout = view.findViewById(R.id.view_no_net_layout);
        // The no-content view inside the layout is hidden and its intro text is set to the
        // no-results message.
        View noContentView = view.findViewById(R.id.view_no_content_error);
        noContentView.setVisibility(View.GONE);
        TextView intro = view.findViewById(R.id.tv_action_intro);
        intro.setText(R.string.search_result_no_content);
        noNetLayout.setOnClickListener(this::onNoNetRetry);

        noContentLayout = view.findViewById(R.id.view_no_content_layout);
        noContentLayout.setOnClickListener(this::onNoContentRetry);

        // Two requests start here: the sort and filter config through loadMore, and the first
        // result page through reload with the stored source.
        presenter.loadMore();
        reload(true, source);
        // Guarded so that a repeated onViewCreated on the same instance does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void onLoadMore(RefreshLayout refresh) {
        loadNextPage();
    }

    /**
     * Resets the list and panels and requests page 1 with recommends requested, even when a sort
     * or filter is still set. Before the view exists it only stores source, which onViewCreated
     * then uses in its own reload call.
     */
    public void reload(boolean reGetCondition, int source) {
        this.source = source;
        if (refreshLayout == null) {
            return;
        }
        // Load-more is blocked until requestPage turns it back on, so a stale gesture cannot fire
        // during the reset.
        refreshLayout.setNoMoreData(true);
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        hideAssociate();
        String keyword = getKeywordCn();
        // When true, sort and filter choices go back to their defaults and the tab shows the
        // default label; when false, the current choices are kept for the retry.
        if(reGetCondition) {
            orderView.resetSelection();
            filtrateGroup.resetAll();
            orderTab.setText(orderView.selectedLabel);
        }

        orderView.setVisibility(View.GONE);
        updateOrderTab(false);
        filtrateGroup.setVisibility(View.GONE);
        updateFiltrateTab(false);
        page = 1;
        requestPage(1);
    }

    public void setPreInfo(int source, String preCfgId, String preId) {
        this.source = source;
        this.preCfgId = preCfgId;
        this.preId = preId;
    }

    /**
     * Theme color and the highlighted icon when the panel is open or at least one filter is
     * chosen; grey with the plain icon otherwise.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateFiltrateTab(boolean selected) {
        if (selected) {
            filtrateTab.setTextColor(getResources().getColor(R.color.color_theme));
            Drawable drawable = getResources().getDrawable(R.drawable.search_shaixuan_dianji);
            filtrateTab.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            if (filtrateGroup.getChoiceMap().size() > 0) {
                filtrateTab.setTextColor(getResources().getColor(R.color.color_theme));
                Drawable drawable = getResources().getDrawable(R.drawable.search_shaixuan_dianji);
                filtrateTab.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                filtrateTab.setTextColor(getResources().getColor(R.color.black999));
                Drawable drawable = getResources().getDrawable(R.drawable.search_shaixuan);
                filtrateTab.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

        }
    }


    /**
     * Three looks: the pressed icon while the panel is open, a second icon when a sort value is
     * chosen, and grey with the default icon when the value is empty.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateOrderTab(boolean selected) {
        if (selected) {
            orderTab.setTextColor(getResources().getColor(R.color.color_theme));
            Drawable drawable = getResources().getDrawable(R.drawable.search_filtrate_zonghe_dianji);
            orderTab.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            if (!TextUtils.isEmpty(orderView.selectedValue)) {
                orderTab.setTextColor(getResources().getColor(R.color.color_theme));
                Drawable drawable = getResources().getDrawable(R.drawable.search_filtrate_zonghe_dao);
                orderTab.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                orderTab.setTextColor(getResources().getColor(R.color.black999));
                Drawable drawable = getResources().getDrawable(R.drawable.search_filtrate_zonghe);
                orderTab.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }
    }

    /**
     * The argument is sent as the withRecommend flag (1 or 0). It builds one filter map with the
     * sort params first and the filter choices second, so a filter key overwrites a sort key of
     * the same name, then searches at the current page.
     */
    private void requestPage(int withRecommend) {
        // Turns load-more back on, since reload and a short last page turn it off.
        refreshLayout.setNoMoreData(false);
        HashMap<String, String> filters = new HashMap<>();
        for (Map.Entry<String, String> entry : orderView.orderParams.entrySet()) {
            filters.put(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : filtrateGroup.getChoiceMap().entrySet()) {
            filters.put(entry.getKey(), entry.getValue());
        }
        presenter.searchBooks(page, pageSize, getKeywordCn(), withRecommend, filters);
    }

    /**
     * Tells the associate view, if one is set, to react to scrolling; it is called whenever the
     * result list or a panel takes focus.
     */
    private void hideAssociate() {
        if (associateView != null) {
            associateView.onScrollRequested();
        }
    }

    /**
     * Recommends are asked for only with no sort value and no chosen filter; for example, once any
     * filter is chosen, the flag sent is 0.
     */
    private void requestFirstPage() {
        boolean withRecommend = TextUtils.isEmpty(orderView.selectedValue)
                && filtrateGroup.getChoiceMap().size() <= 0;
        requestPage(withRecommend ? 1 : 0);
    }

    /**
     * Linear scan that returns the first index whose result book id matches, or -1; rows without a
     * listBean, such as recommend, tips and error rows, are skipped.
     */
    private int findPositionByBookId(int bookId) {
        if (renderObjects == null || renderObjects.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < renderObjects.size(); i++) {
            SearchRenderObject renderObject = renderObjects.get(i);
            if (renderObject == null || renderObject.listBean == null) {
                continue;
            }
            if (renderObject.listBean.bookId == bookId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Provider keyword with every '&' removed and ends trimmed, for example " a&b " gives "ab";
     * empty when no provider is set.
     */
    private String getProvidedKeyword() {
        if (keywordProvider == null) {
            return "";
        }
        return keywordProvider.getKeyword().replaceAll("&", "").trim();
    }

    private static void onFiltrateClicked(View view) {
        // Swallows clicks on the filter bar.
    }

    /**
     * Toggles the sort panel, and opening it closes the filter panel so that only one is open at a
     * time.
     */
    private void onOrderTabClick(View view) {
        boolean hidden = orderView.getVisibility() == View.GONE;
        if (hidden) {
            orderTab.trackClick();
            orderView.setVisibility(View.VISIBLE);
            orderView.refreshSelection();
            updateOrderTab(true);
            hideAssociate();
            filtrateGroup.setVisibility(View.GONE);
            updateFiltrateTab(false);
        } else {
            orderView.setVisibility(View.GONE);
            updateOrderTab(false);
        }
    }

    /**
     * Mirror of onOrderTabClick for the filter panel, which closes the sort panel when it opens.
     */
    private void onFiltrateTabClick(View view) {
        boolean hidden = filtrateGroup.getVisibility() == View.GONE;
        if (hidden) {
            filtrateTab.trackClick();
            filtrateGroup.setVisibility(View.VISIBLE);
            updateFiltrateTab(true);
            hideAssociate();
            orderView.setVisibility(View.GONE);
            updateOrderTab(false);
        } else {
            filtrateGroup.setVisibility(View.GONE);
            updateFiltrateTab(false);
        }
    }

    private void onFiltrateChanged() {
        updateFiltrateTab(false);
        page = 1;
        requestFirstPage();
    }

    /**
     * Hides both error views; the config is fetched again only if the filter bar is still hidden,
     * meaning it never arrived, and the first page is reloaded with the current choices kept.
     */
    private void onNoNetRetry(View view) {
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        if (filtrateContainer.getVisibility() == View.GONE) {
            presenter.loadMore();
        }
        reload(false, source);
    }

    private void onNoContentRetry(View view) {
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        if (filtrateContainer.getVisibility() == View.GONE) {
            presenter.loadMore();
        }
        reload(false, source);
    }

    private static void noop() {
    }

    /**
     * Shows the filter bar, labels the sort tab with the first order option, which must exist, and
     * hands the options to both panels.
     */
    private void showSearchResult(SearchFilterConfig config) {
        filtrateContainer.setVisibility(View.VISIBLE);
        orderTab.setText(config.order.options.get(0).label);
        orderView.bindOrders(config.order, trace);
        filtrateGroup.bindFiltrates(config.filtrate, trace);
    }

    /**
     * With no rows yet, the full-screen no-network view replaces the list; otherwise load-more is
     * marked failed and one load-error row is placed at the end, replacing any earlier one.
     */
    private void showLoadMoreError() {
        if (renderObjects.size() <= 0) {
            noContentLayout.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.finishLoadMore(false);
            removeLoadErrorItems();
            SearchRenderObject renderObject = new SearchRenderObject();
            renderObject.type = typeLoadError;
            renderObjects.add(renderObject);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Search data callback; the page number from the request travels with the data, so
     * renderSearchPage knows whether to clear first.
     */
    @Override
    public void onSearchData(SearchResponse searchResponse, String word, int page) {
        if(getActivity() == null){
            return;
        }
        YYHandler.getInstance().runOnUi(() -> renderSearchPage(page, searchResponse, word));

    }

    /**
     * Appends one page of rows. Page 1 clears the list and scrolls to the top. With 20 books and
     * at least four recommends, you get books 0-3, then a recommend block, then books 4-19. No
     * tips row follows, because the page was full, so more pages may come.
     */
    private void renderSearchPage(int pg, SearchResponse searchResponse, String word) {
        refreshLayout.finishLoadMore();
        if (pg == 1) {
            renderObjects.clear();
            recyclerView.scrollToPosition(0);
        }
        // Counts the books of this page only, so a recommend block can be placed after the fourth
        // book of any page whose response has four or more recommends.
        int pos = 0;
        List<SearchResponse.SearchBook> searchBooks = searchResponse.books;
        if (searchBooks != null) {
            for (SearchResponse.SearchBook book : searchBooks) {
                if (pos == 4) {
                    if (searchResponse.recommends != null && searchResponse.recommends.size() >= 4) {
                        //已插入四本结果并且推荐数据>=4 时，插入四本推荐
                        SearchRenderObject object = new SearchRenderObject();
                        object.type = typeRecommend;
                        object.associateWord = word;
                        object.trace = trace;
                        object.recommendList = searchResponse.recommends;
                        object.resultIndex = pos;
                        object.sortValue = orderView.selectedValue;
                        object.source = source;
                        object.preCfgId = preCfgId;
                        object.preId = preId;
                        renderObjects.add(object);
                    }
                }
                SearchRenderObject object = new SearchRenderObject();
                object.type = typeResult;
                object.trace = trace;
                object.associateWord = word;
                object.resultIndex = pos;
                object.sortValue = orderView.selectedValue;
                object.listBean = book;
                object.source = source;
                object.preCfgId = preCfgId;
                object.preId = preId;
                renderObjects.add(object);

                // After the loop, pos equals the number of books on this page.
                pos++;
            }

            //当搜索结果小于等于4  插入四本推荐
            if (pos <= 4) {
                // Example: with 3 books and 5 recommends, the block follows the third book with
                // resultIndex 3. An empty non-null book list also gets the block first.
                if (searchResponse.recommends != null && searchResponse.recommends.size() >= 4) {
                    SearchRenderObject object = new SearchRenderObject();
                    object.trace = trace;
                    object.type = typeRecommend;
                    object.associateWord = word;
                    object.recommendList = searchResponse.recommends;
                    object.resultIndex = pos;
                    object.sortValue = orderView.selectedValue;
                    object.source = source;
                    object.preCfgId = preCfgId;
                    object.preId = preId;
                    renderObjects.add(object);
                }
            }
            // A page shorter than pageSize, for example 3 of 20, is the last one: load-more is
            // switched off and an end-of-list tips row is added.
            if (searchResponse.books.size() < pageSize) {
                refreshLayout.setNoMoreData(true);
                SearchRenderObject object = new SearchRenderObject();
                object.trace = trace;
                object.type = typeTips;
                object.source = source;
                object.preCfgId = preCfgId;
                object.preId = preId;
                renderObjects.add(object);
            }
        } else {
            // A null book list adds the end tips row only when earlier rows exist; with none, the
            // no-content view below is shown.
            if (renderObjects.size() > 0) {
                refreshLayout.setNoMoreData(true);
                SearchRenderObject object = new SearchRenderObject();
                object.trace = trace;
                object.type = typeTips;
                object.source = source;
                object.preCfgId = preCfgId;
                object.preId = preId;
                renderObjects.add(object);
            }
        }
        if (renderObjects.size() <= 0) {
            noNetLayout.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            noNetLayout.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.GONE);
            // Drops a load-error row left by an earlier failed load-more, even though new rows now
            // come after it.
            removeLoadErrorItems();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Load-more path: it never asks for recommends, and showError undoes the increment if the
     * request fails.
     */
    private void loadNextPage() {
        page++;
        requestPage(0);
    }

    /**
     * Removes every load-error row (type 101) through the iterator, which is the only allowed way
     * to delete from the list while walking it.
     */
    private void removeLoadErrorItems() {
        Iterator<SearchRenderObject> iterator = renderObjects.iterator();
        while (iterator.hasNext()) {
            SearchRenderObject object = iterator.next();
            if (object.type == 101) {
                iterator.remove();
            }
        }
    }

    /**
     * Source of the raw keyword read by getProvidedKeyword.
     */
    public interface KeywordProvider {
        String getKeyword();
    }

    /**
     * Inner adapter that reads the fragment's renderObjects directly, so any change to that list
     * must be followed by a notify call.
     */
    public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return renderObjects.size();
        }

        /**
         * The row's own type picks the holder created by onCreateViewHolder; -1 outside the list.
         */
        @Override
        public int getItemViewType(int pos) {
            if (renderObjects != null && pos < renderObjects.size()) {
                return renderObjects.get(pos).type;
            }
            return -1;
        }

        /**
         * Every holder is cast to BaseViewHolder and given its row plus one listener; clicks are
         * told apart by holder class.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            /*
             * 视图事件响应
             * */
            ((BaseViewHolder) holder).renderView(renderObjects.get(position), new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(Object o, String clickTag, Object... params) {
                    if (getActivity() == null) {
                        return;
                    }
                    // For book rows and recommend rows, params[0] is taken to be the int book id
                    // to open.
                    if (holder instanceof SearchResultViewHolder) {
                        int bookId = (int) params[0];
                        BookDetailActivity.start(getActivity(), bookId, clickTag);
                        SearchRenderObject object = (SearchRenderObject) o;
                        SearchResponse.SearchBook bookInfo = object.listBean;
                        if (bookInfo != null) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("tipsStyle", String.valueOf(bookInfo.tipsStyle));
                            map.put("bookId", String.valueOf(bookInfo.bookId));
                            map.put("source", String.valueOf(bookInfo.source));
                            // ori is "1" when the book has no original name and "2" when it has
                            // one; this map goes with event "15-4-2" and the row's trace.
                            map.put("ori", TextUtils.isEmpty(bookInfo.getOriName()) ? "1" : "2");
                            BiLogEngine.getInstance().trackEvent("15-4-2", "click", BiLogEngine.getInstance().buildExtraParams(0, object.trace, map));
                        }
                    } else if (holder instanceof SearchRecommendLineFourViewHolder) {
                        int bookId = (int) params[0];
                        BookDetailActivity.start(getActivity(), bookId, clickTag);
                    } else if (holder instanceof LoadErrorViewHolder) {
                        // Tapping the load-error row retries the page that showError rolled back.
                        loadNextPage();
                    }

                }

                @Override
                public void onLongClick(Object o, String clickTag, Object... params) {

                }

                @Override
                public void onReadBtnClickListener(Object o, String clickTag, Object... params) {

                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the layout that matches the literal row type values.
            FragmentActivity activity = getActivity();
            LayoutInflater inflater = LayoutInflater.from(activity);
            switch (viewType) {
                case 1:
                    View resultView = inflater.inflate(R.layout.module_view_holder_search_result, parent,false);
                    return new SearchResultViewHolder(resultView, activity);
                case 2:
                    View recommendView = inflater.inflate(R.layout.module_view_holder_search_recom_four, parent,false);
                    return new SearchRecommendLineFourViewHolder(recommendView, activity);
                case 100:
                    View tipsView = inflater.inflate(R.layout.fragment_book_store_item_tips, parent,false);
                    return new BottomTipsViewHolder(tipsView, activity);
                case 101:
                    View errorView = inflater.inflate(R.layout.fragment_book_store_item_load_error, parent,false);
                    return new LoadErrorViewHolder(errorView, activity);
            }
            return null;
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            // Lets the BaseViewHolder release its view state when recycled.
            super.onViewRecycled(holder);
            ((BaseViewHolder) holder).viewRecycled();
        }
    }
}
