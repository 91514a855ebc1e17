/*
 * Shows a paged ranking list of books for the section passed in the launch intent, loading pages
 * from BookStoreApi into a RankListAdapter inside a SmartRefreshLayout. onCreate reads the extras,
 * wires views and listeners, and calls loadFirstPage. Pull-to-refresh calls loadPage(1) and
 * load-more calls loadPage(pageIndex), where pageIndex is the next page to request. Both loaders
 * apply results on the UI thread through YYHandler before touching views or the shared
 * rankBeans/displayBeans lists. Item clicks and scroll tracking index into displayBeans by
 * position, so it has to match what the adapter shows.
 */
package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.rankList.RankListBean;
import com.evveza.adreader.model.RankListVisibleBooks;
import com.evveza.adreader.service.api.BookStoreApi;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.RankList.RankListAdapter;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, OnRefreshLoadMoreListener {

    private static final String TAG = "RankListActivity";
    /**
     * Intent extra keys, written by startRankListActivity and read back in onCreate.
     */
    public static final String SECTION_ID = "sectionId";
    public static final String TITLE = "rankTitle";
    public static final String SOURCE = "source";
    public static final String PRIORITY_BOOK_IDS = "priorityBookIds";
    SmartRefreshLayout refreshLayout;
    RankListAdapter adapter;
    private ListView listView;
    private TextView titleView;

    /**
     * Earliest time in milliseconds at which another refresh or load-more is accepted; each
     * accepted request sets it to now plus 100, so a second trigger within 100 ms is ignored.
     */
    private long lastRequestTime;
    /**
     * Page number the next load-more requests; it is 1 before anything loads and becomes 2 once
     * the first page arrives.
     */
    int pageIndex = 1;
    private RelativeLayout noNetLayout;
    /**
     * Overwritten in onCreate from the intent; a missing extra reads as 0, which finishes the
     * activity.
     */
    private int sectionId = 1;
    private View maskView;
    private String source;
    private ImageView slideToTopView;
    private LoadingDialog loadingDialog;
    /**
     * Created at the end of onCreate, so onScroll checks it for null.
     */
    private RankListVisibleBooks visibleBooks;
    private String priorityBookIds;

    /**
     * Logs a click event carrying the book id and the launch source.
     */
    private void reportBookClick(int bookId){
        BiLogEngine.getInstance().trackEvent("33-8-2", "click",
                BiLogEngine.getInstance().buildParamMap(bookId, source,""));

    }
    /**
     * rankBeans holds the most recently received page; displayBeans holds the full list the
     * adapter returns after adding a page.
     */
    List<RankListBean> rankBeans = new ArrayList<>();
    List<RankListBean> displayBeans = new ArrayList<>();
    /**
     * Requests page 1 without a connectivity check. Success and failure both call onLoadFinished,
     * which dismisses the retry dialog and may show the no-network layout. Only a non-empty list
     * with an adapter present replaces the data.
     */
    private void loadFirstPage() {
        try {
            BookStoreApi.instance().getRankListData(this, sectionId, 1, priorityBookIds, new ApiListener() {
                @Override
                public void onResponse(ApiResponse apiResponse) {
                    YYHandler.getInstance().runOnUi(() -> {
                        onLoadFinished();
                        if (apiResponse.getCode() == 0) {
                            List<RankListBean> list = AppHelper.convertObjectType(apiResponse.getData(), new TypeToken<List<RankListBean>>() {
                            }.getType());
                            if (list.size() > 0) {
                                if (adapter != null) {
                                    // Starting from 1, this makes the next load-more ask for page
                                    // 2.
                                    pageIndex+=1;
                                    rankBeans = list;
                                    adapter.setRanks(rankBeans);
                                    displayBeans = rankBeans;
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int code, String errMessage) {
                    YYHandler.getInstance().runOnUi(() -> {
                        onLoadFinished();
                    });
                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The refresh and load-more callers check connectivity first and finish their own animation
     * when offline. Success, failure and a thrown exception each finish the matching animation:
     * refresh for page 1, load-more otherwise.
     */
    private void loadPage(int page) {
        if (!Util.Network.isConnected()) {
            noNetLayout.setVisibility(View.VISIBLE);
            return;
        }
        noNetLayout.setVisibility(View.GONE);
        try {
            BookStoreApi.instance().getRankListData(this, sectionId, page, priorityBookIds, new ApiListener() {
                @Override
                public void onResponse(ApiResponse apiResponse) {
                    YYHandler.getInstance().runOnUi(() -> {
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }

                        if (apiResponse.getCode()==0) {

                            if (adapter!=null) {
                                // Only this page is stored here; the accumulated list comes back
                                // from the adapter below.
                                rankBeans = AppHelper.convertObjectType(apiResponse.getData(), new TypeToken<List<RankListBean>>() {
                                }.getType());
                                if (rankBeans != null && rankBeans.size() > 0) {

                                    if (page == 1) {
                                        // A refresh restarts paging, so the next load-more asks
                                        // for page 2.
                                        displayBeans = adapter.addNewRanks(rankBeans);
                                        pageIndex = 2;
                                    } else {
                                        // Example: with pageIndex 3 the request was for page 3,
                                        // and success moves pageIndex to 4.
                                        displayBeans = adapter.addMoreRanks(rankBeans);
                                        pageIndex+=1;
                                    }
                                } else {
                                    // An empty or null page leaves pageIndex unchanged, so the
                                    // next load-more asks for the same page again.
                                    ToastHelper.showToast(RankListActivity.this, "没有更多了", Toast.LENGTH_SHORT);
                                }
                            }

                        } 
                    });
                }

                @Override
                public void onFailure(int code, String errMessage) {
                    YYHandler.getInstance().runOnUi(() -> {
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        }else{
                            refreshLayout.finishLoadMore();
                        }
                    });

                }
            }, null);
        }catch (Exception exception){
            exception.printStackTrace();
            // The animation is finished here as well, so the layout isn't left spinning when the
            // request throws.
            if (page == 1) {
                refreshLayout.finishRefresh();
            }else{
                refreshLayout.finishLoadMore();
            }
        }
    }



    /**
     * Only the no-network retry creates a loading dialog, hence the null check. The no-network
     * layout appears only when the device is offline and nothing has loaded.
     */
    final void onLoadFinished() {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        if (!Util.Network.isConnected()&&rankBeans.size()==0){
            noNetLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setNavigationBarColorRes(int colorId) {
        getWindow().setNavigationBarColor(getResources().getColor(colorId));
    }

    /**
     * sectionId must be non-zero and rankTitle non-null, or onCreate finishes the activity.
     */
    public static void startRankListActivity(Activity activity, int sectionId, String rankTitle, String source, String priorityBookIds){
        Intent intent = new Intent(activity, RankListActivity.class);
        intent.putExtra(SECTION_ID, sectionId);
        intent.putExtra(TITLE, rankTitle);
        intent.putExtra(SOURCE, source);
        intent.putExtra(PRIORITY_BOOK_IDS, priorityBookIds);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back logs an event and closes the activity. Tapping the no-network layout shows a fresh
        // loading dialog and reloads page 1. Slide-to-top jumps to the first row.
        if (id == R.id.iv_back){
            BiLogEngine.getInstance().trackEvent("33-8-3", "click",
                    BiLogEngine.getInstance().buildParamMap(0, source,""));
            finish();
        }else if (id == R.id.rl_no_net){
            loadingDialog = new LoadingDialog(this, 0);
            loadingDialog.showLoading();
            loadFirstPage();
        }else if (id == R.id.iv_slide_to_top){
            if (listView != null){
              listView.setSelection(0);
            }

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);
        // finish() does not return from onCreate, so the setup below still runs after a missing id
        // or title.
        sectionId = getIntent().getIntExtra(SECTION_ID, 0);
        if (sectionId == 0){
            finish();
        }
        String title = getIntent().getStringExtra(TITLE);
        if (title == null){
            finish();
        }
        source = getIntent().getStringExtra(SOURCE);
        priorityBookIds = getIntent().getStringExtra(PRIORITY_BOOK_IDS);
        listView = findViewById(R.id.lv_rank_list);
        ImageView back = findViewById(R.id.iv_back);
        BiLogEngine.getInstance().trackEvent("33-8-3", "show",
                BiLogEngine.getInstance().buildParamMap(0, source,""));
        noNetLayout = findViewById(R.id.rl_no_net);
        refreshLayout = findViewById(R.id.rank_list_refreshLayout);

        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(this));
        // This activity handles both pull-to-refresh and load-more.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        maskView = findViewById(R.id.list_mask);
        titleView = findViewById(R.id.tv_title);
        slideToTopView = findViewById(R.id.iv_slide_to_top);
        adapter = new RankListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        back.setOnClickListener(this);
        noNetLayout.setOnClickListener(this);
        slideToTopView.setOnClickListener(this);
        titleView.setText(title);
        // The first load starts before visibleBooks exists; onScroll tolerates that through its
        // null check.
        loadFirstPage();

        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(true)   //状态栏字体是深色
                .autoDarkModeEnable(true) //自动状态栏字体变色
                .init();
        visibleBooks = new RankListVisibleBooks(source);
    }

    /**
     * position indexes displayBeans. The detail screen gets an event key built from the source,
     * the click event and the book id, and the click is then logged.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RankListBean rankListBean = displayBeans.get(position);
        int bookId = rankListBean.getBookId();
        BookDetailActivity.start(this, rankListBean.getBookId(),
                BiLogEngine.getInstance().buildEventKey(source, "33-8-2", bookId+""));
        reportBookClick(bookId);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * When the visible window (first index and count) differs from the last call, each visible
     * book id goes through checkBook, then the set is rebuilt from the same window. Example: after
     * 0/5, a call with 1/5 checks the ids at rows 1–5 and leaves exactly those in the set. An
     * unchanged window skips both loops, and the window is stored either way.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (visibleBooks != null){
            if (visibleBooks.getFirstVisibleItem() == firstVisibleItem && visibleBooks.getVisibleItemCount() == visibleItemCount){

            }else{
                for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++){
                    visibleBooks.checkBook(displayBeans.get(i).getBookId());
                }
                visibleBooks.clearBookSet();
                for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++){
                    visibleBooks.addBook(displayBeans.get(i).getBookId());
                }
            }
            visibleBooks.setFirstVisibleItem(firstVisibleItem);
            visibleBooks.setVisibleItemCount(visibleItemCount);
        }
        // Example: first visible row 3 hides the slide-to-top button; row 4 shows it.
        if (firstVisibleItem >= 4) {
            slideToTopView.setVisibility(View.VISIBLE);
        }else{
            slideToTopView.setVisibility(View.GONE);
        }
    }



    /**
     * Throttled by lastRequestTime. When offline it shows a toast and ends the load-more at once.
     * Either way the next request is allowed 100 ms later.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (System.currentTimeMillis() > lastRequestTime) {
            if (!Util.Network.isConnected()) {
                ToastHelper.showToast(this, "当前无网络，请稍后再试", Toast.LENGTH_SHORT);
                this.refreshLayout.finishLoadMore();
            } else {
                loadPage(pageIndex);
            }
            lastRequestTime = System.currentTimeMillis() + 100;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Connectivity is checked before the throttle, so an offline refresh always ends
        // immediately, even inside the 100 ms window.
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(this, "当前无网络，请稍后再试", Toast.LENGTH_SHORT);
            this.refreshLayout.finishRefresh();
            return;
        }
        if (System.currentTimeMillis() > lastRequestTime) {
            loadPage(1);
            lastRequestTime = System.currentTimeMillis() + 100;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        if (readSettingInfo != null && readSettingInfo.isNight()){
            maskView.setVisibility(View.VISIBLE);
            setNavigationBarColorRes(R.color.maskNightColor);
        }else{
            maskView.setVisibility(View.GONE);
            setNavigationBarColorRes(R.color.color_white);
        }

    }
}
