/*
 * Shows a book's chapter catalog inside the reader: a header with cover, title, serial state, sort
 * toggle and push switch, above a ListView of chapters. loadChapterList fetches the chapters on a
 * background executor and swaps them in on the UI thread. updateCurrentChapter marks the current
 * chapter and starts loadChapterStates, which fills the read and downloaded maps that the private
 * adapter checks when it binds each row. The adapter, the sort toggle and the lookup methods all
 * share chapterList and the isReversed flag, and the list is reversed in place. applyTheme
 * supplies the color and icon resource IDs used for binding, and a host-supplied CatalogListener
 * receives navigation, count and push-state callbacks.
 */
package com.evveza.adreader.ui.read.readPage;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.model.BookMarkItem;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.read.MarkEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.ChapterCache;
import com.evveza.adreader.util.IntUtil;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import imageloader.ImageLoadUtil;
import app.session.AppState;

/**
 * Inflates R.layout.chapter_list into itself and wires every header view to one click listener.
 * The host must call setCatalogListener before any chapter or header tap, because most listener
 * calls here are not null-checked.
 */
public class ChapterListView extends LinearLayout {

    private static final String TAG = "ChapterView";
    private Context context;

    /**
     * The adapter reads this field directly, so replacing or reversing it takes effect on the next
     * notify call. It starts empty, is replaced by loadChapterList, and is reversed in place by
     * the sort toggle and by updateCurrentChapter.
     */
    private List<ChapterInfo> chapterList;


    private View headBgView;
    private View lineView;
    private ImageFilterView coverView;
    private TextView bookNameView;
    private AppCompatImageView arrowView;
    private TextView bookStateView;
    private TextView sortTextView;
    private ImageView sortIconView;
    private ListView chapterListView;

    private Group pushGroup;
    private ImageView pushIconView;
    private TextView pushTextView;

    /**
     * Package-private so the inner PriorityRunnable tasks and background lambdas can pass it to
     * the cache, DAO, API and BI calls.
     */
    int bookId;
    private int currentChapterId;
    private int bookState = 0;
    private int chapterTotal = 0;
    private String lastChapterName;
    /**
     * True when chapterList is in the reversed order. The sort toggle flips it, and
     * loadChapterList and updateCurrentChapter set it to true. getChapterAt reads it to decide
     * whether to mirror the index.
     */
    private boolean isReversed;
    /**
     * Passed into BiLogEngine.buildExtraParams with every push-switch event sent from this view.
     */
    private String trace;
    private boolean pushEnabled = AppPrefs.isVipActive();

    private CatalogListener catalogListener;
    /**
     * Both maps go from chapter ID to a 0/1 flag. loadChapterStates adds only IDs that are not yet
     * present, while markDownloaded and markRead always write 1. A later bulk load therefore never
     * clears a mark set earlier.
     */
    private HashMap<Integer, Integer> downloadedChapters = new HashMap<>();
    private HashMap<Integer, Integer> readChapters = new HashMap<>();
    private boolean statesLoading = false;

    /**
     * Set by applyTheme to 6 when night is true, otherwise to the theme argument. Only
     * getCatalogIcon uses it, so it controls the sort icon and not the list colors.
     */
    private int themeMode;
    private OnClickListener clickListener = this::onViewClick;

    /**
     * Each of these fields holds a color or drawable resource ID rather than a color value. They
     * stay 0 until applyTheme matches a theme. getView resolves them through
     * ContextCompat.getColor on every bind, and an ID of 0 there would throw
     * Resources.NotFoundException.
     */
    private int titleColor = 0;
    private int statusTextColor = 0;
    private int catalogTextColor = 0;
    private int lineColor = 0;
    private int headBgColor = 0;
    private int listBgColor = 0;
    private int pressedColor = 0;
    private int currentChapterColor = 0;
    private int arrowIcon = 0;
    private int lockIcon = 0;
    private int readChapterColor = 0;
    private int unreadChapterColor = 0;
    private int downloadedTextColor = 0;
    private int descriptionColor = 0;
    private int dividerColor = 0;
    private int scrollbarDrawable = 0;
    private int switchOffIcon = 0;
    private int switchOnIcon = 0;

    /**
     * Maps a push on/off boolean to the icon chosen by the last applyTheme call.
     */
    private int getSwitchIcon(boolean on) {
        return on ? switchOnIcon : switchOffIcon;
    }

    /**
     * Gives bookId and currentChapterId their starting values but loads nothing. The list stays
     * empty until loadChapterList or updateCurrentChapter runs.
     */
    public ChapterListView(Context context, int bookId, int currentChapterId) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chapter_list, this);

        chapterList = new ArrayList<>();

        headBgView = findViewById(R.id.head_bg_v);
        lineView = findViewById(R.id.line_v);
        coverView = findViewById(R.id.book_cover_iv);
        arrowView = findViewById(R.id.arrow_iv);
        chapterListView = findViewById(R.id.lv_chapter_list);
        // Creates the only adapter. Every later cast of getAdapter() to ChapterAdapter depends on
        // this.
        chapterListView.setAdapter(new ChapterAdapter(context));
        chapterListView.setOnItemClickListener(this::onChapterClick);
        bookNameView = findViewById(R.id.book_name_tv);
        bookStateView = findViewById(R.id.book_state_tv);
        sortTextView = findViewById(R.id.sort_tv);
        sortIconView = findViewById(R.id.sort_iv);
        pushIconView = findViewById(R.id.chapter_view_push_img);
        pushTextView = findViewById(R.id.chapter_view_push_tv);
        pushGroup = findViewById(R.id.chapter_view_push_tv_group);

        coverView.setOnClickListener(clickListener);
        bookNameView.setOnClickListener(clickListener);
        arrowView.setOnClickListener(clickListener);
        sortTextView.setOnClickListener(clickListener);
        sortIconView.setOnClickListener(clickListener);
        pushIconView.setOnClickListener(clickListener);
        pushTextView.setOnClickListener(clickListener);

        this.bookId = bookId;
        this.currentChapterId = currentChapterId;
    }

    /**
     * position indexes chapterList in its current order, so the tap opens the right chapter
     * whether or not the list is reversed. catalogListener must already be set.
     */
    private void onChapterClick(AdapterView parent, View view, int position, long id) {
        catalogListener.gotoChapter(chapterList.get(position).getChapterID());

        BiLogEngine.getInstance().trackEvent("12-46-1", "click", new HashMap<>());
    }

    /**
     * Three groups of header views share this handler. Cover, name and arrow open the detail page,
     * the two sort views reverse the list, and the two push views toggle the push switch.
     */
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.book_cover_iv:
            case R.id.book_name_tv:
            case R.id.arrow_iv:
                catalogListener.toBookDetailPage();
                break;
            case R.id.sort_tv:
            case R.id.sort_iv:
                // Reversing moves the current chapter, so the adapter's selected index is searched
                // for again. For example, with 10 chapters and the current one at index 2, it ends
                // up at index 7 after the reverse.
                Collections.reverse(chapterList);
                ChapterAdapter adapter = (ChapterAdapter) chapterListView.getAdapter();
                for (int i = 0; i < chapterList.size(); i++) {
                    if (chapterList.get(i).getChapterID() == currentChapterId) {
                        adapter.setSelected(i);
                        break;
                    }
                }

                // Scrolls to the top, which after a reverse shows the end that was previously at
                // the bottom.
                chapterListView.setSelection(0);

                isReversed = !isReversed;
                int res;
                if (isReversed) {
                    res = getCatalogIcon(themeMode, "neg");
                    sortTextView.setText(sortTextView.getContext().getString(R.string.book_detail_chapter_dao));
                } else {
                    res = getCatalogIcon(themeMode, "pos");
                    sortTextView.setText(sortTextView.getContext().getString(R.string.book_detail_chapter_zheng));
                }

                // getCatalogIcon returns -1 when themeMode matches none of its branches, so a
                // fixed drawable is used instead.
                if (res > 0) {
                    sortIconView.setImageResource(res);
                } else {
                    sortIconView.setImageResource(R.drawable.vector_catalog_yellow_neg);
                }

                // notifyDataSetInvalidated, rather than notifyDataSetChanged, makes the ListView
                // rebuild its rows for the reordered data.
                adapter.notifyDataSetInvalidated();

                BiLogEngine.getInstance().trackEvent("12-46-2", "click", new HashMap<>());
                break;

            case R.id.chapter_view_push_img:
            case R.id.chapter_view_push_tv:
                // Drops taps that ClickUtil considers a fast double click, so the switch does not
                // flip twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                YYLog.logE("pushState", "目录点击通知开关 == ");
                // pushSwitchState 0 means push is currently off, so this click turns it on. Any other
                // value turns it off.
                if (ReadSettingManager.getInstance().pushSwitchState == 0) {
                    // A type of "1" marks the turn-on attempt in the 12-60-2 event, and "2" marks
                    // the turn-off in the else branch.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "1");
                    java.util.Map<String, Object> extraInfo = BiLogEngine.getInstance().buildExtraParams(bookId, trace, params);
                    BiLogEngine.getInstance().trackEvent("12-60-2", "click", extraInfo);
                    // The agreement flag and bookPushSwitch = 1 are both stored before the system
                    // notification check. They stay set even if the method returns early below.
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_agree_push", Boolean.TRUE);
                    ReadSettingManager.getInstance().bookPushSwitch = 1;
                    boolean isOpen = AppHelper.areNotificationsEnabled(EvveZaApplication.getContext());
                    YYLog.logE("pushState", "目录开启通知 设置通知开关状态 == " + isOpen);
                    // When system notifications are disabled, the method returns before
                    // pushSwitchState becomes 1. The switch icon therefore stays off, and
                    // PushSwitchTask is not submitted. Only the denied event is logged.
                    if (!isOpen) {
                        // The settings screen opens only when the view was built with an Activity
                        // context. pendingFlag is raised only on that path.
                        if (context instanceof Activity) {
                            YYLog.logE("pushState", "目录开启通知 跳往设置页 == ");
                            ReadSettingManager.getInstance().pendingFlag = true;
                            AppHelper.openNotificationSettings((Activity) context, Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        }
                        // The denied event is queued whether or not the settings screen could be
                        // opened.
                        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new NotificationDeniedTask(Priority.HIGH));
                        return;
                    }
                    ReadSettingManager.getInstance().pushSwitchState = 1;
                } else {
                    // Turning off needs no system check. Both the book flag and the switch state
                    // go to 0 before the event is logged.
                    YYLog.logE("pushState", "目录关闭通知  只需更新书籍push开关状态 == ");
                    ReadSettingManager.getInstance().bookPushSwitch = 0;
                    ReadSettingManager.getInstance().pushSwitchState = 0;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "2"); //type:2关闭
                    java.util.Map<String, Object> extraInfo = BiLogEngine.getInstance().buildExtraParams(bookId, trace, params);
                    BiLogEngine.getInstance().trackEvent("12-60-2", "click", extraInfo);
                }
                // The task reads pushSwitchState when it runs on the background thread, so it logs
                // the state at that moment and not necessarily the state at submission.
                DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PushSwitchTask(Priority.HIGH));
                // Reflects the value stored above, so after turning push on or off the icon
                // matches pushSwitchState.
                pushIconView.setImageResource(getSwitchIcon(ReadSettingManager.getInstance().pushSwitchState == 1));
                // This call is null-checked, unlike gotoChapter and toBookDetailPage above.
                if (catalogListener != null) {
                    catalogListener.changePushState();
                }
                break;
        }
    }

    /**
     * Used through post() in applyTheme so rows re-bind with the new colors on the UI thread.
     */
    private void refreshChapterList() {
        ChapterAdapter adapter = (ChapterAdapter) (chapterListView.getAdapter());
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs at most once per view, because statesLoading is never cleared here. After that,
     * per-chapter changes come only through markDownloaded and markRead. The states are read on a
     * background thread, merged into the maps on the UI thread, and only become visible on the
     * next adapter refresh.
     */
    private void loadChapterStates() {
        if (chapterListView.getContext() == null) return;
        if (statesLoading) return;
        statesLoading = true;
        // The background run iterates this copy, so a later replacement or reversal of chapterList
        // cannot change the loop while it runs.
        final List<ChapterInfo> chapters = new ArrayList<>(chapterList);

        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.MEDIUM) {
            @Override
            public void run() {
                // Reads the cached read-ID string for the current user and book. It is read once
                // per load, not once per chapter.
                String readIds = ChapterCache.INSTANCE.readChapter(chapterListView.getContext(), AppPrefs.getUserId(), String.valueOf(bookId));
                final HashMap<Integer, Integer> downloaded = new HashMap<>();
                final HashMap<Integer, Integer> read = new HashMap<>();
                // As an example, a readIds value of "12-15-" becomes "-12-15-". ID 15 then matches
                // through "-15-", and ID 1 does not match because "-1-" is not present.
                for (ChapterInfo chapter : chapters) {
                    // isChapterNotCached returning true stores 0. Otherwise the chapter is flagged
                    // 1 and the row shows the downloaded label.
                    downloaded.put(chapter.getChapterID(), ChapterDao.isChapterNotCached(chapterListView.getContext(), bookId, chapter.getChapterID()) ? 0 : 1);
                    // A chapter counts as read when its whole "-"-terminated ID is in the cached
                    // read-ID string.
                    read.put(chapter.getChapterID(), ("-" + readIds).contains("-" + chapter.getChapterID() + "-") ? 1 : 0);
                }
                // The merge runs on the UI thread, the same thread getView reads the maps on. It
                // skips keys already present, so marks made by markDownloaded or markRead during
                // the load are kept.
                YYHandler.getInstance().runOnUi(() -> {
                    for (Integer id : downloaded.keySet()) {
                        if (!downloadedChapters.containsKey(id)) {
                            downloadedChapters.put(id, downloaded.get(id));
                        }
                    }
                    for (Integer id : read.keySet()) {
                        if (!readChapters.containsKey(id)) {
                            readChapters.put(id, read.get(id));
                        }
                    }
                });
            }
        });
    }

    /**
     * The synchronous part works on whatever chapterList holds at call time. The list requested
     * from loadChapterList arrives later through its own UI callback, which replaces chapterList
     * and sets the selection again.
     */
    public void updateCurrentChapter(int currentChapterId, boolean isLoadChapterList) {
        this.currentChapterId = currentChapterId;
        // Shows the "neg" icon, which matches the reversed order set further down.
        int res = getCatalogIcon(themeMode, "neg");
        if (res > 0) {
            sortIconView.setImageResource(res);
        } else {
            sortIconView.setImageResource(R.drawable.vector_catalog_yellow_neg);
        }

        loadChapterList(isLoadChapterList);

        // Returns early on an empty list, for example on a first call before any load has
        // finished. In that case loadChapterStates and the selection search are skipped.
        if (chapterList.size() <= 0) {
            return;
        }

        loadChapterStates();

        // Reverses only when the list is not already reversed, so repeated calls leave it in the
        // same reversed order.
        if (!isReversed) {
            Collections.reverse(chapterList);
        }
        isReversed = true;

        sortTextView.setText("倒序");

        ChapterAdapter adapter = (ChapterAdapter) chapterListView.getAdapter();
        // Scrolls to the current chapter and highlights it. If no ID matches, the adapter keeps
        // its previous selected index.
        for (int i = 0; i < chapterList.size(); i++) {
            if (chapterList.get(i).getChapterID() == currentChapterId) {
                chapterListView.setSelection(i);
                adapter.setSelected(i);
                break;
            }
        }

        adapter.notifyDataSetInvalidated();
    }

    /**
     * The palette below is chosen from the theme argument, while themeMode, which becomes 6 when
     * night is true, drives only the sort icon.
     */
    public void applyTheme(int theme, boolean night) {
        if(night){
            themeMode = 6;
        }else{
            themeMode = theme;
        }
        // Themes 2 and 7, and themes 4 and 8, share a palette. A theme outside 1 to 8 leaves every
        // field at its previous value, which is 0 on the first call.
        if (theme == 1) {
            titleColor = R.color.color_262C1F;
            statusTextColor = R.color.color_929F85;
            catalogTextColor = R.color.color_262C1F;
            lineColor = R.color.color_C7DAB5;
            headBgColor = R.color.color_D6E4C8;
            listBgColor = R.color.color_E0EDD3;
            pressedColor = R.color.color_222222;
            currentChapterColor = R.color.color_F45826;
            descriptionColor = R.color.color_929F85;
            dividerColor = R.color.color_D8E6CA;
            scrollbarDrawable = R.drawable.vector_green_scrollbars;
            readChapterColor = R.color.color_262C1F;
            unreadChapterColor = R.color.color_929F85;
            downloadedTextColor = R.color.color_929F85;
            arrowIcon = R.drawable.vector_arrow_green;
            lockIcon = R.drawable.vector_lock_green;
            switchOffIcon = R.drawable.vector_switch_off_green;
            switchOnIcon = R.drawable.vector_switch_on_green;
        } else if (theme == 2 || theme == 7) {
            titleColor = R.color.color_462E0C;
            statusTextColor = R.color.color_B9A685;
            catalogTextColor = R.color.color_462E0C;
            lineColor = R.color.color_EDDDB9;
            headBgColor = R.color.color_F8EBCD;
            listBgColor = R.color.color_FCF1D8;
            pressedColor = R.color.color_462E0C;
            currentChapterColor = R.color.color_F45826;
            descriptionColor = R.color.color_B9A685;
            dividerColor = R.color.color_F4E9CE;
            scrollbarDrawable = R.drawable.vector_fast_thumb_yellow;
            readChapterColor = R.color.color_462E0C;
            unreadChapterColor = R.color.color_B9A685;
            downloadedTextColor = R.color.color_B9A685;
            arrowIcon = R.drawable.vector_arrow_parchment;
            lockIcon = R.drawable.vector_lock_parchment;
            switchOffIcon = R.drawable.vector_switch_off_parchment;
            switchOnIcon = R.drawable.vector_switch_on_parchment;
        } else if (theme == 3) {
            titleColor = R.color.color_462E0C;
            statusTextColor = R.color.color_999999;
            catalogTextColor = R.color.color_444444;
            lineColor = R.color.color_d9d9d9;
            headBgColor = R.color.color_E9E9E9;
            listBgColor = R.color.color_F6F6F6;
            pressedColor = R.color.color_222222;
            currentChapterColor = R.color.color_F45826;
            descriptionColor = R.color.color_999999;
            dividerColor = R.color.color_EEEEEE;
            scrollbarDrawable = R.drawable.vector_thumb_gray;
            readChapterColor = R.color.color_222222;
            unreadChapterColor = R.color.color_999999;
            downloadedTextColor = R.color.color_999999;
            arrowIcon = R.drawable.vector_arrow_gray;
            lockIcon = R.drawable.vector_lock_gray;
            switchOffIcon = R.drawable.vector_switch_off_gray;
            switchOnIcon = R.drawable.vector_switch_on_gray;
        } else if (theme == 4 || theme == 8) {
            titleColor = R.color.color_4D1A23;
            statusTextColor = R.color.color_BF948E;
            catalogTextColor = R.color.color_4D1A23;
            lineColor = R.color.color_FFEFED;
            headBgColor = R.color.color_FDE4E1;
            listBgColor = R.color.color_FFEFED;
            pressedColor = R.color.color_4D1A23;
            currentChapterColor = R.color.color_F45826;
            descriptionColor = R.color.color_BF948E;
            dividerColor = R.color.color_F8E0DD;
            scrollbarDrawable = R.drawable.vector_pink_scrollbars;
            readChapterColor = R.color.color_4D1A23;
            unreadChapterColor = R.color.color_BF948E;
            downloadedTextColor = R.color.color_BF948E;
            arrowIcon = R.drawable.vector_arrow_pink;
            lockIcon = R.drawable.vector_lock_pink;
            switchOffIcon = R.drawable.vector_switch_off_pink;
            switchOnIcon = R.drawable.vector_switch_on_pink;
        } else if (theme == 5) {
            titleColor = R.color.color_B4A79F;
            statusTextColor = R.color.color_68605B;
            catalogTextColor = R.color.color_B4A79F;
            lineColor = R.color.color_49423F;
            headBgColor = R.color.color_2E2926;
            listBgColor = R.color.color_2E2620;
            pressedColor = R.color.color_B4A79F;
            currentChapterColor = R.color.color_AB583E;
            descriptionColor = R.color.color_68605B;
            dividerColor = R.color.color_413A37;
            scrollbarDrawable = R.drawable.vector_brown_scrollbars;
            readChapterColor = R.color.color_B4A79F;
            unreadChapterColor = R.color.color_68605B;
            downloadedTextColor = R.color.color_68605B;
            arrowIcon = R.drawable.vector_arrow_brown;
            lockIcon = R.drawable.vector_lock_brown;
            switchOffIcon = R.drawable.vector_switch_off_brown;
            switchOnIcon = R.drawable.vector_switch_on_brown;
        } else if (theme == 6) {
            titleColor = R.color.color_707070;
            statusTextColor = R.color.color_4F4F4F;
            catalogTextColor = R.color.color_707070;
            lineColor = R.color.color_222222;
            headBgColor = R.color.color_2C2C2C;
            listBgColor = R.color.color_222222;
            pressedColor = R.color.color_707070;
            currentChapterColor = R.color.color_704537;
            descriptionColor = R.color.color_3A3A3A;
            dividerColor = R.color.color_282828;
            scrollbarDrawable = R.drawable.vector_night_scrollbars;
            readChapterColor = R.color.color_707070;
            unreadChapterColor = R.color.color_3A3A3A;
            downloadedTextColor = R.color.color_3A3A3A;
            arrowIcon = R.drawable.vector_arrow_night;
            lockIcon = R.drawable.vector_lock_night;
            switchOffIcon = R.drawable.vector_switch_off_night;
            switchOnIcon = R.drawable.vector_switch_on_night;
        }
        // Sets the ListView's fast-scroll thumb to the theme's drawable, passing the sizes 20 and
        // 38 to ReaderUtils.
        ReaderUtils.setFastScrollThumb(chapterListView, scrollbarDrawable, 20, 38);
        headBgView.setBackgroundColor(ContextCompat.getColor(headBgView.getContext(), headBgColor));
        chapterListView.setBackgroundColor(ContextCompat.getColor(chapterListView.getContext(), listBgColor));
        lineView.setBackgroundColor(ContextCompat.getColor(lineView.getContext(), lineColor));
        bookNameView.setTextColor(ContextCompat.getColor(bookNameView.getContext(), titleColor));
        arrowView.setImageResource(arrowIcon);
        bookStateView.setTextColor(ContextCompat.getColor(bookStateView.getContext(), statusTextColor));
        sortTextView.setTextColor(ContextCompat.getColor(sortTextView.getContext(), catalogTextColor));
        // Posting defers the re-bind to the list's message queue, so rows already on screen pick
        // up the new row colors.
        if (chapterListView != null) {
            chapterListView.post(this::refreshChapterList);
        }
        YYLog.logE("pushState", "目录setColor == " + ReadSettingManager.getInstance().pushSwitchState);
        // The push icon is read from the shared ReadSettingManager state, so it stays in step with
        // toggles made elsewhere.
        pushIconView.setImageResource(getSwitchIcon(ReadSettingManager.getInstance().pushSwitchState == 1));
        pushTextView.setTextColor(ContextCompat.getColor(pushTextView.getContext(), catalogTextColor));
    }

    /**
     * Lets the reading page sync this icon after it changes pushSwitchState itself.
     */
    public void refreshPushIcon() {
        YYLog.logE("pushState", "阅读页同步目录通知状态 == " + ReadSettingManager.getInstance().pushSwitchState);
        pushIconView.setImageResource(getSwitchIcon(ReadSettingManager.getInstance().pushSwitchState == 1));
    }

    /**
     * Overwrites the map entry without notifying the adapter. The downloaded label appears on the
     * next refresh.
     */
    public void markDownloaded(int chapterId) {
        downloadedChapters.put(chapterId, 1);
    }

    /**
     * Like markDownloaded, the change shows only after the adapter refreshes.
     */
    public void markRead(int chapterId) {
        readChapters.put(chapterId, 1);
    }

    /**
     * Counts the list in its current state. It is 0 before the first successful load.
     */
    public int getChapterCount() {
        return chapterList == null ? 0 : chapterList.size();
    }

    /**
     * Returns the live list, not a copy. Callers see later reversals, and after a reload they keep
     * the old list while this view moves to the new one.
     */
    public List<ChapterInfo> getChapterList() {
        return chapterList;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Callbacks from the catalog to its host. In the shown code this view calls gotoChapter,
     * changePushState, toBookDetailPage, setChapterCount and setMarkState.
     */
    public interface CatalogListener {
        void gotoChapter(int chapterId);
        void changePushState();
        void checkTopMark();
        void gotoMark(BookMarkItem bookItem);
        MarkEngine getMarkEngine();

        int getDLCurrentChapterId();
        boolean isFinished();
        void setChapterCount(int chapter);
        void toBookDetailPage();

        void setMarkState(String lastChapter, int chapterTotal, int bookState);
    }

    /**
     * An empty name or cover leaves the previous value on screen. The name passes through
     * ReaderUtils.ellipsize with a limit of 8 before it is shown.
     */
    public void setBookData(BookShelfItem bookItem) {
        if (!TextUtils.isEmpty(bookItem.getBookName())) {
            bookNameView.setText(ReaderUtils.ellipsize(bookItem.getBookName(), 8));
        }
        if (!TextUtils.isEmpty(bookItem.getBookCover())) {
            ImageLoadUtil.loadImageWithCoverFade(coverView.getContext(), bookItem.getBookCover(), coverView);
        }
    }

    /**
     * A state of 0 shows the latest chapter name and shows the push group only when AppState's
     * running mode is 1. Any other state shows the finished text with chapterTotal and always
     * hides the push group.
     */
    public void setBookState(int state) {
        this.bookState = state;
        if (state == 0) {
            bookStateView.setText("连载至  " + lastChapterName);
            if (AppState.instance.getRunningMode() == 1) {
                pushGroup.setVisibility(VISIBLE);
            } else {
                pushGroup.setVisibility(GONE);
            }
        } else {
            bookStateView.setText(bookStateView.getContext().getString(R.string.end_count_chapter, String.valueOf(chapterTotal)));
            pushGroup.setVisibility(GONE);
        }

        // Forwards the same name, total and state to the host, which loadChapterList relies on
        // after each reload.
        if (catalogListener != null) {
            catalogListener.setMarkState(lastChapterName, chapterTotal, bookState);
        }
    }

    public void setCatalogListener(CatalogListener listener) {
        this.catalogListener = listener;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    // Runs after the user tried to turn push on while system notifications are disabled
    class NotificationDeniedTask extends PriorityRunnable {

        NotificationDeniedTask(Priority priority) {
            super(priority);
        }

        @Override
        public void run() {
            HashMap<String, String> params = new HashMap<>();
            params.put("source", "1");
            java.util.Map<String, Object> extraInfo = BiLogEngine.getInstance().buildExtraParams(bookId, trace, params);
            YYLog.logE("pushState", "目录开启通知 上传关闭状态 == ");
            BiLogEngine.getInstance().trackEvent("12-60-1", "view", extraInfo);
        }
    }

    // Runs after the push switch state has changed
    class PushSwitchTask extends PriorityRunnable {

        PushSwitchTask(Priority priority) {
            super(priority);
        }

        @Override
        public void run() {
            YYLog.logE("pushState", "目录 请求接口 目录开关 == " + ReadSettingManager.getInstance().pushSwitchState);
        }
    }

    /**
     * Runs the download at IMMEDIATE priority. If the API throws or returns null, nothing is
     * posted and the view keeps its current list, counts and selection.
     */
    public void loadChapterList(final boolean isLoadChapterList) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.IMMEDIATE) {
            @Override
            public void run() {
                List<ChapterInfo> list = null;
                try {
                    list = ChapterApi.instance().downloadChapterList(EvveZaApplication.getContext(), bookId, isLoadChapterList, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (list != null) {
                    List<ChapterInfo> loadedList = list;
                    YYHandler.getInstance().runOnUi(() -> {
                        try {
                            // Assigning the field is enough for the adapter, which always reads
                            // chapterList, and the notifyDataSetChanged below redraws it.
                            chapterList = loadedList;
                            ReadSettingManager.getInstance().setChapters(chapterList);
                            // chapterTotal and lastChapterName are updated only when a listener is
                            // set. lastChapterName is taken from the last element in the loaded
                            // order.
                            if (catalogListener != null) {
                                chapterTotal = chapterList != null ? chapterList.size() : 0;
                                lastChapterName = chapterList != null && chapterList.size() > 0 ? chapterList.get(chapterList.size() - 1).getChapterName() : "";
                                catalogListener.setChapterCount(chapterTotal);

                                // Re-applies the stored bookState so the header text and the
                                // host's mark state use the new totals.
                                setBookState(bookState);
                            }

                            ChapterAdapter adapter = (ChapterAdapter) (chapterListView.getAdapter());
                            // This loop has no break, so if an ID appears twice, the last matching
                            // index becomes the selection.
                            for (int i = 0; i < chapterList.size(); i++) {
                                if (chapterList.get(i).getChapterID() == currentChapterId) {
                                    chapterListView.setSelection(i);
                                    adapter.setSelectedIndex(i);
                                }
                            }
                            adapter.notifyDataSetChanged();

                            // From here getChapterAt indexes the loaded list directly, and the
                            // next sort tap reverses it and sets isReversed to false.
                            isReversed = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        });
    }

    /**
     * Takes an index in the reversed order. When the list is not reversed, the index is mirrored:
     * with 10 chapters, index 0 maps to position 9. It returns null on an empty list or an
     * out-of-range result.
     */
    public ChapterInfo getChapterAt(int index) {
        if (chapterList != null && chapterList.size() > 0) {
            if (!isReversed) {
                index = chapterList.size() - index - 1;
            }
            if (index >= 0 && index < chapterList.size()) {
                return chapterList.get(index);
            }
        }
        return null;
    }

    /**
     * The index argument is overwritten and has no effect. The lookup assumes chapter IDs are
     * consecutive, in ascending or descending order, counted from the first element. For example,
     * in ascending order, if the first ID is 1001,
     * chapterId 1005 maps to index 4. It returns null when the result falls outside the list.
     */
    public ChapterInfo getChapterByChapterId(int index, int chapterId) {
        if (chapterList != null && chapterList.size() > 0) {
            int firstId = chapterList.get(0).getChapterID();
            int lastId = chapterList.get(chapterList.size() - 1).getChapterID();
            // In descending order, if the first ID is 1010, chapterId 1007 maps to index 3.
            index = firstId <= lastId ? chapterId - firstId : firstId - chapterId;
            if (index >= 0 && index < chapterList.size()) {
                return chapterList.get(index);
            }
        }
        return null;
    }

    /**
     * Reads the outer chapterList, the read and downloaded maps and the theme fields directly, so
     * it holds no copy of its own.
     */
    private class ChapterAdapter extends BaseAdapter {
        private Context context;
        /**
         * An index into chapterList in its current order. It defaults to 0, so the first row is
         * highlighted until a selection is set.
         */
        private int selectedPosition;

        ChapterAdapter(Context context) {
            this.context = context;
        }

        /**
         * setSelected and setSelectedIndex both just store the index. A redraw comes only from the
         * notify call that follows.
         */
        public void setSelected(int position) {
            selectedPosition = position;
        }

        public void setSelectedIndex(int position) {
            selectedPosition = position;
        }

        public int getSelected() {
            return selectedPosition;
        }

        @Override
        public int getCount() {
            return chapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return chapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row IDs are positions, so they change when the list is reversed or replaced.
            return position;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chapter_list_item, parent, false);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.id.title);
                holder.describeView = convertView.findViewById(R.id.describe);
                holder.lockView = convertView.findViewById(R.id.lock_iv);
                holder.dividerView = convertView.findViewById(R.id.line_v);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ChapterInfo chapter = chapterList.get(i);
            holder.titleView.setText(chapter.getChapterName());
            holder.dividerView.setBackgroundColor(ContextCompat.getColor(parent.getContext(), dividerColor));
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The selected row takes the current-chapter color whatever its read flag. Other rows
            // use the read color only when the map holds 1 for their ID.
            if (i == selectedPosition) {
                holder.titleView.setTextColor(ContextCompat.getColor(parent.getContext(), currentChapterColor));
            } else {
                if(readChapters.containsKey(chapter.getChapterID())
                        &&IntUtil.toInt(readChapters.get(chapter.getChapterID())) == 1){
                    holder.titleView.setTextColor(ContextCompat.getColor(parent.getContext(), readChapterColor));
                }else{
                    holder.titleView.setTextColor(ContextCompat.getColor(parent.getContext(), unreadChapterColor));
                }
            }
            // A downloaded chapter shows the downloaded label and never the lock, even if it is a
            // VIP chapter.
            if (downloadedChapters.containsKey(chapter.getChapterID()) && IntUtil.toInt(downloadedChapters.get(chapter.getChapterID())) == 1) {
                holder.describeView.setVisibility(VISIBLE);
                holder.lockView.setVisibility(GONE);
                holder.describeView.setTextColor(ContextCompat.getColor(parent.getContext(), downloadedTextColor));
                holder.describeView.setText(context.getString(R.string.book_detail_downloaded));
            } else {
                // The lock shows only for a VIP chapter whose getIsVipFree() is 0. All other
                // chapters show neither the label nor the lock.
                if (chapterList.get(i).isVipChapter() && chapter.getIsVipFree() == 0) {
                    holder.describeView.setVisibility(GONE);
                    holder.lockView.setVisibility(VISIBLE);
                    holder.lockView.setImageResource(lockIcon);
                } else {
                    holder.describeView.setVisibility(GONE);
                    holder.lockView.setVisibility(GONE);
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView titleView;
            TextView describeView;
            AppCompatImageView lockView;
            View dividerView;
        }

    }

    /**
     * Any sortOrder other than "pos", including null, selects the "neg" drawable. For example,
     * theme 7 with "pos" gives vector_catalog_yellow_pos, and a theme outside 1 to 8 returns -1.
     */
    public int getCatalogIcon(int theme, String sortOrder) {
        int res = -1;
        if (theme == 1) {
            if ("pos".equals(sortOrder)) {
                res = R.drawable.vector_catalog_green_pos;
            } else {
                res = R.drawable.vector_catalog_green_neg;
            }
        } else if (theme == 2 || theme == 7) {
            if ("pos".equals(sortOrder)) {
                res = R.drawable.vector_catalog_yellow_pos;
            } else {
                res = R.drawable.vector_catalog_yellow_neg;
            }
        } else if (theme == 3) {
            if ("pos".equals(sortOrder)) {
                res = R.drawable.vector_catalog_gray_pos;
            } else {
                res = R.drawable.vector_catalog_gray_neg;
            }
        } else if (theme == 4 || theme == 8) {
            if ("pos".equals(sortOrder)) {
                res = R.drawable.vector_catalog_pink_pos;
            } else {
                res = R.drawable.vector_catalog_pink_neg;
            }
        } else if (theme == 5) {
            if ("pos".equals(sortOrder)) {
                res = R.drawable.vector_catalog_brown_pos;
            } else {
                res = R.drawable.vector_catalog_brown_neg;
            }
        } else if (theme == 6) {
            if ("pos".equals(sortOrder)) {
                res = R.drawable.vector_catalog_night_pos;
            } else {
                res = R.drawable.vector_catalog_night_neg;
            }
        }
        return res;
    }
}
