/*
 * Shows the user's cloud bookshelf as a paged list and lets them open, read, import or delete its
 * books. onCreate reads the local shelf from the database and requests page 1 from the cloud API;
 * the first successful response builds the adapter, and later pull-to-refresh and load-more calls
 * reuse it, with pageIndex naming the next page to fetch. Selection lives in selectedIds, a list
 * of book ids shared with the adapter, and cloudyBookMap and shelfBookMap let the import and count
 * logic tell whether a selected cloud book is already on the local shelf. Edit mode is entered by
 * the manage control or a long press and left by back, a successful refresh or a delete that
 * empties the list. Deletes go through a confirmation dialog whose callbacks land in okClick,
 * cancelClick and onClose, and network callbacks post their view work through YYHandler.runOnUi.
 */
package com.evveza.adreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.analytics.BiReporter;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.db.EvveZaDbHelper;
import com.evveza.adreader.service.event.BooleanValueEvent;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.CloudyBookShelf.CloudyBookShelfAdapter;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.DeleteCloudyBookDialog;
import com.evveza.common.YYHandler;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for list rows, view clicks, the adapter's row buttons and the delete
 * dialog, so all those events arrive as methods of this class.
 */
public class CloudyBookShelfActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, CloudyBookShelfAdapter.OnItemClickListener2, DeleteCloudyBookDialog.DeleteCloudyBookListener {
    private static final String TAG = "CloudyBookShelfActivity";
    private ListView listView;
    private CloudyBookShelfAdapter adapter;
    private TextView manageText;
    private RelativeLayout defaultLayout;
    private RelativeLayout noNetLayout;
    private RelativeLayout editMenuLayout;
    private TextView selectedCountText;
    private TextView deleteText;
    private Button addShelfButton;
    /**
     * Cloud books currently shown, in adapter order; replaced by each first-page load, refresh,
     * load-more merge or delete, and indexed by list position in the click handlers.
     */
    private List<QueryCloudyShelfBean.ListBean> cloudyBooks;
    /**
     * Local shelf rows read from the database by loadLocalShelf; each call builds a new list
     * object rather than refilling the old one.
     */
    private List<BookShelfItem> shelfItems;
    private QueryCloudyShelfBean queryResult;
    private SmartRefreshLayout refreshLayout;
    /**
     * Book ids of the selected cloud books. The same list object is handed to the adapter through
     * setSelection, so it is cleared in place rather than replaced.
     */
    private List<Integer> selectedIds;
    /**
     * Cloud books keyed by book id, used to turn a selected id back into its book; filled as pages
     * arrive.
     */
    private Map<Integer, QueryCloudyShelfBean.ListBean> cloudyBookMap;
    /**
     * Local shelf books keyed by book id; a cloud book counts as new only when its id is absent
     * here.
     */
    private Map<Integer, BookShelfItem> shelfBookMap;
    private int pageSize = 10;
    /**
     * Paging starts at 1 and the field is raised by one after each non-empty page, so it always
     * names the next page to request: after the first load it is 2.
     */
    private int pageIndex = 1;
    /**
     * Wall-clock time in ms before which new refresh or load-more requests are skipped; set to now
     * plus 100 after a request, so a second pull within 100 ms is dropped.
     */
    private long lastRequestTime;
    private View maskView;
    /**
     * While true, row taps toggle selection instead of opening the detail screen, and
     * pull-to-refresh is ended at once.
     */
    private boolean editMode = false;
    /**
     * Set once a load-more returns an empty page. After that, load-more returns at once, until a
     * successful refresh sets it back to false.
     */
    private boolean noMoreData;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cloudy_bookshelf);

        // Logs the screen display as an analytics event with no extra parameters.
        BiLogEngine.getInstance().trackEvent("13-1-1", "show", new HashMap<>());
        listView = findViewById(R.id.lv_cloudy_bookshelf_list);

        ImageView backButton = findViewById(R.id.iv_back);
        manageText = findViewById(R.id.tv_manage);
        defaultLayout = findViewById(R.id.rl_default);
        noNetLayout = findViewById(R.id.rl_no_net);
        editMenuLayout = findViewById(R.id.rl_edit_menu);
        selectedCountText = findViewById(R.id.tv_selected_count);
        deleteText = findViewById(R.id.tv_delete);
        addShelfButton = findViewById(R.id.button_add_bookshelf);
        refreshLayout = findViewById(R.id.rank_list_refreshLayout);
        refreshLayout.setRefreshHeader(new AppRefreshHeaderView(this));
        // Load-more and refresh share the lastRequestTime gate. Load-more also stops once
        // noMoreData is set, and each of its paths that skips or fails the request calls
        // finishLoadMore so the footer does not stay spinning.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (System.currentTimeMillis() > lastRequestTime && !noMoreData) {
                    if (!Util.Network.isConnected()) {
                        ToastHelper.showToast(CloudyBookShelfActivity.this, "当前无网络，请稍后再试",
                                Toast.LENGTH_SHORT);
                        CloudyBookShelfActivity.this.refreshLayout.finishLoadMore();
                    } else {
                        // pageIndex already names the next page, so it is passed as is; the
                        // response handler raises it.
                        loadMoreCloudyShelf(pageIndex);
                    }
                    // The gate moves forward even when offline, so repeated pulls within 100 ms
                    // skip the network check as well.
                    lastRequestTime = System.currentTimeMillis() + 100;
                } else {
                    CloudyBookShelfActivity.this.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!Util.Network.isConnected()) {
                    ToastHelper.showToast(CloudyBookShelfActivity.this, "当前无网络，请稍后再试",
                            Toast.LENGTH_SHORT);
                    CloudyBookShelfActivity.this.refreshLayout.finishRefresh();
                } else if (editMode) {
                    CloudyBookShelfActivity.this.refreshLayout.finishRefresh();
                } else {
                    if (System.currentTimeMillis() > lastRequestTime) {
                        refreshCloudyShelf();
                        lastRequestTime = System.currentTimeMillis() + 100;
                    }
                }
            }
        });
        maskView = findViewById(R.id.list_mask);
        titleText = findViewById(R.id.tv_title);
        deleteText.setOnClickListener(this);
        addShelfButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        manageText.setOnClickListener(this);
        noNetLayout.setOnClickListener(this);
        editMenuLayout.setOnClickListener(this);
        selectedIds = new ArrayList<>();
        cloudyBookMap = new HashMap<>();
        shelfBookMap = new HashMap<>();

        // The local shelf is read before the cloud request starts, so shelfItems is already set
        // when the response builds the adapter with it.
        loadLocalShelf();
        loadCloudyShelf(pageIndex);
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .autoDarkModeEnable(true)
                .init();

        // Registration is guarded because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so events posted after the screen is destroyed are not delivered to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * When a true BooleanValueEvent arrives on the main thread, the local shelf is reread and the
     * list redrawn so rows reflect shelf changes made elsewhere; a false value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJSMessageEvent(BooleanValueEvent event) {
        try {
            if (event.getValue()) {
                try {
                    loadLocalShelf();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the system navigation bar colour from a colour resource id.
     */
    private void setNavigationBarColorRes(int colorId) {
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(colorId));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editMode) {
                exitEditMode();
                titleText.setText("云书架");
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the night-mode overlay and matching navigation bar colour from the reading
        // settings; with no settings saved, the day colours are used.
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            maskView.setVisibility(View.VISIBLE);
            setNavigationBarColorRes(R.color.maskNightColor);
        } else {
            maskView.setVisibility(View.GONE);
            setNavigationBarColorRes(R.color.color_white);
        }
        // The adapter exists only after the first successful cloud load, so before that there is
        // nothing to redraw. Otherwise the local shelf is reread, since books may have been added
        // while another screen was open, and the adapter gets the new list object.
        if (adapter != null) {
            loadLocalShelf();
            adapter.resetData(shelfItems, cloudyBooks);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads every BookShelfItem from the database into a new shelfItems list and records each in
     * shelfBookMap by book id; on an empty table the list is empty and the map is left as it was.
     */
    private void loadLocalShelf() {
        shelfItems = new ArrayList<>();
        EvveZaDbHelper evveZaDbHelper = EvveZaDbHelper.getInstance(this);
        evveZaDbHelper.queryAll(shelfItems, BookShelfItem.class);
        if (shelfItems.size() > 0) {
            for (int i = 0; i < shelfItems.size(); i++) {
                BookShelfItem bookShelfItem = shelfItems.get(i);
                shelfBookMap.put(bookShelfItem.getBookId(), bookShelfItem);
            }
        }
    }

    /**
     * Shows how many selected books are not yet on the local shelf and dims the button background
     * to alpha 155 of 255 when that count is 0. For example, 3 selected books of which 1 is
     * already shelved give a count of 2 at full alpha.
     */
    private void updateAddButton() {
        addShelfButton.setText("导入书架（" + countNewSelected() + ")");
        if (countNewSelected() == 0) {
            addShelfButton.getBackground().setAlpha(155);
        } else {
            addShelfButton.getBackground().setAlpha(255);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The top-bar back button behaves like the back key: it leaves edit mode first and
            // only closes the screen when not editing.
            case R.id.iv_back:
                if (editMode) {
                    exitEditMode();
                    titleText.setText("云书架");
                } else {
                    finish();
                }
                break;
            case R.id.button_add_bookshelf:
                BiReporter.reportCloudyBookshelf(this, "import", "click", 0, "");
                // Imports only when some selected book is new. If books are selected but all are
                // already shelved, one message says so; with nothing selected, a different message
                // says nothing is chosen.
                if (countNewSelected() != 0) {
                    addSelectedToShelf();
                    // loadLocalShelf builds a new list object, so resetData is needed to hand that
                    // list to the adapter before redrawing.
                    loadLocalShelf();
                    adapter.resetData(shelfItems, cloudyBooks);
                    adapter.notifyDataSetChanged();
                } else if (selectedIds != null && selectedIds.size() > 0) {
                    ToastHelper.showToast(this.getApplicationContext(), "该书已在书架", Toast.LENGTH_SHORT);
                } else {
                    ToastHelper.showToast(this.getApplicationContext(), "当前未选中", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.rl_no_net:
                // The no-network panel acts as a retry button; it reloads from page 1 only once a
                // connection is back.
                if (Util.Network.isConnected()) {
                    loadCloudyShelf(1);
                }
                break;
            case R.id.tv_manage:
                // The title changes before the adapter check, so a press before any cloud data
                // arrives changes only the title.
                titleText.setText("批量管理");
                if (adapter == null){
                    return;
                }
                // The first press enters edit mode with nothing selected and relabels the control
                // 全选; later presses alternate between selecting every loaded cloud book and
                // clearing the selection, telling the two apart by the current label.
                if (!editMode) {
                    editMenuLayout.setVisibility(View.VISIBLE);
                    manageText.setText("全选");
                    BiReporter.reportCloudyBookshelf(this, "manager", "click", 0, "");
                    try {
                        editMode = true;
                        selectedIds.clear();
                        adapter.setSelection(selectedIds, editMode);
                        adapter.notifyDataSetChanged();
                        editMenuLayout.setVisibility(View.VISIBLE);
                        // The counter and delete colour are set from the freshly cleared
                        // selection, so they show 0 and the dim black999 colour.
                        selectedCountText.setText(selectedIds.size() + "");
                        if (selectedIds.size() == 0) {
                            deleteText.setTextColor(getResources().getColor(R.color.black999));
                        } else {
                            deleteText.setTextColor(getResources().getColor(R.color.black333));
                        }
                        updateAddButton();
                        manageText.setText("全选");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Both the simplified and the traditional spelling of each label are accepted.
                    if ("全选".equals(manageText.getText().toString()) || "全選".equals(manageText.getText().toString())) {
                        manageText.setText("取消全选");
                        selectedIds.clear();
                        BiReporter.reportCloudyBookshelf(this, "selected", "click", 0, "");
                        // Only books loaded so far are selected; pages not yet fetched by
                        // load-more are left out. With no cloud books the label still changes but
                        // the selection stays empty.
                        if (cloudyBooks != null && cloudyBooks.size() > 0) {
                            for (int i = 0; i < cloudyBooks.size(); i++) {
                                selectedIds.add(cloudyBooks.get(i).getBookId());
                            }
                            adapter.setSelection(selectedIds, editMode);
                            adapter.notifyDataSetChanged();
                            selectedCountText.setText(selectedIds.size() + "");
                            if (selectedIds.size() == 0) {
                                deleteText.setTextColor(getResources().getColor(R.color.black999));
                            } else {
                                deleteText.setTextColor(getResources().getColor(R.color.black333));
                            }
                            updateAddButton();
                        }
                    } else if ("取消全选".equals(manageText.getText().toString()) || "取消全選".equals(manageText.getText().toString())) {
                        BiReporter.reportCloudyBookshelf(this, "reSelected", "click", 0, "");
                        manageText.setText("全选");
                        selectedIds.clear();
                        adapter.setSelection(selectedIds, editMode);
                        adapter.notifyDataSetChanged();
                        selectedCountText.setText(selectedIds.size() + "");
                        if (selectedIds.size() == 0) {
                            deleteText.setTextColor(getResources().getColor(R.color.black999));
                        } else {
                            deleteText.setTextColor(getResources().getColor(R.color.black333));
                        }
                        updateAddButton();
                    }
                }
                break;
            case R.id.tv_delete:
                // The delete dialog opens only with a selection; its confirm button reaches
                // deleteSelected through okClick.
                if (selectedIds.size() > 0) {
                    DeleteCloudyBookDialog.show(this, this);
                }
                break;
        }
    }

    // 把选中且不在本地书架的书加入书架
    private void addSelectedToShelf() {
        // Each selected id is looked up in cloudyBookMap and added only when it is not in
        // shelfBookMap, the same test countNewSelected uses, so the import count shown and the
        // books added match.
        try {
            if (selectedIds != null && selectedIds.size() > 0) {
                for (int i = 0; i < selectedIds.size(); i++) {
                    QueryCloudyShelfBean.ListBean listBean = cloudyBookMap.get(selectedIds.get(i));
                    if (listBean != null && shelfBookMap != null && !shelfBookMap.containsKey(listBean.getBookId())) {
                        BookInfo bookInfo = getBookInfo(listBean);
                        // Subtracting the loop index in ms gives earlier entries in selectedIds a
                        // read time no older than later ones, before the value is turned into
                        // seconds.
                        bookInfo.setReadTimer(AppHelper.millisToSeconds(System.currentTimeMillis() - i));
                        BookShelfManager2.getInstance().addBookAndSync(bookInfo, listBean.getChapterId(), false, false, true);
                    }
                }
                // The shelf manager's shelf is reloaded once, after the loop has added every new
                // book.
                BookShelfManager2.getInstance().reloadBookShelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadLocalShelf();
        adapter.notifyDataSetChanged();
        updateAddButton();
        ToastHelper.showToast(this, "书籍已加入书架", Toast.LENGTH_SHORT);
    }

    /**
     * Copies the fields of a cloud book into a new BookInfo. The read time comes from the book's
     * update time string; if that string cannot be parsed, the read time is left unset. Callers
     * that add the book may overwrite it afterwards.
     */
    public BookInfo getBookInfo(QueryCloudyShelfBean.ListBean listBean) {
        {
            BookInfo bookInfo = new BookInfo();
            bookInfo.setSiteBookID(listBean.getBookId());
            bookInfo.setName(listBean.getBookName());
            bookInfo.setAuthor(listBean.getAuthorName());
            bookInfo.setCopyrightName(listBean.getCopyrightName());
            bookInfo.setChapterCount(listBean.getChapterCount());
            bookInfo.setImageUrl(listBean.getBookCover());
            bookInfo.setSource(listBean.getSource());
            try {
                bookInfo.setReadTimer(AppHelper.millisToSeconds(Util.Time.string2Millis(listBean.getUpdateTime())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bookInfo;
        }

    }

    private void loadCloudyShelf(int pageIndex) {
        // Without a network the no-network panel replaces the empty-state view, the manage control
        // is hidden and no request is sent.
        if (!Util.Network.isConnected()) {
            noNetLayout.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
            manageText.setVisibility(View.GONE);
            return;
        }
        // On a success code, parsing and all view work happen in one runOnUi block. A non-zero
        // code or a failure leaves the views as they are.
        CloudyBookShelfApi.instance().queryCloudyShelf(pageIndex, pageSize, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                try {
                    if (response.getCode() == 0) {
                        YYHandler.getInstance().runOnUi(() -> {
                            queryResult = AppHelper.convertObject(response.getData(), QueryCloudyShelfBean.class);
                            // A zero count and an empty list both show the empty-state layout and
                            // hide the manage control.
                            if (queryResult != null && queryResult.getCount() > 0) {
                                cloudyBooks = queryResult.getList();
                                if (cloudyBooks.size() > 0) {
                                    CloudyBookShelfActivity.this.pageIndex++;
                                    for (int i = 0; i < cloudyBooks.size(); i++) {
                                        QueryCloudyShelfBean.ListBean listBean = cloudyBooks.get(i);
                                        cloudyBookMap.put(listBean.getBookId(), listBean);
                                    }

                                    // Each successful non-empty load here builds a fresh adapter
                                    // bound to shelfItems and this page, and wires the row
                                    // listeners to this activity.
                                    adapter = new CloudyBookShelfAdapter(CloudyBookShelfActivity.this, shelfItems, cloudyBooks, CloudyBookShelfActivity.this);
                                    listView.setAdapter(adapter);
                                    listView.setOnItemClickListener(CloudyBookShelfActivity.this);
                                    listView.setOnItemLongClickListener(CloudyBookShelfActivity.this);
                                    defaultLayout.setVisibility(View.GONE);
                                    manageText.setVisibility(View.VISIBLE);
                                } else {
                                    defaultLayout.setVisibility(View.VISIBLE);
                                    manageText.setVisibility(View.GONE);
                                }
                            } else {
                                defaultLayout.setVisibility(View.VISIBLE);
                                manageText.setVisibility(View.GONE);
                            }
                            // The no-network panel is hidden whenever the response had a success
                            // code, whatever the book count.
                            noNetLayout.setVisibility(View.GONE);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
    }

    /**
     * Called only after the caller has checked the network. Parsing happens on the callback
     * thread, and the result reaches the UI block through the queryResult field.
     */
    private void loadMoreCloudyShelf(int pageIndex) {
        CloudyBookShelfApi.instance().queryCloudyShelf(pageIndex, pageSize, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                try {
                    if (response.getCode() == 0) {
                        queryResult = AppHelper.convertObject(response.getData(), QueryCloudyShelfBean.class);
                        YYHandler.getInstance().runOnUi(() -> {
                            if (queryResult != null && adapter != null) {
                                List<QueryCloudyShelfBean.ListBean> listBeans = queryResult.getList();
                                // An empty page ends paging until the next refresh: noMoreData is
                                // set and the adapter is told there is nothing more.
                                if (listBeans.size() > 0) {
                                    for (int i = 0; i < listBeans.size(); i++) {
                                        QueryCloudyShelfBean.ListBean listBean = listBeans.get(i);
                                        // A book already known by id keeps its first map entry;
                                        // the page itself is still handed whole to the adapter.
                                        if (!cloudyBookMap.containsKey(listBean.getBookId())) {
                                            cloudyBookMap.put(listBean.getBookId(), listBean);
                                        }
                                    }
                                    CloudyBookShelfActivity.this.pageIndex++;
                                    // adapter.loadMore returns the list it now shows, which
                                    // becomes cloudyBooks, so positions in the click handlers
                                    // match adapter rows.
                                    cloudyBooks = adapter.loadMore(listBeans);
                                    defaultLayout.setVisibility(View.GONE);
                                    manageText.setVisibility(View.VISIBLE);
                                } else {
                                    adapter.setShowTail(true);
                                    noMoreData = true;
                                }
                            }
                            noNetLayout.setVisibility(View.GONE);
                            // finishLoadMore is reached on every path: here, on a non-zero code,
                            // on an exception and on failure.
                            refreshLayout.finishLoadMore();
                        });
                    } else {
                        YYHandler.getInstance().runOnUi(() -> refreshLayout.finishLoadMore());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    YYHandler.getInstance().runOnUi(() -> refreshLayout.finishLoadMore());
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                YYHandler.getInstance().runOnUi(() -> refreshLayout.finishLoadMore());
            }
        });
    }

    /**
     * Always asks for page 1. On a success code pageIndex is reset to 1 before parsing and raised
     * to 2 if the page has books, so the next load-more fetches page 2.
     */
    private void refreshCloudyShelf() {
        CloudyBookShelfApi.instance().queryCloudyShelf(1, pageSize, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                try {
                    if (response.getCode() == 0) {
                        CloudyBookShelfActivity.this.pageIndex = 1;
                        queryResult = AppHelper.convertObject(response.getData(), QueryCloudyShelfBean.class);
                        YYHandler.getInstance().runOnUi(() -> {
                            // The list changes only when an adapter already exists and the count
                            // is above 0; otherwise the block just ends the refresh animation and
                            // hides the no-network panel.
                            if (queryResult != null && queryResult.getCount() > 0 && adapter != null) {
                                List<QueryCloudyShelfBean.ListBean> listBeans = queryResult.getList();
                                cloudyBooks = listBeans;
                                if (listBeans.size() > 0) {
                                    for (int i = 0; i < listBeans.size(); i++) {
                                        QueryCloudyShelfBean.ListBean listBean = listBeans.get(i);
                                        if (!cloudyBookMap.containsKey(listBean.getBookId())) {
                                            cloudyBookMap.put(listBean.getBookId(), listBean);
                                        }
                                    }
                                    CloudyBookShelfActivity.this.pageIndex++;
                                    defaultLayout.setVisibility(View.GONE);
                                    manageText.setVisibility(View.VISIBLE);
                                    if (adapter != null) {
                                        // The adapter gets the current shelfItems and the new
                                        // first page, the tail flag is cleared, noMoreData is
                                        // reset so load-more works again, and edit mode is left
                                        // because selected rows may no longer be listed.
                                        adapter.resetData(shelfItems, listBeans);
                                        adapter.setShowTail(false);
                                        noMoreData = false;
                                        adapter.notifyDataSetChanged();
                                        exitEditMode();
                                    }
                                }
                            }
                            refreshLayout.finishRefresh();
                            noNetLayout.setVisibility(View.GONE);
                        });
                    } else {
                        YYHandler.getInstance().runOnUi(() -> refreshLayout.finishRefresh());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YYHandler.getInstance().runOnUi(() -> refreshLayout.finishRefresh());
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                YYHandler.getInstance().runOnUi(() -> refreshLayout.finishRefresh());
            }
        });
    }

    /**
     * Counts selected ids that map to a loaded cloud book whose id is not in shelfBookMap; ids
     * with no entry in cloudyBookMap are not counted, and an empty selection gives 0.
     */
    private int countNewSelected() {
        int newCount = 0;
        if (selectedIds != null && selectedIds.size() > 0) {
            for (int i = 0; i < selectedIds.size(); i++) {
                QueryCloudyShelfBean.ListBean listBean = cloudyBookMap.get(selectedIds.get(i));
                if (listBean != null && shelfBookMap != null && !shelfBookMap.containsKey(listBean.getBookId())) {
                    newCount++;
                }
            }
        }
        return newCount;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the last cloud book are ignored, so any extra row shown after the books
        // does nothing.
        if (position >= cloudyBooks.size()) {
            return;
        }
        QueryCloudyShelfBean.ListBean cloudyBook = cloudyBooks.get(position);

        // The analytics report is sent in both modes, before the mode is checked.
        BiReporter.reportCloudyBookshelf(this, "bookDetail", "click", cloudyBook.getBookId(), cloudyBook.getSource());

        if (editMode) {

            if (selectedIds.contains(cloudyBook.getBookId())) {
                // Integer.valueOf makes List.remove remove the id as an object; passing the int
                // would remove by index instead.
                selectedIds.remove(Integer.valueOf(cloudyBook.getBookId()));
            } else {
                selectedIds.add(cloudyBook.getBookId());
            }

            adapter.setSelection(selectedIds, editMode);
            adapter.notifyDataSetChanged();
            selectedCountText.setText(selectedIds.size() + "");
            if (selectedIds.size() == 0) {
                deleteText.setTextColor(getResources().getColor(R.color.black999));
            } else {
                deleteText.setTextColor(getResources().getColor(R.color.black333));
            }
            updateAddButton();
        } else {
            BiLogEngine.getInstance().trackEvent("13-3-1", "click", new HashMap<>());
            String trace = BiLogEngine.getInstance().buildEventKey("13", "13-1-1", cloudyBook.getBookId() + "");
            Intent intent = new Intent(this, BookDetailActivity.class);
            // The detail screen receives one query-style string: the book id key and value, an
            // ampersand, then the trace key and the URL-encoded trace built from the same event
            // ids as the reader uses.
            String extra = BookDetailActivity.EXTRA_BOOK_ID + "=" + cloudyBook.getBookId() + "&" + BookDetailActivity.EXTRA_TRACE + "=" + AppHelper.urlEncode(trace);
            intent.putExtra(BookDetailActivity.EXTRA_BOOK_INFO, extra);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press in edit mode is consumed and does nothing. Otherwise edit mode starts with
        // only the pressed book selected; returning true keeps a normal item click from also
        // firing.
        if (editMode) {
            return true;
        }
        try {
            editMode = true;
            selectedIds.clear();
            QueryCloudyShelfBean.ListBean cloudyBook = cloudyBooks.get(position);
            selectedIds.add(cloudyBook.getBookId());
            adapter.setSelection(selectedIds, editMode);
            adapter.notifyDataSetChanged();
            editMenuLayout.setVisibility(View.VISIBLE);
            selectedCountText.setText(selectedIds.size() + "");
            updateAddButton();
            manageText.setText("全选");
            if (selectedIds.size() == 0) {
                deleteText.setTextColor(getResources().getColor(R.color.black999));
            } else {
                deleteText.setTextColor(getResources().getColor(R.color.black333));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    // 删除选中云书架
    private void deleteSelected() {
        // Builds a comma-separated id string in selection order, for example [12, 34, 56] gives
        // 12,34,56, and removes each selected book from the current list in the same loop, before
        // the server call is made.
        if (selectedIds != null && selectedIds.size() > 0) {
            StringBuilder idsParamBuilder = new StringBuilder();
            // currentBooks refers to the same list object as cloudyBooks, so the removals show up
            // in the field at once.
            final List<QueryCloudyShelfBean.ListBean> currentBooks = cloudyBooks;
            for (int i = 0; i < selectedIds.size(); i++) {
                if (i == 0) {
                    idsParamBuilder.append("");
                    idsParamBuilder.append(selectedIds.get(i));
                } else {
                    idsParamBuilder.append(",");
                    idsParamBuilder.append(selectedIds.get(i));
                }
                // cloudyBookMap.get returns the stored book object, and List.remove finds the row
                // by equals on it.
                currentBooks.remove(cloudyBookMap.get(selectedIds.get(i)));
            }
            String idsParams = idsParamBuilder.toString();
            manageText.setText("全选");

            // The server result decides the follow-up on the UI thread: success resets selection
            // and counters, while a non-zero code and a failure both show the same error toast.
            CloudyBookShelfApi.instance().deleteCloudyShelf(this, idsParams, new ApiListener() {
                @Override
                public void onResponse(ApiResponse response) {
                    if (response.getCode() == 0) {
                        YYHandler.getInstance().runOnUi(() -> applyDeleteSuccess(currentBooks));
                    } else {
                        YYHandler.getInstance().runOnUi(this::onDeleteError);
                    }
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    YYHandler.getInstance().runOnUi(this::onDeleteFailure);
                }

                private void applyDeleteSuccess(List<QueryCloudyShelfBean.ListBean> cloudyBooks) {
                    // The counter, selection and import button are reset, and the delete label
                    // returns to the dim colour that marks an empty selection.
                    CloudyBookShelfActivity.this.selectedCountText.setText("0");
                    CloudyBookShelfActivity.this.selectedIds.clear();
                    CloudyBookShelfActivity.this.updateAddButton();
                    CloudyBookShelfActivity.this.deleteText.setTextColor(CloudyBookShelfActivity.this.getResources().getColor(R.color.black999));
                    CloudyBookShelfActivity.this.cloudyBooks = cloudyBooks;
                    CloudyBookShelfActivity.this.adapter.notifyDataSetChanged();
                    // When the deletion empties the list, the empty-state view replaces it, edit
                    // mode ends, and a refresh starts if online and past the 100 ms gate, to fetch
                    // any books from later pages.
                    if (CloudyBookShelfActivity.this.cloudyBooks == null || CloudyBookShelfActivity.this.cloudyBooks.size() <= 0) {
                        CloudyBookShelfActivity.this.defaultLayout.setVisibility(View.VISIBLE);
                        CloudyBookShelfActivity.this.manageText.setVisibility(View.GONE);
                        CloudyBookShelfActivity.this.editMenuLayout.setVisibility(View.GONE);
                        CloudyBookShelfActivity.this.editMode = false;
                        if (!Util.Network.isConnected()) {
                            ToastHelper.showToast(CloudyBookShelfActivity.this, "当前无网络，请稍后再试", Toast.LENGTH_SHORT);
                        } else {
                            if (System.currentTimeMillis() > lastRequestTime) {
                                refreshCloudyShelf();
                                lastRequestTime = System.currentTimeMillis() + 100;
                            }
                        }
                    } else {
                        CloudyBookShelfActivity.this.defaultLayout.setVisibility(View.GONE);
                        CloudyBookShelfActivity.this.manageText.setVisibility(View.VISIBLE);
                    }
                    CloudyBookShelfActivity.this.noNetLayout.setVisibility(View.GONE);
                }

                private void onDeleteError() {
                    ToastHelper.showToast(CloudyBookShelfActivity.this.getApplicationContext(), "删除失败，请重试", Toast.LENGTH_SHORT);
                }

                private void onDeleteFailure() {
                    ToastHelper.showToast(CloudyBookShelfActivity.this.getApplicationContext(), "删除失败，请重试", Toast.LENGTH_SHORT);
                }
            });
        }
    }

    @Override
    public void click(View view) {
        try {
            if (view.getTag() instanceof Integer) {
                int position = (Integer) view.getTag();
                QueryCloudyShelfBean.ListBean listBean = cloudyBooks.get(position);
                if ("去阅读".equals(((Button) view).getText().toString())) {
                    BiLogEngine.getInstance().trackEvent("13-3-2", "click", new HashMap<>());
                    BookInfo bookInfo = getBookInfo(listBean);
                    BookShelfManager2.getInstance().addBookAndSync(bookInfo, listBean.getChapterId(), true, false, true);
                    // The reader is given the book id, a false value for the keyIsTmpBook flag and
                    // a trace key built from the same event ids as the detail screen uses.
                    Map<String, Object> extras = new HashMap<>();
                    extras.put("keyBookId", listBean.getBookId());
                    extras.put("keyIsTmpBook", Boolean.FALSE);
                    String bookShelfTraceInfo = BiLogEngine.getInstance().buildEventKey("13", "13-1-1", listBean.getBookId() + "");
                    extras.put("keyIsTmpBookTrace", bookShelfTraceInfo);
                    AppHelper.startActivityWithExtras(this, ReadActivity.class, extras);
                    BiReporter.reportCloudyBookshelf(this, "look", "click", listBean.getBookId(), listBean.getSource());
                } else {
                    BiReporter.reportCloudyBookshelf(this, "addShelf", "click", listBean.getBookId(), listBean.getSource());
                    BookInfo bookInfo = getBookInfo(listBean);
                    // A chapter id of 0 is replaced by the site book id plus one; a book with id
                    // 500 and chapter 0 is added with chapter 501.
                    int chapterId = listBean.getChapterId() == 0 ? bookInfo.getSiteBookID() + 1 : listBean.getChapterId();
                    // The read time is set to now, overwriting the one getBookInfo took from the
                    // update time.
                    bookInfo.setReadTimer(AppHelper.millisToSeconds(System.currentTimeMillis()));
                    BookShelfManager2.getInstance().addBookAndSync(bookInfo, chapterId, true, false, true);
                    loadLocalShelf();
                    adapter.resetData(shelfItems, cloudyBooks);
                    adapter.notifyDataSetChanged();
                    ToastHelper.showToast(getApplicationContext(), "书籍已加入书架", Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the edit menu, resets the manage label and clears the selection in place, so the
     * adapter's shared list empties too; it also works before the adapter exists, since the
     * adapter calls are then skipped.
     */
    private void exitEditMode() {
        editMenuLayout.setVisibility(View.GONE);
        manageText.setText("管理");
        editMode = false;
        selectedIds.clear();
        if (adapter != null) {
            adapter.setSelection(selectedIds, editMode);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void okClick() {
        deleteSelected();
        BiReporter.reportCloudyBookshelf(this, "alertOk", "click", 0, "");
    }

    @Override
    public void cancelClick() {
        BiReporter.reportCloudyBookshelf(this, "alertCancel", "click", 0, "");
    }

    @Override
    public void onClose() {
        BiReporter.reportCloudyBookshelf(this, "alertClose", "click", 0, "");
    }
}
