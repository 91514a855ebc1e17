/*
 * Shows the signed-in user's cloud reading history as a paged grid, lets the user open or import
 * each book into the local shelf, and supports a batch mode for deleting or importing many books
 * at once. Pages come from the presenter through loadCloudyShelf and return in onShelfLoaded or
 * onLoadFailed, which switch between the list, empty, no-network and login views on the UI thread.
 * Whether a book is already on the local shelf is decided by shelfItemMap, which loadBookShelf
 * rebuilds from the database before each first-page request and each adapter refresh. Selection
 * state lives in selectedIds and is pushed to the adapter, the bottom bar and the host activity's
 * title after every change.
 */
package com.evveza.adreader.ui.readhistory.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.BiInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.analytics.BiReporter;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.db.EvveZaDbHelper;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.readhistory.CloudyShelfContract;
import com.evveza.adreader.ui.readhistory.CloudyShelfPresenter;
import com.evveza.adreader.ui.readhistory.ReadHistoryContract;
import com.evveza.adreader.ui.readhistory.adapter.CloudHistoryAdapter;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.ReadHistoryDeleteDialog;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.util.Util;

import imageloader.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudyBookShelfFragment extends YYBasePageFragment
        implements CloudyShelfContract.CloudyShelfView, View.OnClickListener,
        ReadHistoryDeleteDialog.ReadHistoryDeleteListener, ReadHistoryContract.CloudyShelfItemListener {

    //本地书架数据
    private List<BookShelfItem> shelfItems;
    //书籍列表
    RecyclerView recyclerView;
    /**
     * Grid with 12 spans; findVisibleItem uses it to find the first and last visible positions.
     */
    private GridLayoutManager gridLayoutManager;
    //滑动到顶部刷新
    SmartRefreshLayout refreshLayout;
    //云书架适配器
    CloudHistoryAdapter adapter;
    //批量删除按钮
    private TextView deleteButton;
    /**
     * Import button in the bottom bar; greyed out by updateAddButton when countNewBooks is 0.
     */
    private TextView addButton;
    /**
     * Shows the selection count as "已选N项", updated after every selection change.
     */
    private TextView selectedCountText;
    /**
     * Bottom bar holding the delete and import buttons; visible only while batch mode is on.
     */
    private RelativeLayout bottomBar;
    //已选中的书籍bookIds
    private List<Integer> selectedIds = new ArrayList<>();
    //id和bean实体映射集合
    private Map<Integer, QueryCloudyShelfBean.ListBean> bookIdToBean = new HashMap<>();
    //本地书架映射集合,数据id作为key，BookShelfItem为value
    private Map<Integer, BookShelfItem> shelfItemMap = new HashMap<>();
    //当前书架数据
    private List<QueryCloudyShelfBean.ListBean> listData = new ArrayList<>();
    /**
     * Set in deleteSelectedBooks and adopted as listData in onDeleteSuccess once the server
     * confirms the delete.
     */
    private List<QueryCloudyShelfBean.ListBean> tempListData = new ArrayList<>();
    /**
     * Number of cloud records asked for on each page request, for both the first page and later
     * pages.
     */
    private final int pageSize = 50;
    //无网络布局
    private View noNetView;
    /**
     * Shown when a load returns no records; tapping it hides it and reloads from the first page.
     */
    private View noContentView;
    //登录视图
    private View noLoginView;
    /**
     * GIF loading animation shown over the page on first loads; start time kept in loadStartTime.
     */
    private ImageView loadingImage;
    private TextView loginButton;
    //activity回调
    ReadHistoryContract.ReadHistoryView fragmentCallback;
    /**
     * Created in onCreate and released in onDetach; all network calls for loading and deleting go
     * through it.
     */
    private CloudyShelfContract.CloudyShelfActions presenter;
    //最后一次使用加载动画时间戳记录
    private long loadStartTime;
    /**
     * Time a pull-to-refresh started; finishRefreshWithMinDelay keeps the header spinning until
     * 1000 ms after it.
     */
    private long refreshStartTime;

    /**
     * Makes sure the "51-1-1" show event is sent only for the first page that arrives with data.
     */
    private boolean firstShow = true;
    //记录用户是否进行过滑动，滑动后进行曝光上报
    private boolean scrolledOnce = false;
    //详情页请求码
    public static int REQUEST_CODE_DETAIL = 5114;
    /**
     * Holds "type"="2", put in onViewCreated, and is sent with most click events.
     */
    private final HashMap<String, String> traceParams = new HashMap<>();
    /**
     * Book exposure keys reported in the last findVisibleItem pass; a book is reported again only
     * after it has left the screen and come back.
     */
    private final Map<String, BiInfo> visibleBiInfos = new HashMap<>();

    /**
     * Event path sent with every event here; onViewCreated rebuilds it from the caller's trace
     * when one was passed to newInstance.
     */
    private String traceId = "51-1-3";

    @Override
    protected int getResId() {
        return R.layout.fragment_cloudy_book_shelf;
    }

    /**
     * Requires the host to implement ReadHistoryView and throws a RuntimeException otherwise, so
     * fragmentCallback is non-null from attach until detach.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ReadHistoryContract.ReadHistoryView) {
            fragmentCallback = (ReadHistoryContract.ReadHistoryView) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ReadHistoryFragmentInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CloudyShelfPresenter(this);
    }

    /**
     * Lazy first load that is skipped when the adapter already has items, so coming back to the
     * page keeps the loaded list.
     */
    @Override
    protected void onLazyLoad() {
        if (adapter != null && adapter.getItemCount() > 0) {
            return;
        }
        loadFirstPage();
    }

    /**
     * Releases the presenter and drops the host reference; the fragmentCallback null checks across
     * the class exist for callbacks arriving after this point.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.release();
        }
        detachHost();
    }

    private void detachHost() {
        this.fragmentCallback = null;
    }

    /**
     * Handles taps on the delete and import buttons, the login button, and the no-network and
     * empty views; the last two hide themselves and reload from the first page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_book_delete:
                // Delete asks for confirmation; the actual delete runs from okClick through
                // deleteSelectedBooks.
                if (selectedIds.size() > 0) {
                    BiLogEngine.getInstance().trackEvent("51-1-11", "click", BiLogEngine.getInstance().buildExtraParams(0, traceId, traceParams));
                    ReadHistoryDeleteDialog.show(getActivity(),
                            CloudyBookShelfFragment.this,
                            getString(R.string.book_shelf_delete_dialog_content)).show();
                } else {
                    ToastHelper.showToast(getActivity(), "请选择记录", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_book_add:
                if (getActivity() !=null){
                    BiReporter.reportCloudyBookshelf(getActivity(), "import", "click", 0,"");
                }
                // Imports only when at least one selected book is not yet on the local shelf;
                // otherwise tells the user either that the books are already there or that nothing
                // is selected.
                if (countNewBooks() != 0) {
                    importSelectedBooks();
                } else {
                    if (selectedIds != null && selectedIds.size() > 0) {
                        ToastHelper.showToast(getActivity(), "书籍已在书架", Toast.LENGTH_SHORT);
                    } else {
                        ToastHelper.showToast(getActivity(), "请选择记录", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.no_login_btn:
                if (fragmentCallback != null) {
                    fragmentCallback.userLoginEvent("51-1-2");
                }
                break;
            case R.id.view_no_net_layout:
                // The activity check returns from the whole method, so no reload is started while
                // the fragment is detached.
                if (getActivity() == null) {
                    return;
                }
                noNetView.setVisibility(View.GONE);
                refreshData(true);
                break;
            case R.id.view_no_content_layout:
                if (getActivity() == null) {
                    return;
                }
                noContentView.setVisibility(View.GONE);
                refreshData(true);
                break;
            default:
                break;
        }
    }

    /**
     * 删除书籍按钮
     */
    private void deleteSelectedBooks() {
        if (selectedIds != null && selectedIds.size() > 0) {
            StringBuilder builder = new StringBuilder();
            tempListData = listData;
            for (int i = 0; i < selectedIds.size(); i++) {
                if (i == 0) {
                    builder.append("").append(selectedIds.get(i));
                } else {
                    builder.append(",").append(selectedIds.get(i));
                }
                //遍历要删除的数据是否在页面上显示
                QueryCloudyShelfBean.ListBean listBean = bookIdToBean.get(selectedIds.get(i));
                tempListData.remove(listBean);
            }
            String bookIds = builder.toString();
            presenter.deleteCloudyShelf(getActivity(), bookIds);
        }
    }

    /**
     * 删除书籍成功调用
     */
    @Override
    public void onDeleteSuccess() {
        try {
            if (getActivity() != null) {
                YYHandler.getInstance().runOnUi(() -> {//删除成功
                    ToastHelper.showToast(getActivity(), "删除成功", Toast.LENGTH_SHORT);
                    selectedIds.clear();
                    selectedCountText.setText("已选" + selectedIds.size() + "项");
                    updateDeleteButton();
                    updateAddButton();
                    listData = tempListData;
                    refreshShelfAdapter();
                    if (listData == null || listData.size() <= 0) {
                        if (!Util.Network.isConnected()) {
                            postShowNoNetView();
                            ToastHelper.showToast(getActivity(), "当前无网络，请稍后再试", Toast.LENGTH_SHORT);
                        } else {
                            loadMore();
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Dialog cancel only reports analytics; the selection is kept.
     */
    @Override
    public void cancelClick() {
        if (getActivity() !=null){
            BiReporter.reportCloudyBookshelf(getActivity(), "alertCancel", "click", 0,"");
            BiLogEngine.getInstance().trackEvent("51-1-13", "click", BiLogEngine.getInstance().buildExtraParams(0, traceId, traceParams));
        }
    }

    /**
     * Dialog confirm starts the delete before reporting it, so the request goes out even when
     * there is no activity to report with.
     */
    @Override
    public void okClick() {
        deleteSelectedBooks();
        if (getActivity() !=null){
            BiReporter.reportCloudyBookshelf(getActivity(), "alertOk", "click", 0,"");
            BiLogEngine.getInstance().trackEvent("51-1-12", "click", BiLogEngine.getInstance().buildExtraParams(0, traceId, traceParams));
        }
    }

    @Override
    public void onClose() {
        if (getActivity() !=null){
            BiReporter.reportCloudyBookshelf(getActivity(), "alertClose", "click", 0,"");
        }
    }

    public void onRequestFinished() {

    }

    /**
     * 查询书架结果
     */
    @Override
    public void onShelfLoaded(List<QueryCloudyShelfBean.ListBean> list, boolean refresh, boolean isEnd) {
        // Returns early when the views were never bound or the fragment is detached, because the
        // lambda below uses them.
        if (noContentView == null || getActivity() == null
                || noNetView == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> {
            showLoadingImage(false);
            if (refresh) {
                // A refresh ends the pull header, with at least 1000 ms of spinning; a page load
                // ends the load-more footer.
                finishRefreshWithMinDelay();
            } else {
                refreshLayout.finishLoadMore();
            }
            if (list == null) {
                refreshLayout.setNoMoreData(true);
                if (refresh) {
                    if (fragmentCallback != null) {
                        fragmentCallback.onSelectionChanged(1, false);
                    }
                    postShowEmptyView();
                } else {
                    if (isEnd) {
                        if (adapter != null && adapter.getItemCount() > 0) {
                            this.adapter.setKeyword(
                                    getString(R.string.item_no_load_text), false);
                        } else {
                            if (fragmentCallback != null) {
                                fragmentCallback.onSelectionChanged(1, false);
                                fragmentCallback.setManageMode(false);
                                fragmentCallback.setTitleText("管理");
                            }
                            bottomBar.setVisibility(View.GONE);
                            postShowEmptyView();
                        }
                    }
                }
            } else {
                if (fragmentCallback != null) {
                    fragmentCallback.onSelectionChanged(1, true);
                }
                postShowRecyclerView();
                for (int k = 0; k < list.size(); k++) {
                    QueryCloudyShelfBean.ListBean bean = list.get(k);
                    bookIdToBean.put(bean.getBookId(), bean);
                }
                if (refresh) {
                    listData.clear();
                    // The list is set before scrolling to the top so position 0 belongs to the new
                    // first page.
                    adapter.setCloudData(shelfItems, list);
                    recyclerView.scrollToPosition(0);
                } else {
                    adapter.appendCloudItems(shelfItems, list);
                }
                // Takes the adapter's merged list so listData covers all loaded pages for
                // select-all and delete.
                listData = adapter.getCloudItems();
                if (isEnd) {
                    refreshLayout.setNoMoreData(true);
                    if (adapter != null && adapter.getItemCount() > 0) {
                        this.adapter.setKeyword(
                                getString(R.string.item_no_load_text), false);
                    }
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                if (firstShow) {
                    firstShow = false;
                    BiLogEngine.getInstance().trackEvent("51-1-1", "show", BiLogEngine.getInstance().buildExtraParams(0, traceId, traceParams));
                }
            }
        });
    }


    /**
     * 加载数据失败提示
     *
     * @param statusCode 接口返回的状态返回码
     * @param msg        接口返回需要显示的消息内容
     * @param isRefresh  因上拉还是下拉引起的请求
     */
    @Override
    public void onLoadFailed(int statusCode, String msg, boolean isRefresh) {
        if (noContentView == null || getActivity() == null
                || noNetView == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(() -> {
            showLoadingImage(false);
            if (fragmentCallback != null) {
                fragmentCallback.onSelectionChanged(1, false);
            }
            if (isRefresh) {
                finishRefreshWithMinDelay();
            } else {
                refreshLayout.finishLoadMore();
            }
            // The check is "> 1", not "> 0", so a single adapter item still counts as no data and
            // leads to the no-network view.
            if (adapter != null && adapter.getItemCount() > 1) {
                if (isRefresh) {
                    if (fragmentCallback != null) {
                        fragmentCallback.showMessage(getString(R.string.http_error));
                    }
                } else {
                    if (adapter != null) {
                        adapter.setKeyword(getString(R.string.item_load_error_text), true);
                    }
                }
            } else {
                postShowNoNetView();
            }
        });
    }

    @Override
    public void onSearchFilter(BookVaultConditionSearchDataBean searchDataBean) {

    }

    @Override
    public void onSearchResult(BookVaultConditionSearchDataBean searchDataBean) {

    }

    /**
     * 打开书籍 检查是否已在书架，已在书架打开阅读页
     */
    @Override
    public void onCloudItemRemove(QueryCloudyShelfBean.ListBean cloudyShelfBean) {
        if (cloudyShelfBean != null && getActivity() !=null){
            BiReporter.reportCloudyBookshelf(getActivity(), "bookDetail", "click", cloudyShelfBean.getBookId(), cloudyShelfBean.getSource());
        }
        boolean isSelecting = false;
        if (fragmentCallback != null) {
            isSelecting = fragmentCallback.isManageMode();
        }
        boolean isExist = false;
        // A book counts as already on the shelf only if its id was seen by the last loadBookShelf.
        if (cloudyShelfBean != null && shelfItemMap != null && shelfItemMap.containsKey(cloudyShelfBean.getBookId())) {
            isExist = true;
        }
        if (isSelecting) {
            //批量选择，去进行操作
            if (selectedIds.contains(cloudyShelfBean.getBookId())) {
                // The Integer cast makes this remove(Object), removing the id value rather than
                // the item at that index.
                selectedIds.remove((Integer) cloudyShelfBean.getBookId());
            } else {
                selectedIds.add(cloudyShelfBean.getBookId());
            }
            adapter.setSelectionState(selectedIds, true);
            refreshShelfAdapter();
            refreshSelectAllText();
            selectedCountText.setText("已选" + selectedIds.size() + "项");
            updateDeleteButton();
            updateAddButton();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("bookId", cloudyShelfBean.getBookId() + "");
        BiLogEngine.getInstance().trackEvent("51-1-5", "click", BiLogEngine.getInstance().buildExtraParams(0, traceId, params));
        // Trace key handed to the reader or detail page so events there can be tied to this click.
        String traceTmpBook = BiLogEngine.getInstance().buildEventKey(traceId, "51-1-5",
                cloudyShelfBean.getBookId() + "");
        if (isExist) {
            //跳转到阅读页，执行中转页打开
            Map<String, Object> data = new HashMap<>();
            data.put("keyBookId", cloudyShelfBean.getBookId());
            data.put("keyIsTmpBook", false);
            data.put("keyIsTmpBookTrace", traceTmpBook);
            AppHelper.startActivityWithExtras(getActivity(), ReadActivity.class, data);
            BiReporter.reportCloudyBookshelf(requireActivity(), "look", "click", cloudyShelfBean.getBookId(), cloudyShelfBean.getSource());
        } else {
            //跳转到书籍详情页
            Intent intent = new Intent(getActivity(), BookDetailActivity.class);
            // The detail page gets one string of the form id=...&trace=..., with the trace
            // URL-encoded so its own separators do not break the pairs.
            intent.putExtra(BookDetailActivity.EXTRA_BOOK_INFO, BookDetailActivity.EXTRA_BOOK_ID + "=" +
                    cloudyShelfBean.getBookId() + "&" + BookDetailActivity.EXTRA_TRACE + "=" +
                    AppHelper.urlEncode(traceTmpBook));
            getActivity().startActivityForResult(intent, REQUEST_CODE_DETAIL);
        }
    }

    /**
     * 书籍已在书架时打开阅读页，否则加入书架
     */
    @Override
    public void onCloudItemOpen(QueryCloudyShelfBean.ListBean cloudyShelfBean) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "2");
            params.put("bookId", "" + cloudyShelfBean.getBookId());
            if (shelfItemMap != null && shelfItemMap.containsKey(cloudyShelfBean.getBookId())) {
                BiLogEngine.getInstance().trackEvent("51-1-6", "click", BiLogEngine.getInstance().buildExtraParams(0, traceId, params));
                String traceTmpBook = BiLogEngine.getInstance().buildUrl(traceId, "51-1-6",
                        "" + cloudyShelfBean.getBookId(), params);
                BookInfo info = toBookInfo(cloudyShelfBean);
                BookShelfManager2.getInstance().addBookAndSync(info, cloudyShelfBean.getChapterId(),
                        true, false, true);
                Map<String, Object> data = new HashMap<>();
                data.put("keyBookId", cloudyShelfBean.getBookId());
                data.put("keyIsTmpBook", Boolean.FALSE);
                data.put("keyIsTmpBookTrace", traceTmpBook);
                AppHelper.startActivityWithExtras(getActivity(), ReadActivity.class, data);
                BiReporter.reportCloudyBookshelf(requireActivity(), "look", "click", cloudyShelfBean.getBookId(), cloudyShelfBean.getSource());
            } else {
                BiReporter.reportCloudyBookshelf(requireActivity(), "addShelf", "click", cloudyShelfBean.getBookId(), cloudyShelfBean.getSource());
                BookInfo info = toBookInfo(cloudyShelfBean);
                // 没有阅读章节时从第一章开始
                int chapterId = cloudyShelfBean.getChapterId() == 0
                        ? info.getSiteBookID() + 1 : cloudyShelfBean.getChapterId();
                info.setReadTimer(AppHelper.millisToSeconds(System.currentTimeMillis()));
                BookShelfManager2.getInstance().addBookAndSync(info, chapterId, true, false, true);
                refreshShelfAdapter();
                ToastHelper.showToast(getActivity(), "书籍导入成功", Toast.LENGTH_SHORT);
                BiLogEngine.getInstance().trackEvent("51-1-7", "click", BiLogEngine.getInstance().buildExtraParams(0, traceId, params));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 编辑模式点击事件
     *
     * @return true：拦截点击事件（选择或取消） false：不拦截
     */
    @Override
    public boolean isCloudItemChecked(QueryCloudyShelfBean.ListBean cloudyShelfBean) {
        boolean isSelecting = false;
        //是否展示checkbox
        if (fragmentCallback != null) {
            isSelecting = fragmentCallback.isManageMode();
        }
        if (isSelecting) {
            return true;
        }
        try {
            if (fragmentCallback != null) {
                fragmentCallback.setScrollable(false);
                fragmentCallback.setHeaderTitle("批量管理");
                fragmentCallback.setManageMode(true);
                fragmentCallback.setTitleText("全选");
            }
            selectedIds.clear();
            selectedIds.add(cloudyShelfBean.getBookId());
            adapter.setSelectionState(selectedIds, true);
            refreshShelfAdapter();
            bottomBar.setVisibility(View.VISIBLE);
            refreshSelectAllText();
            selectedCountText.setText("已选" + selectedIds.size() + "项");
            updateDeleteButton();
            updateAddButton();
            BiLogEngine.getInstance().trackEvent("51-1-1", "click", BiLogEngine.getInstance().buildExtraParams(0, traceId, traceParams));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 是否拦截点击事件，无论是否拦截，都需要更新ui
        return true;
    }

    /**
     * Reloads when called from outside; the loading animation is shown only when the list is empty
     * and the account status check passes, so an existing list stays on screen while it reloads.
     */
    public void loadIfEmpty() {
        if (fragmentCallback == null || getActivity() == null) {
            return;
        }
        boolean isEmpty = false;
        if (adapter == null || adapter.getItemCount() == 0) {
            isEmpty = true;
        }
        boolean isLogin = false;
        if (AppPrefs.isAccountStatusOne()) {
            isLogin = true;
        }
        //显示loading动画
        if (isEmpty && isLogin) {
            showLoadingImage(true);
        }
        requestData();
    }

    /**
     * 删除书籍，源数据更新，刷新页面
     */
    public void refreshShelfAdapter() {
        if (adapter != null) {
            loadBookShelf();
            adapter.setCloudData(shelfItems, listData);
        }
    }

    /**
     * 添加书籍调用
     */
    private void importSelectedBooks() {
        try {
            if (selectedIds != null && selectedIds.size() > 0) {
                for (int i = 0; i < selectedIds.size(); i++) {
                    QueryCloudyShelfBean.ListBean listBean = bookIdToBean.get(selectedIds.get(i));
                    if (listBean != null && shelfItemMap != null && !shelfItemMap.containsKey(listBean.getBookId())) {
                        BookInfo info = toBookInfo(listBean);
                        info.setReadTimer(AppHelper.millisToSeconds(System.currentTimeMillis() - i));
                        BookShelfManager2.getInstance().addBookAndSync(info, listBean.getChapterId(),
                                false, false, true);
                    }
                }
                BookShelfManager2.getInstance().reloadBookShelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshShelfAdapter();
        updateAddButton();
        ToastHelper.showToast(getActivity(), "书籍导入成功", Toast.LENGTH_SHORT);
        BiLogEngine.getInstance().trackEvent("51-1-10", "click", BiLogEngine.getInstance().buildExtraParams(0, traceId, traceParams));

     }

    /**
     * Builds a BookInfo from a cloud record; the read time comes from the record's update time
     * string, and when that fails to parse the read time is left unset and the error is printed.
     */
    public BookInfo toBookInfo(QueryCloudyShelfBean.ListBean listBean) {
        BookInfo bookInfo = new BookInfo();
        bookInfo.setSiteBookID(listBean.getBookId());

        bookInfo.setName(listBean.getBookName());
        bookInfo.setAuthor(listBean.getAuthorName());
        bookInfo.setCopyrightName(listBean.getCopyrightName());

        bookInfo.setChapterCount(listBean.getChapterCount());
        bookInfo.setImageUrl(listBean.getBookCover());
        bookInfo.setSource(listBean.getSource());
        try {
            long updateTimeStamp = Util.Time.string2Millis(listBean.getUpdateTime());
            bookInfo.setReadTimer(AppHelper.millisToSeconds(updateTimeStamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookInfo;
    }

    /**
     * 设定选择模式
     *
     * @param mode 1：切换到编辑状态 2：全选或取消 3：取消
     */

    public void selectByMode(boolean isSelect, int mode) {
        try {
            selectedIds.clear();
            switch (mode) {
                case 1: //批量编辑转换
                    bottomBar.setVisibility(View.VISIBLE);
                    BiLogEngine.getInstance().trackEvent("51-1-1", "click", BiLogEngine.getInstance().buildExtraParams(0, traceId, traceParams));

                    break;
                case 2://全选或者取消全选
                    if (listData != null && listData.size() > 0) {
                        int size = listData.size();
                        for (int i = 0; i < size; i++) {
                            selectedIds.add(listData.get(i).getBookId());
                        }
                    }
                    BiLogEngine.getInstance().trackEvent("51-1-8", "click", BiLogEngine.getInstance().buildExtraParams(0, traceId, traceParams));
                    break;
                case 3: //取消
                    BiLogEngine.getInstance().trackEvent("51-1-9", "click", BiLogEngine.getInstance().buildExtraParams(0, traceId, traceParams));
                    break;
            }
            adapter.setSelectionState(selectedIds, isSelect);
            refreshShelfAdapter();

            selectedCountText.setText("已选" + selectedIds.size() + "项");
            updateDeleteButton();
            updateAddButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the host title to "取消全选" when every loaded record is selected, else "全选". Two empty
     * lists also count as equal sizes, so 0 of 0 gives "取消全选".
     */
    public void refreshSelectAllText() {
        if (fragmentCallback != null) {
            if (selectedIds.size() == listData.size()) {
                fragmentCallback.setTitleText("取消全选");
                BiLogEngine.getInstance().trackEvent("51-1-8", "click", BiLogEngine.getInstance().buildExtraParams(0, traceId, traceParams));
            } else {
                fragmentCallback.setTitleText("全选");
            }
        }
    }

    /**
     * 退出选择模式
     */
    public void exitSelectionMode(boolean isSelecting) {
        if (bottomBar == null) {
            return;
        }
        bottomBar.setVisibility(View.GONE);
        selectedIds.clear();
        if (adapter != null) {
            adapter.setSelectionState(selectedIds, isSelecting);
            refreshShelfAdapter();
        }
    }

    /**
     * Grey text and a greyed icon when nothing is selected; dark text and the normal icon
     * otherwise.
     */
    private void updateDeleteButton() {
        if (selectedIds.size() == 0) {
            deleteButton.setTextColor(getResources().getColor(R.color.color_B3B3B3));
            deleteButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_cloudy_book_delete_no,
                    0, 0, 0);
        } else {
            deleteButton.setTextColor(getResources().getColor(R.color.color_ff444444));
            deleteButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_cloudy_book_delete,
                    0, 0, 0);
        }
    }

    //有选择的书籍，并且所有书籍都在书架，显示不可点状态
    private void updateAddButton() {
        if (countNewBooks() == 0) {
            addButton.setTextColor(getResources().getColor(R.color.color_B3B3B3));
            addButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_cloudy_book_add_no,
                    0, 0, 0);
        } else {
            addButton.setTextColor(getResources().getColor(R.color.color_ff444444));
            addButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vector_cloudy_book_add,
                    0, 0, 0);
        }
    }

    /**
     * 统计并返回要从云书架中添加的书籍数量
     */
    private int countNewBooks() {
        int ret = 0;
        if (selectedIds != null && selectedIds.size() > 0) {
            for (int i = 0; i < selectedIds.size(); i++) {
                QueryCloudyShelfBean.ListBean listBean = bookIdToBean.get(selectedIds.get(i));
                if (listBean != null && shelfItemMap != null && !shelfItemMap.containsKey(listBean.getBookId())) {
                    ret++;
                }
            }
        }
        return ret;
    }

    /*
     * 结束刷新且全局等待时间为最短1000毫秒, 解决数据回来太快 动画还没转完就在刷新的问题.
     */
    private void finishRefreshWithMinDelay() {
        if (refreshLayout == null) {
            return;
        }
        long delay = SystemClock.currentThreadTimeMillis() - refreshStartTime;
        if (delay > 1000L) { // 请求时间超过了1000毫秒 不等待直接结束刷新.
            refreshLayout.finishRefresh();
        } else { // 等待到1000毫秒之后
            refreshLayout.finishRefresh((int) (1000 - delay));
        }
    }

    /**
     * 隐藏加载动画
     */
    private void hideLoadingImage() {
        loadingImage.setVisibility(View.GONE);
    }

    /**
     * 显示或延迟隐藏加载动画
     *
     * @param isFirstLoading 是否是首次刷新
     */
    public void showLoadingImage(boolean isFirstLoading) {
        if (noNetView == null || noLoginView == null
                || noContentView == null || recyclerView == null
                || refreshLayout == null) {
            return;
        }
        // A visible login view blocks the animation, so a signed-out page is not covered by
        // loading.
        if (isFirstLoading && noLoginView.getVisibility() == View.GONE) { // 第一次显示loading的情况下，或者失败、空、首次加载的时候。
            noContentView.setVisibility(View.GONE);
            noNetView.setVisibility(View.GONE);
            noLoginView.setVisibility(View.GONE);
            loadStartTime = SystemClock.currentThreadTimeMillis();
            loadingImage.setVisibility(View.VISIBLE);
        } else {
            long delay = SystemClock.currentThreadTimeMillis() - loadStartTime;
            if (Util.Network.isConnected()
                    && AppPrefs.isAccountStatusOne()
                    && delay > 500L) {
                loadingImage.setVisibility(View.GONE);
                return;
            }// 请求时间超过了500毫秒 不等待直接结束刷新.
            // 等待到500毫秒之后
            loadingImage.postDelayed(this::hideLoadingImage, 500 - delay);
        }
    }

    private void runShowEmptyView() {
        showEmptyView();
    }

    /**
     * Empty view: only the empty layout stays visible, and pull-to-refresh stays on so the user
     * can retry.
     */
    private void showEmptyView() {
        if (noNetView == null || noLoginView == null
                || noContentView == null || recyclerView == null
                || refreshLayout == null) {
            return;
        }
        noContentView.setVisibility(View.VISIBLE);
        noNetView.setVisibility(View.GONE);
        noLoginView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setNoMoreData(false);
    }

    private void runShowNoNetView() {
        showNoNetView();
    }

    /**
     * Same as the empty view but shows the no-network layout.
     */
    private void showNoNetView() {
        if (noNetView == null || noLoginView == null
                || noContentView == null || recyclerView == null
                || refreshLayout == null) {
            return;
        }
        noNetView.setVisibility(View.VISIBLE);
        noLoginView.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setNoMoreData(false);
    }


    /**
     * Shows the list and turns both refresh and load-more on; it has no null checks, so
     * postShowRecyclerView checks first.
     */
    private void showRecyclerView() {
        noContentView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        noLoginView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * 加载本地书架数据
     * 从缓存中拉取书籍信息
     */
    private void loadBookShelf() {
        // A fresh list and map are built on every call, so a book removed from the shelf since the
        // last call no longer counts as on the shelf.
        shelfItems = new ArrayList<>();
        shelfItemMap.clear();
        EvveZaDbHelper.getInstance(getActivity()).queryAll(shelfItems, BookShelfItem.class);
        if (shelfItems.size() > 0) {
            for (int i = 0; i < shelfItems.size(); i++) {
                BookShelfItem item = shelfItems.get(i);
                shelfItemMap.put(item.getBookId(), item);
            }
        }
    }


    /**
     * Login view disables pull-to-refresh, since loading needs a signed-in account.
     */
    private void showLoginView() {
        noLoginView.setVisibility(View.VISIBLE);
        noNetView.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setNoMoreData(false);
    }

    /**
     * Shows the list once 500 ms have passed since loadStartTime, e.g. 200 ms after the animation
     * started it waits 300 ms; the wait is clamped at 0.
     */
    private void postShowRecyclerView() {
        if (noNetView == null || noLoginView == null
                || noContentView == null || recyclerView == null
                || refreshLayout == null) {
            return;
        }
        long delay = SystemClock.currentThreadTimeMillis() - loadStartTime;
        recyclerView.postDelayed(this::showRecyclerView, 500 - delay < 0 ? 0 : 500 - delay);
    }

    /**
     * Same 500 ms wait as postShowRecyclerView but without null checks, so it relies on the
     * callers' earlier view checks.
     */
    private void postShowEmptyView() {
        long delay = SystemClock.currentThreadTimeMillis() - loadStartTime;
        noContentView.postDelayed(this::runShowEmptyView, 500 - delay < 0 ? 0 : 500 - delay);
    }

    private void postShowNoNetView() {
        if (noNetView == null) {
            return;
        }
        long delay = SystemClock.currentThreadTimeMillis() - loadStartTime;
        noNetView.postDelayed(this::runShowNoNetView, 500 - delay < 0 ? 0 : 500 - delay);
    }

    private void postShowLoginView() {
        if (noLoginView == null || noNetView == null
                || noContentView == null || recyclerView == null
                || refreshLayout == null) {
            return;
        }
        long delay = SystemClock.currentThreadTimeMillis() - loadStartTime;
        noLoginView.postDelayed(this::showLoginView, 500 - delay < 0 ? 0 : 500 - delay);
    }


    /**
     * Signed in: reloads the local shelf before asking for the first page, so shelfItems is
     * current when the page arrives. Signed out: ends the animation and shows the login view when
     * online, or the no-network view when offline.
     */
    private void requestData() {
        if (AppPrefs.isAccountStatusOne()) {//登录
            loadBookShelf();
            if (presenter != null) {
                presenter.loadCloudyShelf(getActivity(), pageSize, true);
            }
        } else {
            showLoadingImage(false);
            if (Util.Network.isConnected()) {
                postShowLoginView();
            } else {
                postShowNoNetView();
            }
        }
    }

    /**
     * 请求下一页
     */
    private void loadMore() {
        if (fragmentCallback == null || getActivity() == null) {
            return;
        }
        presenter.loadCloudyShelf(getActivity(), pageSize, false);
    }

    public void loadFirstPage() {
        if (fragmentCallback == null || getActivity() == null) {
            return;
        }
        refreshData(true);
    }

    /**
     * Stores the caller's trace under "key_trace"; onViewCreated reads it to build traceId.
     */
    public static CloudyBookShelfFragment newInstance(String traceId) {

        Bundle args = new Bundle();
        CloudyBookShelfFragment fragment = new CloudyBookShelfFragment();
        args.putString("key_trace", traceId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Binds the views and listeners only while recyclerView is still null, so a second call on the
     * same instance does nothing. getArguments() is read without a null check, so the fragment is
     * expected to come from newInstance.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (recyclerView == null && getActivity() != null) {
            traceParams.put("type", "2");
            String lastTraceId = getArguments().getString("key_trace");
            if (!TextUtils.isEmpty(lastTraceId)) {
                traceId = BiLogEngine.getInstance().buildUrl(lastTraceId, traceId, "0", traceParams);
            }

            recyclerView = mRootView.findViewById(R.id.rl_book_list);
            refreshLayout = mRootView.findViewById(R.id.refreshLayout);
            //最下面批量操作按钮
            bottomBar = mRootView.findViewById(R.id.rl_bottom_root);
            selectedCountText = mRootView.findViewById(R.id.tv_book_selectd);
            deleteButton = mRootView.findViewById(R.id.tv_book_delete);
            addButton = mRootView.findViewById(R.id.tv_book_add);

            loginButton = mRootView.findViewById(R.id.no_login_btn);
            //初始化各种局部new view
            noContentView = mRootView.findViewById(R.id.view_no_content_layout);
            noNetView = mRootView.findViewById(R.id.view_no_net_layout);
            noLoginView = mRootView.findViewById(R.id.view_no_login_layout);
            //加载loading动画
            loadingImage = mRootView.findViewById(R.id.loading_img);
            ImageLoadUtil.loadGifResource(getActivity(), R.drawable.page_loading, loadingImage);
            deleteButton.setOnClickListener(this);
            addButton.setOnClickListener(this);
            noContentView.setOnClickListener(this);
            noNetView.setOnClickListener(this);
            loginButton.setOnClickListener(this);

            gridLayoutManager = new GridLayoutManager(getContext(), 12, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Reports exposures when scrolling settles, so fast scrolls through the list
                    // do not report every row passed.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        findVisibleItem();
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!scrolledOnce) {
                        scrolledOnce = true;
                        findVisibleItem();
                    }
                }
            });
            //初始化适配器
            adapter = new CloudHistoryAdapter(getActivity(), this);
            recyclerView.setAdapter(adapter);
            refreshLayout.setRefreshHeader(new AppRefreshHeaderView(getContext()));
            //下拉刷新上拉加载更多
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    loadMore();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Records the start time for finishRefreshWithMinDelay's 1000 ms minimum.
                    refreshStartTime = SystemClock.currentThreadTimeMillis();
                    // Pull-to-refresh passes false so the full-page loading animation is not shown
                    // over the pull header.
                    refreshData(false);
                }
            });
        }
    }

    /**
     * Collects the book ids of every visible grid holder, reports "51-1-5" show events only for
     * keys not seen in the last pass, then replaces the remembered set. Example: last pass {A, B},
     * now {B, C} reports C only and remembers {B, C}.
     */
    public void findVisibleItem() {
        if (gridLayoutManager == null) {
            return;
        }
        int startPosition = gridLayoutManager.findFirstVisibleItemPosition();
        int endPosition = gridLayoutManager.findLastVisibleItemPosition();
        Map<String, BiInfo> curVisibleInfos = new HashMap<>();
        for (int i = startPosition; i <= endPosition; i++) {
            // Positions whose holder is not bound or is not a cloud item holder are skipped.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof CloudHistoryAdapter.CloudViewHolder) {
                for (Integer id : ((CloudHistoryAdapter.CloudViewHolder) holder).bookIds) {
                    BiInfo biInfo = new BiInfo(id, "", "51-1-5", "show", "");
                    curVisibleInfos.put(biInfo.key, biInfo);
                }
            }
        }
        for (Map.Entry<String, BiInfo> entry : curVisibleInfos.entrySet()) {
            if (!visibleBiInfos.containsKey(entry.getKey())) {
                //现有不在在之前曝光缓存中，这部分数据需要上报曝光
                BiInfo biInfo = entry.getValue();
                HashMap<String, String> params = new HashMap<>();
                params.put("bookId", biInfo.sid + "");
                BiLogEngine.getInstance().trackEvent(biInfo.eventId, biInfo.action, BiLogEngine.getInstance().buildExtraParams(0, traceId, params));
            }
        }
        visibleBiInfos.clear();
        visibleBiInfos.putAll(curVisibleInfos);
    }

    /**
     * Reloads from the first page; true also shows the full-page loading animation. Does nothing
     * while detached.
     */
    public void refreshData(boolean clearData) {
        if (fragmentCallback == null || getActivity() == null) {
            return;
        }
        if (clearData) {
            showLoadingImage(true);
        }
        requestData();
    }

    /**
     * Reloads the shelf and first page with no host or activity check and no loading animation.
     */
    public void reloadLocal(){
        loadBookShelf();
        presenter.loadCloudyShelf(getActivity(), pageSize, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible runs an exposure pass; becoming hidden forgets past exposures so they
        // are reported again when the page is shown next.
        if (isVisibleToUser) {
            findVisibleItem();
        } else {
            visibleBiInfos.clear();
        }
    }

    /** The cloud list was cleared: load it again from the first page. */
    @Override
    public void onCloudCleared() {
        refreshData(true);
    }
}
