/*
 * Shows one book-vault channel as a scrolling list of sections: an optional ad banner row,
 * classify entries two per row, then tag and role sections, each with a title row and entries
 * three per row. Content arrives either through setClassifyData or from getBookVaultData, which
 * fetches all channels and keeps the one whose id equals channelId; both paths derive hasAd from
 * the ad banner list. The inner adapter turns a row position into a section by arithmetic over the
 * list sizes, while BookVaultObject supplies the row count and carries each row's data to its view
 * holder. Pull-to-refresh, refreshPage and a tap on the empty-state view all end in
 * getBookVaultData.
 */
package com.evveza.adreader.fragment.bookVault;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultBean;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookVault.AdViewHolder;
import com.evveza.adreader.viewHolder.bookVault.BookVaultObject;
import com.evveza.adreader.viewHolder.bookVault.ClassifyViewHolder;
import com.evveza.adreader.viewHolder.bookVault.ThreeRoleViewHolder;
import com.evveza.adreader.viewHolder.bookVault.ThreeTagViewHolder;
import com.evveza.adreader.viewHolder.bookVault.TitleViewHolder;
import com.evveza.common.YYHandler;
import com.evveza.common.base.BasePageFragment;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Collections;
import java.util.List;

public class BookVaultPageClassifyFragment extends BasePageFragment {
    private static final String TAG = "BookVaultPageFragment";

    /**
     * Replaced by a new instance whenever a fetch returns a bean for this channel.
     */
    private BookVaultRecyclerViewAdapter mRecyclerViewAdapter = null;
    private boolean mIsRefresh = false;
    private View mRootView;
    private SmartRefreshLayout mRefreshLayout = null;
    /**
     * Stays -1 until setChannelId is called; it is sent as a string in the request and matched
     * against the returned bean ids.
     */
    private int channelId = -1;

    private LoadingDialog progressDlg = null;
    private boolean isShowProgressDlg = false;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout mNoContentLayout;
    private TextView viewNoContentError;
    /**
     * Null until data is set or fetched; several methods read it inside try blocks, so a null
     * value there ends in a caught exception rather than a crash.
     */
    BookVaultBean.ItemsBean itemsBean;
    private boolean isFirstLoad = false;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; the tag and
     * role titles share one holder type.
     */
    private final int ITEM_TYPE_AD = 0;
    private final int ITEM_TYPE_CLASSIFY = 1;
    private final int ITEM_TYPE_TAG_TITLE = 2;
    private final int ITEM_TYPE_THREE_TAG = 3;
    private final int ITEM_TYPE_ROLE_TITLE = 4;
    private final int ITEM_TYPE_THREE_ROLE = 5;

    /**
     * hasAd shifts every non-ad position down by one in getItemViewType and onBindViewHolder;
     * hasTag decides where the role section starts.
     */
    private boolean hasAd = false;
    private boolean hasTag = false;
    private boolean hasRole = false;
    private Activity mActivity;
    private String mTrace;
    /**
     * Id of the matched channel bean, passed into every BookVaultObject the adapter builds.
     */
    private int classifyId = -1;

    public BookVaultPageClassifyFragment() {
        // Required empty public constructor
    }

    public static BookVaultPageClassifyFragment newInstance(String trace) {
        BookVaultPageClassifyFragment fragment = new BookVaultPageClassifyFragment();
        Bundle args = new Bundle();
        args.putString("Trace", trace);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dismisses the loading dialog. When offline with an empty rank list, it also ends any running
     * refresh as failed and shows the no-network text on the empty-state view. A null itemsBean
     * throws inside the try and skips that check. isShowProgressDlg is cleared in every case, so
     * showProgressDialog can open a dialog again.
     */
    public void closeProgressDlg() {
        if (progressDlg != null) {
            progressDlg.dismiss();
        }
        try {
            if (!Util.Network.isConnected() && itemsBean.getRankList().size() == 0) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh(false);
                }
                viewNoContentError.setText(R.string.error_no_network);
                mNoContentLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShowProgressDlg = false;
    }

    /**
     * Requests every channel's data and keeps the bean whose id matches channelId, installing a
     * fresh adapter on the UI thread. On failure or a nonzero response code, the empty-state view
     * appears only if nothing was loaded before, and the refresh spinner is stopped either way.
     */
    public void getBookVaultData() {
        // Offline, the request below is still sent; this check runs 200 ms later, shows the empty
        // state if no data exists yet and closes the loading dialog.
        if (!Util.Network.isConnected()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (itemsBean == null) {
                        mNoContentLayout.setVisibility(View.VISIBLE);
                    }
                    if (progressDlg != null) {
                        progressDlg.dismiss();
                    }
                }
            }, 200);
        }
        BookSelectedApi.instance().getBookVaultData(channelId + "", new ApiListener() {
            @Override
            public void onFailure(int code, String message) {
                YYHandler.getInstance().runOnUi(() -> {
                    if (itemsBean == null) {
                        mNoContentLayout.setVisibility(View.VISIBLE);
                    }
                    mRefreshLayout.finishRefresh();
                });
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.getCode() == 0) {
                    Object datas = apiResponse.getData();
                    // Turns the untyped response data into a list of BookVaultBean using a Gson
                    // TypeToken.
                    List<BookVaultBean> list = (List<BookVaultBean>) AppHelper.convertObjectType(datas, new TypeToken<List<BookVaultBean>>() {
                    }.getType());
                    YYHandler.getInstance().runOnUi(() -> {
                        // The empty-state view is hidden even if no bean matches; in that case the
                        // previous itemsBean, classifyId and adapter stay as they were.
                        mNoContentLayout.setVisibility(View.GONE);
                        isFirstLoad = true;
                        for (BookVaultBean bean : list) {
                            if (channelId == bean.getId()) {
                                itemsBean = bean.getItems();
                                classifyId = bean.getId();
                                hasAd = itemsBean != null &&
                                        itemsBean.getAds() != null &&
                                        itemsBean.getAds().getBanList() != null &&
                                        itemsBean.getAds().getBanList().size() > 0;
                                // A new adapter makes the list drop its old rows and read counts
                                // and types again from the new itemsBean.
                                mRecyclerViewAdapter = new BookVaultRecyclerViewAdapter();
                                recyclerView.setAdapter(mRecyclerViewAdapter);
                                mRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        }
                        mRefreshLayout.finishRefresh();
                    });
                } else {
                    YYHandler.getInstance().runOnUi(() -> {
                        if (itemsBean == null) {
                            mNoContentLayout.setVisibility(View.VISIBLE);
                        }
                        mRefreshLayout.finishRefresh();
                    });
                }

            }
        });
    }

    public void selectedPageFragment() {

    }

    public int getChannelId() {
        return channelId;
    }

    public int getClassifyId() {
        return classifyId;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The incoming trace is passed through buildEventKey once; the result goes to the ad,
            // classify, tag and role holders.
            mTrace = bundle.getString("Trace", "");
            mTrace = BiLogEngine.getInstance().buildEventKey(mTrace, "10-1-3", "0");
        }
        // The root view is kept across view re-creation: if it already exists, it is detached from
        // its old parent and returned as is, skipping all setup below.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }

            return mRootView;
        }


        mRootView = inflater.inflate(R.layout.fragment_book_vault_classify, null);


        mRefreshLayout = mRootView.findViewById(R.id.book_store_refreshLayout);
        mRefreshLayout.setRefreshHeader(new AppRefreshHeaderView(getActivity()));
        // Load-more is switched off, so only the refresh callback does work; pulling down calls
        // getBookVaultData.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getBookVaultData();
            }
        });

        mNoContentLayout = mRootView.findViewById(R.id.view_no_content_layout);
        viewNoContentError = mRootView.findViewById(R.id.view_no_content_error);
        // Tapping the empty-state view hides it and starts a refresh, which reaches
        // getBookVaultData through onRefresh.
        mNoContentLayout.setOnClickListener(view -> {
            mNoContentLayout.setVisibility(View.GONE);
            mRefreshLayout.autoRefresh();
        });

        recyclerView = mRootView.findViewById(R.id.book_store_item_recyclerview);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isFirstLoad) {
                    isFirstLoad = true;
                }
            }
        });
        // This first adapter renders whatever itemsBean holds at this point, for instance data
        // given through setClassifyData before the view was built.
        mRecyclerViewAdapter = new BookVaultRecyclerViewAdapter();
        recyclerView.setAdapter(mRecyclerViewAdapter);


        return mRootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void onLazyLoad() {
        selectedPageFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // channelId survives re-creation through this key; onViewStateRestored reads it back.
        outState.putInt("channelId", channelId);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // A missing key restores 0, not the field's starting value of -1.
            channelId = savedInstanceState.getInt("channelId", 0);
        }
    }

    @Override
    public void refreshPage() {
        // Scrolls to the top and starts a refresh; it does nothing before onCreateView has created
        // the list.
        if (!mIsRefresh) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
                mRefreshLayout.autoRefresh();
            }
        }
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Stores the data and recomputes hasAd the same way a fetch does, but does not notify the
     * adapter, so the new data shows when an adapter next reads it.
     */
    public void setClassifyData(BookVaultBean.ItemsBean classifyBean) {
        this.itemsBean = classifyBean;
        hasAd = classifyBean != null &&
                classifyBean.getAds() != null &&
                classifyBean.getAds().getBanList() != null &&
                classifyBean.getAds().getBanList().size() > 0;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void showProgressDialog() {
        if (getActivity() == null) {
            return;
        }
        try {
            // A dialog opens only when the rank list is empty and no dialog from this fragment is
            // showing; a null itemsBean throws into the catch, so no dialog appears.
            if (itemsBean.getRankList().size() <= 0) {
                if (!isShowProgressDlg) {
                    isShowProgressDlg = true;
                    progressDlg = new LoadingDialog(getActivity(), 0);
                    progressDlg.showLoading();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fragment's itemsBean and section flags directly instead of keeping its own copy;
     * the row count comes from BookVaultObject.getItemCount.
     */
    public class BookVaultRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public int getItemCount() {
            return BookVaultObject.getItemCount(itemsBean, hasAd);
        }

        /**
         * Maps a position to a section type and, as it goes, sets hasAd (only ever to true here),
         * hasTag and hasRole. Positions past every section, a null itemsBean and any thrown
         * exception all fall back to ITEM_TYPE_CLASSIFY.
         */
        @Override
        public int getItemViewType(int position) {
            try {
                if (itemsBean != null) {
                    BookVaultBean.ItemsBean.AdsBean adsBean = itemsBean.getAds();
                    if (adsBean != null && adsBean.getBanList() != null && adsBean.getBanList().size() > 0) {
                        hasAd = true;
                        if (position < 1) {
                            return ITEM_TYPE_AD;
                        }
                    }

                    if (hasAd) {
                        // After the ad row, positions are counted from zero so that the section
                        // arithmetic below ignores the banner.
                        position = position - 1;
                    }
                    List<BookVaultBean.ItemsBean.ClassifyListBean> classifyListBeans = itemsBean.getClassifyList();
                    if (classifyListBeans == null) {
                        classifyListBeans = Collections.emptyList();
                    }
                    // Classify entries fill two per row, so n entries take (n+1)/2 rows; 5 entries
                    // take shifted positions 0, 1 and 2.
                    if (classifyListBeans != null && classifyListBeans.size() > 0
                            && position < (classifyListBeans.size() + 1) / 2) {
                        return ITEM_TYPE_CLASSIFY;
                    }

                    List<BookVaultBean.ItemsBean.TagListBean> tagListBeans = itemsBean.getTagList();
                    // Tags and roles need at least 3 entries to form a section. A missing classify
                    // list counts as empty, so it adds no rows.
                    if (tagListBeans != null && tagListBeans.size() >= 3) {
                        hasTag = true;

                        // The tag title sits right after the classify rows, followed by (t+2)/3
                        // rows of three tags. With 5 classify entries and 7 tags, the title is at
                        // shifted position 3 and the tag rows are 4 to 6, since 6 < 3 + 3 + 1.
                        if (position == (classifyListBeans.size() + 1) / 2) {
                            return ITEM_TYPE_TAG_TITLE;
                        } else if (position > (classifyListBeans.size() + 1) / 2 && position < (classifyListBeans.size() + 1) / 2 + (tagListBeans.size() + 2) / 3 + 1) {
                            return ITEM_TYPE_THREE_TAG;
                        }

                    } else {
                        hasTag = false;
                    }

                    List<BookVaultBean.ItemsBean.RoleListBean> roleListBeans = itemsBean.getRoleList();
                    if (roleListBeans != null && roleListBeans.size() >= 3) {
                        hasRole = true;
                        if (hasTag) {
                            int index = 1;
                            // With tags, the role title comes after the tag title and tag rows: in
                            // the example above at 3 + 3 + 1 = 7, with every later position a role
                            // row. Without tags, the role title takes the tag title's place right
                            // after the classify rows.
                            if (position == (classifyListBeans.size() + 1) / 2 + (tagListBeans.size() + 2) / 3 + index) {
                                return ITEM_TYPE_ROLE_TITLE;
                            } else if (position > (classifyListBeans.size() + 1) / 2 + (tagListBeans.size() + 2) / 3 + index) {
                                return ITEM_TYPE_THREE_ROLE;
                            }
                        } else {
                            if (position == (classifyListBeans.size() + 1) / 2) {
                                return ITEM_TYPE_ROLE_TITLE;
                            } else if (position > (classifyListBeans.size() + 1) / 2) {
                                return ITEM_TYPE_THREE_ROLE;
                            }
                        }

                    } else {
                        hasRole = false;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ITEM_TYPE_CLASSIFY;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The span lookup is installed only for a GridLayoutManager, giving non-classify rows
            // 12 spans and classify rows 6; with the LinearLayoutManager set in onCreateView, this
            // branch does not run.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager manager = (GridLayoutManager) layoutManager;
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(int position) {
                        int itemType = getItemViewType(position);
                        if (itemType != ITEM_TYPE_CLASSIFY) {
                            return 12;
                        }
                        return 6;
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // realIndex is -1 for the ad row and otherwise the position minus the ad offset,
            // matching the shifted positions used in getItemViewType.
            int realIndex = position;
            if (hasAd && realIndex < 1) {
                realIndex = -1;
            } else {
                realIndex = hasAd ? position - 1 : position;
            }
            // The ad row gets the ads bean itself; every other row gets a BookVaultObject built
            // from the whole itemsBean, the classify id, the shifted index and the ad flag.
            if (hasAd && position < 1) {
                ((BaseViewHolder) holder).renderView(itemsBean.getAds(), null);
            } else {
                BookVaultObject object = new BookVaultObject(itemsBean, classifyId, realIndex, hasAd, holder);
                ((BaseViewHolder) holder).renderView(object, null);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FragmentActivity mContext = getActivity();
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            BaseViewHolder viewHolder = null;
            // Each type gets its own holder; tag and role rows share one layout, and title rows
            // are the only ones not given mTrace.
            if (viewType == ITEM_TYPE_AD) {
                viewHolder = new AdViewHolder(layoutInflater.inflate(R.layout.fragment_book_vault_ad, parent, false), mContext);
                ((AdViewHolder) viewHolder).setTrace(mTrace);
            } else if (viewType == ITEM_TYPE_CLASSIFY) {
                viewHolder = new ClassifyViewHolder(layoutInflater.inflate(R.layout.fragment_book_vault_item_classify, parent, false), mContext);
                ((ClassifyViewHolder) viewHolder).setTrace(mTrace);
            } else if (viewType == ITEM_TYPE_TAG_TITLE || viewType == ITEM_TYPE_ROLE_TITLE) {
                viewHolder = new TitleViewHolder(layoutInflater.inflate(R.layout.fragment_book_vault_title, parent, false), mContext);
            } else if (viewType == ITEM_TYPE_THREE_TAG) {
                viewHolder = new ThreeTagViewHolder(layoutInflater.inflate(R.layout.fragment_book_vault_item_tag, parent, false), mContext);
                ((ThreeTagViewHolder) viewHolder).setTrace(mTrace);
            } else if (viewType == ITEM_TYPE_THREE_ROLE) {
                viewHolder = new ThreeRoleViewHolder(layoutInflater.inflate(R.layout.fragment_book_vault_item_tag, parent, false), mContext);
                ((ThreeRoleViewHolder) viewHolder).setTrace(mTrace);
            }


            return viewHolder;
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            // Forwards the recycle to the holder's own viewRecycled.
            super.onViewRecycled(holder);
            ((BaseViewHolder) holder).viewRecycled();
        }
    }
}
