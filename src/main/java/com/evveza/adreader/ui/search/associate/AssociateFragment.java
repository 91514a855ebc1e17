/*
 * Shows book suggestions for a search keyword in a RecyclerView and routes taps to the matching
 * screen. onViewCreated creates an AssociatePresenterImpl, which registers itself through
 * setPresenter. It then reads the keyword and trace id from the arguments, wires the adapter and
 * calls loadAssociates. That clears the list and asks the presenter to search; the presenter's
 * callback showAssociates rebuilds the items on the UI thread. The items list is shared with the
 * inner adapter, and the host activity must implement AssociateListener or onAttach throws.
 */
package com.evveza.adreader.ui.search.associate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.search.ScrollListener;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.search.SearchAssociateSingleViewHolder;
import com.evveza.adreader.viewHolder.search.SearchAssociateTwoViewHolder;
import com.evveza.adreader.viewHolder.search.SearchRenderObject;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBaseFragment;

import model.SearchBookInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssociateFragment extends YYBaseFragment implements AssociateContract.AssociateView {

    /**
     * Implemented by the host activity; called only for taps that open the book detail screen,
     * that is, styles other than 1, 2 and 3.
     */
    public interface AssociateListener {
        void onBookClicked(int bookId, String bookName);
    }

    public static final String fragmentTag = "SearchAssociateFragment";
    public static final String associateTextArg = "SEARCH_ASSOCIATE_TEXT";
    private static final String traceKeyArg = "trace_key";

    private AssociateContract.AssociatePresenter presenter;
    private RecyclerView recyclerView;
    /**
     * Optional; notified on every scroll-state change and before each tap is routed.
     */
    public ScrollListener searchListener;
    private AssociateAdapter adapter;
    private AssociateListener listener;

    /**
     * Copied onto each render object and passed to the reader screen for style 1 taps; stays empty
     * when the fragment has no arguments.
     */
    private String traceId = "";
    /**
     * Backing data for the adapter; filled only by renderList and cleared by loadAssociates.
     */
    private List<SearchRenderObject> items = new ArrayList<>();
    /**
     * Item type codes that double as RecyclerView view types; renderList only ever assigns
     * viewTypeSingle.
     */
    private final int viewTypeSingle = 1;
    private final int viewTypeTwo = 2;

    public class AssociateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Returns -1 for positions out of range; onCreateViewHolder makes no holder for that
            // type.
            if (items == null || position >= items.size()) {
                return -1;
            }
            return items.get(position).type;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (position >= items.size()) {
                return;
            }

            ((BaseViewHolder) holder).renderView(items.get(position), new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(Object data, String trace, Object... params) {
                    SearchRenderObject renderObject = (SearchRenderObject) data;
                    // Only the two associate holder classes route taps; getActivity is checked
                    // because the tap may arrive after the fragment lost its activity.
                    if (holder instanceof SearchAssociateSingleViewHolder || holder instanceof SearchAssociateTwoViewHolder) {
                        if (getActivity() == null) {
                            return;
                        }

                        // Notifies the host before navigating, with the same call used on scroll.
                        if (searchListener != null) {
                            searchListener.onScrollRequested();
                        }
                        HashMap<String, String> eventParams = new HashMap<>();
                        eventParams.put("style", String.valueOf(renderObject.bookInfo.style));
                        eventParams.put("id", String.valueOf(renderObject.bookInfo.id));

                        // Logs the click with the book's style and id before routing.
                        BiLogEngine.getInstance().trackEvent("15-3-2", "click", BiLogEngine.getInstance().buildExtraParams(0, renderObject.trace, eventParams)); //15-3-2 关联推荐的点击
                        // Routing by style: 2 and 3 open the book's deep link, 1 opens the reader
                        // with auto-open set, and any other style opens the detail page and
                        // informs the host listener.
                        if (renderObject.bookInfo.style == 2 ||renderObject.bookInfo.style == 3) {
                            AppHelper.handleDeepLink(getActivity(), renderObject.bookInfo.deepLink, "", trace);
                        } else if (renderObject.bookInfo.style == 1) {
                            HashMap<String, Object> bundles = new HashMap<>();
                            bundles.put("keyBookId", renderObject.bookInfo.id);
                            bundles.put("keyIsTmpBookTrace", traceId);
                            bundles.put("keyAutoOpenBook", "TRUE");
                            AppHelper.startActivityWithExtras(getActivity(), ReadActivity.class, bundles);
                        } else {
                            BookDetailActivity.start(getActivity(), renderObject.bookInfo.id, trace);
                            if (listener != null) {
                                listener.onBookClicked(renderObject.bookInfo.id, renderObject.bookInfo.name);
                            }
                        }
                    }
                }

                @Override
                public void onLongClick(Object data, String trace, Object... params) {

                }

                @Override
                public void onReadBtnClickListener(Object data, String trace, Object... params) {

                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FragmentActivity activity = getActivity();
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflates the layout for the view type; for any other type no holder is created and
            // null is returned.
            if (viewType == viewTypeSingle) {
                View itemView = inflater.inflate(R.layout.module_view_holder_search_associate, parent, false);
                return new SearchAssociateSingleViewHolder(itemView, activity);
            } else if (viewType == viewTypeTwo) {
                View itemView = inflater.inflate(R.layout.module_view_holder_search_associate_two, parent, false);
                return new SearchAssociateTwoViewHolder(itemView, activity);
            }
            return null;
        }


        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            // Forwards recycling to the holder's viewRecycled hook.
            super.onViewRecycled(holder);
            ((BaseViewHolder) holder).viewRecycled();
        }
    }


    /**
     * Builds one single-type render object per book, numbered by position in bookIndex and tagged
     * with the trace id and keyword.
     */
    private void renderList(List<SearchBookInfo> books, String keyword) {
        List<SearchRenderObject> newList = new ArrayList<>();
        int bookIndex = 0;
        if (books != null) {
            for (SearchBookInfo bookInfo : books) {
                SearchRenderObject data = new SearchRenderObject();
                data.type = viewTypeSingle;
                data.trace = this.traceId;
                data.bookIndex = bookIndex;
                data.bookInfo = bookInfo;
                data.associateWord = keyword;
                newList.add(data);
                bookIndex++;
            }
        }

        // A null or empty result leaves the current items untouched, which after loadAssociates
        // means an empty list. Otherwise the list scrolls to the top and is replaced whole; e.g. 3
        // books become items 0 to 2 with one data-set change.
        if (newList.size() > 0) {
            recyclerView.scrollToPosition(0);
            items.clear();
            items.addAll(newList);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Stores the keyword and trace id in the arguments, where onViewCreated reads them back.
     */
    public static AssociateFragment newInstance(String associateText, String traceId) {
        AssociateFragment associateFragment = new AssociateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(associateTextArg, associateText);
        bundle.putString(traceKeyArg, traceId);
        associateFragment.setArguments(bundle);
        return associateFragment;
    }

    @Override
    protected int getResId() {
        return R.layout.module_search_fragment_associate;
    }

    @Override
    public void showAssociates(List<SearchBookInfo> associateInfos, String keyword) {
        // Results that arrive after the fragment lost its activity are dropped; rendering is
        // posted through YYHandler so adapter updates run on the UI thread whatever thread calls
        // in.
        if (getActivity() == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> {
            renderList(associateInfos, keyword);
        });
    }

    @Override
    public void showError(int code, String msg) {

    }

    public void loadAssociates(String associateText) {
        // Does nothing before onViewCreated has built the adapter, or once there is no activity;
        // presenter is set by then because onViewCreated creates it before calling here.
        if (adapter == null || getActivity() == null) {
            return;
        }

        // Clears the old suggestions at once, so rows for the previous keyword are not shown while
        // the new search runs.
        items.clear();
        adapter.notifyDataSetChanged();
        presenter.search(associateText);
    }


    @Override
    public void setPresenter(AssociateContract.AssociatePresenter presenter) {
        this.presenter = presenter;
    }

    public void setSearchListener(ScrollListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement AssociateListener, otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof AssociateListener) {
            listener = (AssociateListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement AssociateListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the presenter's pending tagged search when the fragment detaches.
        if (presenter != null) {
            presenter.cancel();
        }
        listener = null;
        if (getActivity() != null) {

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter registers itself through setPresenter in its constructor, so the instance
        // is not kept here; this must come before loadAssociates below.
        new AssociatePresenterImpl(this);
        String associateText = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Both values are put there by newInstance.
            associateText = arguments.getString(associateTextArg);
            traceId = arguments.getString(traceKeyArg);
        }
        recyclerView = view.findViewById(R.id.search_associate_recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll-state change, including the start of a drag, notifies the host.
                if (searchListener != null) {
                    searchListener.onScrollRequested();
                }
            }
        });
        adapter = new AssociateAdapter();
        recyclerView.setAdapter(adapter);
        // Starts the first search now that the adapter exists.
        loadAssociates(associateText);
    }

}
