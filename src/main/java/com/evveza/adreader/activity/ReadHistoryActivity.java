/*
 * Shows the reading history in a list and lets the user clear it, open a book's detail page,
 * continue reading, or add a book to the shelf. onCreate loads the shelf items and the history
 * into two fields, hands both to ReadHistoryAdapter, and then calls checkBookState. checkBookState
 * asks ShelfApi about every listed book and removes from history those the server marks deleted.
 * Each action that changes history or the shelf reloads both lists through loadHistory and passes
 * them to the adapter with setData before notifying it.
 */
package com.evveza.adreader.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.d.d.y.a_2;

import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.logic.report.BookDetailReporter;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.logic.data.ShelfStorage;
import com.evveza.adreader.logic.data.StatisticsManager;
import com.evveza.adreader.service.shelf.BookShelfManager;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.shelf.BookState;
import com.evveza.adreader.bean.shelf.CheckBookStateBean;
import com.evveza.adreader.model.BookReadHistoryItem;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ShelfApi;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.service.readHistory.BookReadHistoryEngine;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.view.ToastUtils;
import com.evveza.adreader.view.adapter.ReadHistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReadHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ReadHistoryAdapter.HistoryItemListener {
    private ReadHistoryAdapter historyAdapter;
    private ImageView backButton;
    private TextView clearButton;
    private ListView historyList;
    private RelativeLayout emptyLayout;
    private View nightMask;
    /**
     * Created on first use by clearReadHistory or loadHistory; checkBookState's callback skips
     * deletion while it is still null.
     */
    private BookReadHistoryEngine historyEngine;
    /**
     * loadHistory replaces this with a new list object, which is why each reload in this class is
     * followed by setData on the adapter.
     */
    private List<BookReadHistoryItem> readHistory;
    private List<BookShelfItem> shelfItems;

    /**
     * Wipes stored history through the engine, then empties the in-memory list and switches the
     * page to its empty state: the clear control becomes GONE (8) and the empty layout VISIBLE
     * (0).
     */
    private void clearReadHistory() {
        if (this.historyEngine == null)
            this.historyEngine = new BookReadHistoryEngine(this);
        this.historyEngine.clearAll();
        this.readHistory.clear();
        this.historyAdapter.notifyDataSetChanged();
        this.clearButton.setVisibility(8);
        this.emptyLayout.setVisibility(0);
    }

    private void loadHistory() {
        try {
            // A fresh list is filled on each call, so shelf entries from an earlier load do not
            // carry over; an exception is only printed, leaving whichever fields were assigned
            // before it.
            this.shelfItems = new ArrayList();
            ShelfStorage.getInstance(this).loadItems(this.shelfItems, BookShelfItem.class);
            if (this.historyEngine == null)
                this.historyEngine = new BookReadHistoryEngine(this);
            this.readHistory = this.historyEngine.getHistory();
            // cap the history list shown on this page
            if (this.readHistory.size() > 200)
                this.readHistory = this.readHistory.subList(0, 199);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setNavigationBarColor exists only from API 21, so older devices keep their default bar
     * color.
     */
    private void setNavBarColor(int resourceId) {
        if (Build.VERSION.SDK_INT >= 21)
            getWindow().setNavigationBarColor(getResources().getColor(resourceId));
    }

    /**
     * Sends each history book's id and chapter count in one request; only a response code of 0 is
     * processed, and failures are ignored. The data is parsed into a List<BookState> using the
     * Type from an anonymous a_2<List<BookState>> subclass, and the list changes run on the UI
     * thread.
     */
    public synchronized void checkBookState() {
        try {
            CheckBookStateBean checkBookStateBean = new CheckBookStateBean();
            for (BookReadHistoryItem bookReadHistoryItem : this.readHistory)
                checkBookStateBean.addBook(bookReadHistoryItem.getBookId(), bookReadHistoryItem.getChapterCount());
            ShelfApi.instance().getUpdateBook(this, checkBookStateBean, new ApiListener() {
                public void onResponse(ApiResponse response) {
                    if (response.getCode() != 0)
                        return;
                    try {
                        List<BookState> list = (List<BookState>)CommonUtils.fromJson(response.getData(), new a_2<List<BookState>>() {
                                
                                }.getType());
                        ReadHistoryActivity.this.runOnUiThread(() -> {
                            if (list == null || list.size() <= 0)
                                return;
                            // Set when any state has del == 1, so the reload and adapter refresh
                            // run only when history changed; states for book 7 (del 1) and book 9
                            // (del 0) delete only book 7, then reload.
                            boolean deleted = false;
                            for (BookState bookState : list) {
                                if (bookState.getDel() == 1 && ReadHistoryActivity.this.historyEngine != null) {
                                    deleted = true;
                                    ReadHistoryActivity.this.historyEngine.delete(bookState.getBookId());
                                }
                            }
                            if (!deleted)
                                return;
                            ReadHistoryActivity.this.loadHistory();
                            ReadHistoryActivity.this.historyAdapter.setData(ReadHistoryActivity.this.shelfItems, ReadHistoryActivity.this.readHistory);
                            ReadHistoryActivity.this.historyAdapter.notifyDataSetChanged();
                        });
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                
                public void onFailure(int code, String message) {}
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Handles a button in a history row whose tag holds the row position in readHistory; a
     * non-Integer tag does nothing. The button label picks the action: the read label opens
     * ReadActivity, and any other label adds the book to the shelf. Exceptions such as a view that
     * is not a Button, or an out-of-range position, are printed and swallowed.
     */
    public void click(View view) {
        try {
            if (view.getTag() instanceof Integer) {
                int position = ((Integer)view.getTag()).intValue();
                BookReadHistoryItem bookReadHistoryItem = this.readHistory.get(position);
                if (((Button)view).getText().toString().equals("去阅读")) {
                    StatisticsManager.getInstance().addEvent("14-2-3", "click", 
                            StatisticsManager.getInstance().buildParams(bookReadHistoryItem.getBookId(), "", ""));
                    BookDetailReporter.reportEvent(this, "look", "click", 
                            bookReadHistoryItem.getBookId(), bookReadHistoryItem.getSource());
                    // Extras for ReadActivity: the book id, a false temporary-book flag, and a
                    // trace built for this page from the book id as a string.
                    HashMap<Object, Object> hashMap = new HashMap<>();
                    hashMap.put("keyBookId", bookReadHistoryItem.getBookId());
                    hashMap.put("keyIsTmpBook", Boolean.valueOf(false));
                    hashMap.put("keyIsTmpBookTrace", StatisticsManager.getInstance().buildTrace("14", "14-1-1", bookReadHistoryItem.getBookId() + ""));
                    CommonUtils.openActivity(this, ReadActivity.class, hashMap);
                } else {
                    StatisticsManager.getInstance().addEvent("14-2-2", "click", 
                            StatisticsManager.getInstance().buildParams(bookReadHistoryItem.getBookId(), "", ""));
                    BookDetailReporter.reportEvent(this, "addShelf", "click", 
                            bookReadHistoryItem.getBookId(), bookReadHistoryItem.getSource());
                    BookInfo bookInfo = getBookInfo(bookReadHistoryItem);
                    // Adds the book at the history item's chapter index; the toast appears only
                    // when addBook returns true, but the lists are reloaded and passed to the
                    // adapter either way.
                    if (BookShelfManager.getInstance().addBook(bookInfo, bookReadHistoryItem.getChapterIndex(), true, false, true))
                        ToastUtils.show(getApplicationContext(), "已加入书架", 0);
                    loadHistory();
                    this.historyAdapter.setData(this.shelfItems, this.readHistory);
                    this.historyAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public BookInfo getBookInfo(BookReadHistoryItem item) {
        BookInfo bookInfo = new BookInfo();
        bookInfo.setSiteBookID(item.getBookId());
        bookInfo.setName(item.getBookName());
        bookInfo.setAuthor(item.getAuthor());
        bookInfo.setCopyrightName(item.getCopyrightName());
        bookInfo.setChapterCount(item.getChapterCount());
        bookInfo.setImageUrl(item.getBookCover());
        bookInfo.setSource(item.getSource());
        bookInfo.setTips(item.getTips());
        return bookInfo;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_clear_history) {
            clearReadHistory();
            BookDetailReporter.reportEvent(this, "clean", "click", 0, "");
        }
    }

    /**
     * Views are bound before loadHistory, whose result then decides whether the empty layout or
     * the clear control is shown (8 is GONE, 0 is VISIBLE).
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_history);
        StatisticsManager.getInstance().addEvent("14-1-1", "show", new HashMap<Object, Object>());
        this.historyList = (ListView)findViewById(R.id.lv_rank_list);
        this.backButton = (ImageView)findViewById(R.id.iv_back);
        this.clearButton = (TextView)findViewById(R.id.tv_clear_history);
        this.emptyLayout = (RelativeLayout)findViewById(R.id.rl_default);
        this.nightMask = findViewById(R.id.list_mask);
        this.backButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        loadHistory();
        if (this.readHistory != null && this.readHistory.size() > 0) {
            this.emptyLayout.setVisibility(8);
            this.clearButton.setVisibility(0);
        } else {
            this.emptyLayout.setVisibility(0);
            this.clearButton.setVisibility(8);
        }
        this.historyAdapter = new ReadHistoryAdapter(this, this.shelfItems, this.readHistory, this);
        this.historyList.setAdapter(this.historyAdapter);
        this.historyList.setOnItemClickListener(this);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init();
        // Runs last because it iterates readHistory and its callback refreshes historyAdapter,
        // both set above.
        checkBookState();
    }

    /**
     * Uses the clicked position directly as an index into readHistory.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookReadHistoryItem bookReadHistoryItem = this.readHistory.get(position);
        StatisticsManager.getInstance().addEvent("14-2-1", "click", 
                StatisticsManager.getInstance().buildParams(bookReadHistoryItem.getBookId(), "", ""));
        String trace = StatisticsManager.getInstance().buildTrace("14", "14-1-1", bookReadHistoryItem
                .getBookId() + "");
        Intent intent = new Intent(this, BookDetailActivity.class);
        // Builds a query-style string; for book id 42 it is KEY_BOOK_ID + "=42&" + KEY_BOOK_TRACE
        // + "=" followed by the trace after CommonUtils.encode.
        intent.putExtra(BookDetailActivity.KEY_BOOK_INFO, BookDetailActivity.KEY_BOOK_ID + "=" + bookReadHistoryItem
                .getBookId() + "&" + BookDetailActivity.KEY_BOOK_TRACE + "=" + 
                CommonUtils.encode(trace));
        startActivity(intent);
        BookDetailReporter.reportEvent(this, "bookDetail", "click", bookReadHistoryItem.getBookId(), bookReadHistoryItem
                .getSource());
    }

    /**
     * Night mode is re-read on every resume, so a setting changed on another screen applies on
     * return: night shows the mask and uses the read-menu bar color, otherwise the mask is hidden
     * and the bar turns white.
     */
    protected void onResume() {
        super.onResume();
        ReadSettingInfo readSettingInfo = AppPrefs.getReadSettingInfo(this);
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            this.nightMask.setVisibility(0);
            setNavBarColor(R.color.readMenu);
        } else {
            this.nightMask.setVisibility(8);
            setNavBarColor(R.color.color_white);
        }
    }
}
