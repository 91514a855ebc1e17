/*
 * Lists one kind of account record, chosen by the type extra: types 0 to 2 and 4 page through the
 * account's own records, and type 3 lists consumption for one book. The presenter fetches pages
 * and calls back showRecords or showError, and both post their work to the UI thread through
 * YYHandler before touching the adapter, the refresh layout and the empty and no-network views.
 * Pull-to-refresh replaces the list and pull-up appends to it. Footers appended to the adapter
 * mark the end of the list or a failed page. Row clicks open another record list for a book, a
 * book detail page or a chapter reader.
 */
package com.evveza.adreader.ui.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.LoadingDialog;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import records.ChapterRecord;
import records.ConsumeRecord;
import records.RecordItem;

import java.util.HashMap;
import java.util.List;

public class RecordListActivity extends BaseActivity implements RecordContract.RecordView, RecordAdapter.RecordItemListener {
    /** Set by the recharge flow when a recharge went through; the list reloads once on return. */
    public static boolean rechargeSucceeded = false;

    private boolean isFirstLoad = false;
    private boolean isLoadingMore = false;

    RecordContract.RecordPresenter presenter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout = null;
    private RecordAdapter adapter;
    private View noNetView;
    private View noContentView;
    private TextView tvTitle;

    /**
     * Same value as the adapter's view type, so it also picks the record layout.
     */
    private int type = 0;
    private int bookId;
    private String bookName;
    private LoadingDialog loadingDialog;
    private int bookState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        // Needs the content view in place, since it looks up the mask view.
        applyNightMode();

        // The instance is not kept here; the presenter field is filled only through setPresenter,
        // and until then refreshData and loadMore do nothing.
        new RecordPresenterImpl(this);

        type = getIntent().getIntExtra("key_type", 0);
        bookId = getIntent().getIntExtra("key_book_id", 0);
        bookName = getIntent().getStringExtra("key_book_name");
        bookState = getIntent().getIntExtra("key_book_state", 0);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cleared after cancelling, so any later refresh or load-more call becomes a no-op.
        if (this.presenter != null) {
            presenter.cancel();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(RecordContract.RecordPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showRecords(List<? extends RecordItem> items, boolean refresh, boolean hasMore) {
        // A null view means initViews has not run yet, so the result is dropped.
        if (noContentView == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> showRecords(refresh, items, hasMore));
    }

    /**
     * Finishes whichever gesture was running, then picks the state. E.g. a refresh with no items
     * shows the empty page, and a load-more with no items marks no more data and adds the tips
     * footer. A refresh with items but hasMore false marks no more data without adding a footer.
     */
    private void showRecords(boolean refresh, List<? extends RecordItem> items, boolean hasMore) {
        hideLoading();
        if (refresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (items == null || items.size() == 0) {
            if (refresh) {
                showEmpty();
            } else {
                refreshLayout.setNoMoreData(true);
                addTipsFooter();
            }
        } else {
            showContent();
            if (refresh) {
                adapter.setItems(items);
                recyclerView.scrollToPosition(0);
            } else {
                adapter.appendItems(items);
            }

            if (hasMore) {
                refreshLayout.setNoMoreData(false);
            } else {
                refreshLayout.setNoMoreData(true);
                if (!refresh) {
                    addTipsFooter();
                }
            }
        }
    }

    @Override
    public void showError(int type, String msg, int errorType, boolean refresh) {
        if (noContentView == null || noNetView == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> showError(refresh));
    }

    /**
     * With nothing on screen, the failure takes over the page. Otherwise the existing rows stay: a
     * failed refresh only shows a toast, and a failed page adds the retry footer.
     */
    private void showError(boolean refresh) {
        hideLoading();
        if (refresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (adapter == null || adapter.getItemCount() <= 0) {   // 没有内容的情况，展示无网络
            showNoNet();
        } else {
            if (refresh) {
                ToastHelper.showToast(this, getString(R.string.http_error), Toast.LENGTH_SHORT);
            } else {
                addLoadErrorFooter();
            }
        }
    }

    /**
     * Created on first use, so showLoading and hideLoading work in whatever order they run.
     */
    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, 0);
            loadingDialog.setOwnerActivity(this);
        }
        return loadingDialog;
    }

    /**
     * Runs for the View overload only; onCreate passes a layout id instead.
     */
    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        loadingDialog = new LoadingDialog(this, 0);
        loadingDialog.setOwnerActivity(this);
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);

        // Type 3 also reveals the book name row, and tapping it opens that book's detail page.
        if (type == 0) {
            tvTitle.setText("会员开通记录");
        } else if (type == 1) {
            tvTitle.setText("阅币获得记录");
        } else if (type == 2) {
            tvTitle.setText("消费记录");
        } else if (type == 4){
            tvTitle.setText("现金提现明细记录");
        } else if (type == 3) {
            tvTitle.setText("消费详情");
            findViewById(R.id.g_bookname).setVisibility(View.VISIBLE);
            TextView tvBookName = findViewById(R.id.tv_bookName);
            tvBookName.setText(bookName);
            tvBookName.setOnClickListener(this::onBookNameClicked);
        }

        noContentView = findViewById(R.id.view_no_content_layout);
        noContentView.setOnClickListener(this::onNoContentRetry);
        noNetView = findViewById(R.id.view_no_net_layout);
        noNetView.setOnClickListener(this::onNoNetRetry);

        // The screen type doubles as the adapter view type, so type 3 lists chapter rows.
        adapter = new RecordAdapter(type, this);
        recyclerView = findViewById(R.id.rc_record);
        recyclerView.setAdapter(adapter);


        refreshLayout = findViewById(R.id.rank_list_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(this));

        // Pull-up is off for the per-book list; only refresh loads it.
        if (type == 3) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        //监听下拉刷新、上拉加载事件
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // The initial load; it runs only if the presenter has been set by this point.
        refreshData();
    }

    private void onBackClicked(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }     //双击过滤
        finish();
    }

    private void onBookNameClicked(View v) {
        openBookDetail(bookId, bookState, false);
    }

    private void onNoContentRetry(View v) {
        noContentView.setVisibility(View.GONE);
        refreshData();
        showLoading();
    }

    private void onNoNetRetry(View v) {
        showLoading();
        noNetView.setVisibility(View.GONE);
        refreshData();
    }

    public static void start(Context context, int type) {
        BiLogEngine.getInstance().trackEvent("2-5-1", "show", new HashMap<>());
        Intent intent = new Intent(context, RecordListActivity.class);
        intent.putExtra("key_type", type);
        context.startActivity(intent);
    }

    /**
     * Only the error footer is removed before a new page, so the next page lands directly after
     * the last record.
     */
    private void loadMore() {
        if (presenter != null) {
            removeLoadErrorFooter();
            if (type == 3)
                presenter.loadByBookId(String.valueOf(bookId));
            else
                presenter.loadMore(type);
        }
    }

    /**
     * Both footers are removed first: if the refresh fails while rows are shown, only a toast
     * appears, and a stale footer would otherwise stay at the end.
     */
    private void refreshData() {
        if (presenter != null) {
            removeLoadErrorFooter();
            removeTipsFooter();
            if (type == 3) {
                presenter.refreshByBookId(String.valueOf(bookId));
            } else {
                presenter.refresh(type);
            }
        }
    }

    /**
     * Footers are only ever the last item, so checking the last id is enough; the count check
     * leaves an empty list untouched.
     */
    private void removeLoadErrorFooter() {
        if (adapter.getItemCount() > 0 && "-1".equals(adapter.getLastItemId())) {
            adapter.removeLastItem();
        }
    }

    private void removeTipsFooter() {
        if (adapter.getItemCount() > 0 && "-2".equals(adapter.getLastItemId())) {
            adapter.removeLastItem();
        }
    }

    /**
     * Adds nothing to an empty list, where the empty or no-network page is shown instead, and
     * never stacks a second error footer.
     */
    private void addLoadErrorFooter() {
        if (adapter.getItemCount() > 0 && !"-1".equals(adapter.getLastItemId())) {
            RecordItem item = new RecordItem();
            item.id = "-1";
            adapter.appendItem(item);
        }
    }

    private void addTipsFooter() {
        if (adapter.getItemCount() > 0 && !"-2".equals(adapter.getLastItemId())) {
            RecordItem item = new RecordItem();
            item.id = "-2";
            adapter.appendItem(item);
        }
    }

    /**
     * Night mode shows a mask over the page and switches the navigation bar colour; day mode hides
     * the mask.
     */
    private void applyNightMode() {
        //日夜间模式判断
        ReadSettingInfo settings = ReadSettingManager.getInstance().getReadSettings();
        if (settings != null && settings.isNight()) {
            findViewById(R.id.main_mask).setVisibility(View.VISIBLE);
            AppHelper.setNavigationBarColor7(R.color.readMenu, this);
        } else {
            findViewById(R.id.main_mask).setVisibility(View.GONE);
            AppHelper.setNavigationBarColor7(R.color.color_white, this);
        }
    }

    private void showContent() {
        noContentView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        noContentView.setVisibility(View.VISIBLE);
        noNetView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showNoNet() {
        noNetView.setVisibility(View.VISIBLE);
        noContentView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Opens this screen as type 3 for a single book. The book state travels along so that taps can
     * check whether the book is still available.
     */
    public static void startForBook(Context context, int bookId, String bookName, int bookState) {
        BiLogEngine.getInstance().trackEvent("2-6-1", "show", new HashMap<>());
        Intent intent = new Intent(context, RecordListActivity.class);
        intent.putExtra("key_type", 3);
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("key_book_name", bookName);
        intent.putExtra("key_book_state", bookState);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(RecordItem item) {
        // Consume rows of type 1 lead nowhere; other consume rows open the per-book list for that
        // book.
        if (item instanceof ConsumeRecord) {
            ConsumeRecord consumeItem = (ConsumeRecord) item;
            if (consumeItem.consumeType == 1) {
                return;
            }
            startForBook(this, consumeItem.bookId, consumeItem.bookName, consumeItem.bookState);
        }
        else if (item instanceof ChapterRecord) {
            ChapterRecord chapter = (ChapterRecord) item;
            // Chapter rows open the reader at that chapter only while the screen's book state is
            // 0; any other state shows an off-shelf toast.
            if (bookState == 0) {
                String eventKey = BiLogEngine.getInstance().buildEventKey("2", "2-3-2", String.valueOf(bookId));
                AppHelper.openBookById(this, false, bookId, chapter.chapterId, eventKey);
            } else {
                showToast("该书已下架！");
            }
        }
    }

    private void openBookDetail(int bookId, int bookState, boolean isBookCover) {
        // Same availability rule as chapter taps; the cover path and the book-name path are logged
        // with different event keys.
        if (bookState == 0) {
            BookDetailActivity.start(this, bookId, isBookCover ? BiLogEngine.getInstance().buildEventKey("2", "2-6-1", "" + bookId) : BiLogEngine.getInstance().buildEventKey("2", "2-5-1", "" + bookId));
        } else {
            showToast("该书已下架！");
        }
    }

    /**
     * Drops the error footer and asks the refresh layout to start a load-more again, which reaches
     * loadMore through the listener set in initViews.
     */
    @Override
    public void onRetryClick() {
        removeLoadErrorFooter();
        refreshLayout.autoLoadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checked against null so that pausing never creates a dialog.
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    private void showLoading() {
        getLoadingDialog().showLoading();
    }

    private void hideLoading() {
        getLoadingDialog().hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once after a successful recharge and clears the flag, so later resumes do not
        // refetch.
        if (rechargeSucceeded) {
            showLoading();
            refreshData();
            rechargeSucceeded = false;
        }
    }

    @Override
    public void onBookDetailClick(RecordItem item) {
        // Only consume rows have a cover, so other record kinds are ignored.
        if (item instanceof ConsumeRecord) {
            ConsumeRecord consumeItem = (ConsumeRecord) item;
            openBookDetail(consumeItem.bookId, consumeItem.bookState, true);
        }
    }
}
