/*
 * Shows the user's saved search terms as a vertical list that always ends with a clear-history
 * row. reloadHistory rebuilds the shared items list from AppPrefs, and the inner adapter renders
 * it, choosing a view holder by each item's type. Clicks come back through the adapter: a history
 * row reports its term to the SearchHistoryListener, and the clear row wipes the stored history
 * and empties the list. The trace string given to newInstance is read in onViewCreated and copied
 * onto every row, and each scroll state change is passed to the optional ScrollListener.
 */
package com.evveza.adreader.ui.search.history;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.ui.search.ScrollListener;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.search.ClearHistoryViewHolder;
import com.evveza.adreader.viewHolder.search.SearchHistoryViewHolder;
import com.evveza.adreader.viewHolder.search.SearchRenderObject;
import com.evveza.common.base.YYBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 搜索历史记录页面
 */
public class SearchHistoryFragment extends YYBaseFragment {


    /**
     * Argument key under which newInstance stores the trace string that onViewCreated reads back.
     */
    private final static String TRACE_KEY = "trace_key";
    private String trace = "";
    // 历史记录列表
    private RecyclerView recyclerView;
    /**
     * View type values: they are stored in SearchRenderObject.type and returned by
     * getItemViewType, so onCreateViewHolder can switch on them.
     */
    private final int TYPE_HISTORY = 0;
    private final int TYPE_CLEAR = 1;
    // listener
    private SearchHistoryListener listener;
    private ScrollListener scrollListener;
    // 列表数据
    private List<SearchRenderObject> items = new ArrayList<>();
    // 适配器
    private SearchHistoryAdapter adapter;

    /**
     * The trace goes through the arguments bundle so that it survives when the system re-creates
     * the fragment.
     */
    public static SearchHistoryFragment newInstance(String trace) {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TRACE_KEY, trace);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSearchHistoryListener(SearchHistoryListener listener) {
        this.listener = listener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Does nothing until onViewCreated has assigned recyclerView, which happens in the same step
     * that creates the adapter; onViewCreated then calls this method itself.
     */
    public void reloadHistory() {
        if (recyclerView == null) {
            return;
        }
        // Clearing first stops repeated calls from appending a second copy of the history.
        if (items.size() > 0) {
            items.clear();
            recyclerView.scrollToPosition(0);
            adapter.notifyDataSetChanged();
        }

        String[] userSearchHistoryArray = AppPrefs.getUserSearchHistoryArray();
        // index counts only non-empty names, so rows are numbered without gaps: stored names ["a",
        // "", "b"] give a at 0 and b at 1, followed by the clear row.
        int index = 0;
        for (String name : userSearchHistoryArray) {
            if (!TextUtils.isEmpty(name)) {
                SearchRenderObject item = new SearchRenderObject();
                item.type = TYPE_HISTORY;
                item.searchNameIndex = index;
                item.searchName = name;
                item.trace = trace;
                items.add(item);
                index++;
            }
        }

        // The clear row is appended even when no history is stored, so after a reload the list
        // always has at least one row.
        SearchRenderObject item = new SearchRenderObject();
        item.trace = trace;
        item.type = TYPE_CLEAR;
        items.add(item);
        recyclerView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // trace stays empty when no arguments are set. It must be read before reloadHistory below
        // so that each row receives it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            trace = bundle.getString(TRACE_KEY);
        }
        recyclerView = view.findViewById(R.id.search_history_recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Only state changes matter here: each transition, such as starting a drag or settling,
        // calls onScrollRequested, while onScrolled adds nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollRequested();
                }
            }
        });
        // The adapter reads the fragment's items list directly, so it must be attached before
        // reloadHistory fills that list.
        adapter = new SearchHistoryAdapter();
        recyclerView.setAdapter(adapter);
        reloadHistory();
    }


    @Override
    protected int getResId() {
        return R.layout.module_search_fragment_history;
    }


    /**
     * @Description 搜索历史记录适配器
     */
    public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Returns the row's stored type, or -1 for a position past the end of items.
         */
        @Override
        public int getItemViewType(int position) {
            if (items != null) {
                if (position < items.size()) {
                    return items.get(position).type;
                }
            }
            return -1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            // The callback tells rows apart by holder class, not by item type. Long clicks and
            // read-button clicks are ignored.
            viewHolder.renderView(items.get(position), new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(Object object, String trace, Object... params) {
                    SearchRenderObject itemObject = (SearchRenderObject) object;
                    if (holder instanceof SearchHistoryViewHolder) {
                        if (listener != null) {
                            listener.onHistoryClick(itemObject.searchName);
                        }
                    } else if (holder instanceof ClearHistoryViewHolder) {
                        // Removes the stored history and every row, including the clear row
                        // itself, so the list stays empty until reloadHistory runs again. The
                        // listener is notified last.
                        AppPrefs.clearSearchHistory();
                        items.clear();
                        recyclerView.scrollToPosition(0);
                        adapter.notifyDataSetChanged();
                        if (listener != null) {
                            listener.onClearHistory();
                        }
                    }
                }

                @Override
                public void onLongClick(Object object, String trace, Object... params) {

                }

                @Override
                public void onReadBtnClickListener(Object object, String trace, Object... params) {

                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            FragmentActivity activity = getActivity();
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            // Chooses the layout from the type set on each SearchRenderObject; both holder classes
            // also receive the host activity.
            switch (viewType) {
                case TYPE_HISTORY:
                    holder = new SearchHistoryViewHolder(layoutInflater.inflate(R.layout.module_view_holder_search_history, parent, false), activity);
                    break;
                case TYPE_CLEAR:
                    holder = new ClearHistoryViewHolder(layoutInflater.inflate(R.layout.module_view_holder_clear_search_history, parent, false), activity);
                    break;
            }
            return holder;
        }

        /**
         * Each holder created here is a BaseViewHolder subclass, so the cast holds, and recycling
         * is forwarded to its viewRecycled.
         */
        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.viewRecycled();
        }


    }

    /**
     * @Description
     * 搜索历史记录监听器
     */
    public interface SearchHistoryListener {

        /**
         * @Description 清除历史记录事件
         */
        void onClearHistory();

        /**
         * @Description 历史点击事件
         * @param name 搜索内容
         */
        void onHistoryClick(String name);
    }
}
