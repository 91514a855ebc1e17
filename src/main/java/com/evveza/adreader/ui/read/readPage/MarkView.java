/*
 * Shows a book's bookmarks in the reader's catalog area: a header with cover, name and status, a
 * RecyclerView of marks grouped by chapter, an empty-state group, a sort toggle and a per-book
 * push notification switch. Mark data comes from the MarkEngine that the CatalogListener supplies
 * in setCatalogListener, which also builds the list. Changes to the marks, whether from the
 * long-press menu or a theme change, go through refreshListAsync, which posts refreshList to the
 * list view. setThemeMode chooses colour and drawable resource IDs for the current themeMode and
 * rebinds the rows with them. The push switch reads and writes state shared through
 * ReadSettingManager and saves the per-book flag to the database on a background thread.
 */
package com.evveza.adreader.ui.read.readPage;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.model.BookMarkItem;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.read.MarkEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.readPage.ChapterListView.CatalogListener;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.MenuPopup;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.LanguageUtil;
import com.evveza.data.database.AppDatabase;
import imageloader.ImageLoadUtil;
import app.session.AppState;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements View.OnClickListener only for the two push switch views; the header and sort views
 * get method references in bindClickListeners instead.
 */
public class MarkView extends ConstraintLayout  implements View.OnClickListener{

    /**
     * Created lazily by setupMarkList once marks exist. reverseOrder and refreshList both check it
     * for null, so a book that has no marks yet has no adapter.
     */
    private MarkAdapter markAdapter;

    /**
     * 书签相关数据
     */
    private MarkEngine markEngine;

    /**
     * Supplies the MarkEngine and receives navigation and refresh calls. gotoMark, checkTopMark
     * and toBookDetailPage are called on it directly, so setCatalogListener must have received a
     * non-null listener before those clicks can happen.
     */
    private CatalogListener catalogListener;
    /**
     * The constructor's context; onClick opens the notification settings only when this context is
     * an Activity.
     */
    private Context context;
    /**
     * 头部元素
     */
    private View headBgView,headLineView;
    private ImageFilterView bookCoverView;
    private AppCompatImageView arrowView;
    private AppCompatTextView bookNameView;
    private TextView bookStateView;

    private RecyclerView markListView;

    /**
     * Empty-state views. setupMarkList shows them when there are no marks, and refreshList sets
     * their visibility on every refresh.
     */
    private Group emptyGroup;
    private AppCompatImageView emptyImageView;
    private TextView noMarkPrompt1View,noMarkPrompt2View;

    /**
     * 底部
     */
    private TextView sortTextView;
    private ImageView sortImageView;

    private ImageView pushImageView;
    private TextView pushTextView;
    /**
     * setBookStatus shows this group only when actualIsFinish is 0 and the running mode is 1.
     */
    private Group pushGroup;//通知入口状态

    /**
     * Set in setBookData and used by the push switch for its analytics params and database update;
     * stays 0 if setBookData never ran or was given null.
     */
    private int bookId;

    /**
     * Passed unchanged into the push switch's analytics params; null until setTrace is called.
     */
    private String trace;

    /**
     * 0 until setThemeMode is called. Modes 1 to 8 are handled, with 2 and 7 sharing resources and
     * 4 and 8 sharing resources; any other value leaves the current colours as they are.
     */
    private int themeMode;
    /**
     * These hold colour resource IDs, not colour ints; the adapter resolves them with
     * ContextCompat.getColor on each bind. The defaults match the resources chosen for modes 2 and
     * 7.
     */
    private int titleColor = R.color.color_462E0C,describeColor = R.color.color_716145, timeColor = R.color.color_B9A685,lineColor = R.color.color_F4E9CE;
    /**
     * Alpha for the row texts: 1 when setThemeMode gets visible true, else 0.8.
     */
    private float itemAlpha = 1;
    /**
     * Drawable IDs for the push switch; they stay 0 until applyTopColors runs for a handled theme
     * mode.
     */
    private int switchOffIcon = 0,switchOnIcon = 0;
    /**
     * Colour resource ID for the push label; only applyTopColors sets it.
     */
    private int pushTextColor = 0;

    /**
     * 构造方法
     */
    public MarkView(Context context) {
        super(context);
        this.context = context;
        // Inflating with this view as the root attaches mark_list's children directly to this
        // ConstraintLayout, which is why the findViewById calls below find them.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mark_list, this);
        /**
         * 头部
         */
        headBgView = findViewById(R.id.head_bg_v);
        headLineView = findViewById(R.id.head_line_v);
        bookCoverView = findViewById(R.id.book_cover_iv);
        arrowView = findViewById(R.id.arrow_iv);
        bookNameView = findViewById(R.id.book_name_tv);
        bookStateView = findViewById(R.id.book_state_tv);

        /**
         * 内容
         */
        markListView = findViewById(R.id.mark_list_rv);
        emptyGroup = findViewById(R.id.mark_empty_group);

        emptyImageView = findViewById(R.id.mark_empty_iv);
        noMarkPrompt1View = findViewById(R.id.tv_no_mark_prompt1);
        noMarkPrompt2View = findViewById(R.id.tv_no_mark_prompt2);

        /**
         * 底部
         */
        sortTextView = findViewById(R.id.sort_tv);
        sortImageView = findViewById(R.id.sort_iv);

        pushImageView = findViewById(R.id.chapter_view_push_img);
        pushTextView = findViewById(R.id.chapter_view_push_tv);
        pushGroup = findViewById(R.id.chapter_view_push_tv_group);

        // Only listeners are bound here. The list adapter waits for setCatalogListener, and the
        // colours wait for setThemeMode.
        bindClickListeners();
    }

    /**
     * Maps the shared push state to the icon for the current theme; returns 0 if no theme has been
     * applied yet.
     */
    private int switchIconFor(boolean isChecked) {
        return isChecked ? switchOnIcon : switchOffIcon;
    }

    /**
     * 设置书签列表
     */
    private void setupMarkList() {
        // With no engine or no marks, the empty group is shown and no adapter is created. A later
        // refreshList that finds marks calls back into this method to build the list.
        if (markEngine == null || markEngine.getAllBookmarks().size() <= 0) {
            emptyGroup.setVisibility(View.VISIBLE);
            return;
        }
        if (markAdapter == null) {
            markAdapter = new MarkAdapter();
        }
        // The layout manager and adapter are set again on each call, and setList replaces the rows
        // with the engine's getSortedMarkList.
        markListView.setLayoutManager(new LinearLayoutManager(markListView.getContext()));
        markListView.setAdapter(markAdapter);
        markAdapter.setList(markEngine.getSortedMarkList());

        // Both handlers receive the row view and read the BookMarkItem that convert stored as that
        // row's tag.
        markAdapter.setOnItemClickListener((adapter, view, position) -> {
            onMarkItemClick(adapter,view,position);
        });
        markAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            return onMarkItemLongClick(adapter,view,position);
        });
    }

    private void bindClickListeners() {
        // Cover, name and arrow all open the book detail page; the sort text and sort icon both
        // reverse the order.
        bookCoverView.setOnClickListener(this::onDetailClick);
        bookNameView.setOnClickListener(this::onDetailClick);
        arrowView.setOnClickListener(this::onDetailClick);
        sortTextView.setOnClickListener(this::onSortClick);
        sortImageView.setOnClickListener(this::onSortClick);
        // The push views go through onClick, which dispatches on the view id.
        pushImageView.setOnClickListener(this);
        pushTextView.setOnClickListener(this);
    }

    private void onMarkItemClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        // 打开书签 进入阅读界面打开指定书签
        catalogListener.gotoMark((BookMarkItem) v.getTag());

        // Logs the click with an empty parameter map after handing control to the listener.
        BiLogEngine.getInstance().trackEvent("12-46-5", "click", new HashMap<>());
    }

    private void handleMenuAction(View v, String menuItemString) {
        // A null choice does nothing.
        if (menuItemString == null) {
            return;
        }
        // Each action matches either of two fixed strings. The first pair removes the long-pressed
        // row's mark; the second clears every mark through the engine.
        if ("\u5220\u9664\u4e66\u7b7e".equals(menuItemString) || "\u522a\u9664\u66f8\u7c3d".equals(menuItemString)) {
            markEngine.removeBookmark(getContext(), (BookMarkItem) v.getTag());
            // The list refresh is only posted here, so it runs after checkTopMark has notified the
            // listener.
            refreshListAsync();
            catalogListener.checkTopMark();
        } else if ("\u6e05\u7a7a\u4e66\u7b7e".equals(menuItemString) || "\u6e05\u7a7a\u66f8\u7c3d".equals(menuItemString)) {
            markEngine.clearAll(getContext());
            refreshListAsync();
            catalogListener.checkTopMark();
        }
    }

    private boolean onMarkItemLongClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        // The popup needs an Activity, so the view's context is cast. The callback passes the
        // chosen item text, together with the long-pressed row view, to handleMenuAction.
        MenuPopup.create((Activity)getContext(),null,"\u5220\u9664\u4e66\u7b7e&\u6e05\u7a7a\u4e66\u7b7e","",
                menuItemString -> {
                    handleMenuAction(v,menuItemString);
                }
        );
        // Returning true consumes the long press.
        return true;
    }

    private void onDetailClick(View v) {
        catalogListener.toBookDetailPage();
    }

    private void onSortClick(View v) {
        // Delegates to reverseOrder, which ignores taps until the adapter exists.
        reverseOrder();
    }

    private void refreshList() {
        // Visibility is set before the list is filled, so removing the last mark shows the empty
        // group while the adapter keeps an empty list.
        if (markEngine != null && markEngine.getAllBookmarks() != null){
            emptyGroup.setVisibility(markEngine.getAllBookmarks().size() > 0 ? View.GONE : View.VISIBLE);
            if (markAdapter == null) {
                // No adapter yet means the list was empty during setup, so setupMarkList builds it
                // now.
                setupMarkList();
            } else {
                markAdapter.setList(markEngine.getSortedMarkList());
            }
        }
    }

    private void refreshTheme(){
        // Runs on the UI thread when setThemeMode posts it.
        applyTheme();
    }

    private void applyEmptyViewColors() {
        // Picks the empty-state image and both prompt colours, resolving both colours through
        // noMarkPrompt1View's context. An unknown mode leaves all three unchanged.
        switch (themeMode) {
            case 1:
                emptyImageView.setImageResource(R.drawable.ic_green_mark_empty);
                noMarkPrompt1View.setTextColor(ContextCompat.getColor(noMarkPrompt1View.getContext(), R.color.color_282A27));
                noMarkPrompt2View.setTextColor(ContextCompat.getColor(noMarkPrompt1View.getContext(), R.color.color_80867A));
                break;
            case 2:
            case 7:
                emptyImageView.setImageResource(R.drawable.ic_parchment_mark_empty);
                noMarkPrompt1View.setTextColor(ContextCompat.getColor(noMarkPrompt1View.getContext(), R.color.color_715E40));
                noMarkPrompt2View.setTextColor(ContextCompat.getColor(noMarkPrompt1View.getContext(), R.color.color_B9A685));
                break;
            case 3:
                emptyImageView.setImageResource(R.drawable.ic_gray_mark_empty);
                noMarkPrompt1View.setTextColor(ContextCompat.getColor(noMarkPrompt1View.getContext(), R.color.color_666666));
                noMarkPrompt2View.setTextColor(ContextCompat.getColor(noMarkPrompt1View.getContext(), R.color.color_999999));
                break;
            case 4:
            case 8:
                emptyImageView.setImageResource(R.drawable.ic_pink_mark_empty);
                noMarkPrompt1View.setTextColor(ContextCompat.getColor(noMarkPrompt1View.getContext(), R.color.color_9F5F57));
                noMarkPrompt2View.setTextColor(ContextCompat.getColor(noMarkPrompt1View.getContext(), R.color.color_BF948E));
                break;
            case 5:
                emptyImageView.setImageResource(R.drawable.ic_brown_mark_empty);
                noMarkPrompt1View.setTextColor(ContextCompat.getColor(noMarkPrompt1View.getContext(), R.color.color_988D88));
                noMarkPrompt2View.setTextColor(ContextCompat.getColor(noMarkPrompt1View.getContext(), R.color.color_68605B));
                break;
            case 6:
                emptyImageView.setImageResource(R.drawable.ic_night_mark_empty);
                noMarkPrompt1View.setTextColor(ContextCompat.getColor(noMarkPrompt1View.getContext(), R.color.color_565656));
                noMarkPrompt2View.setTextColor(ContextCompat.getColor(noMarkPrompt1View.getContext(), R.color.color_3A3A3A));

                break;
        }
    }

    private void applyThemeColors() {
        // Only the stored resource IDs change here; existing rows pick them up when
        // refreshListAsync rebinds them through setList.
        switch (themeMode) {
            case 1:
                titleColor = R.color.color_282A27;
                describeColor = R.color.color_67715C;
                timeColor = R.color.color_80867A;
                lineColor = R.color.color_D8E6CA;
                break;
            case 2:
            case 7:
                titleColor = R.color.color_462E0C;
                describeColor = R.color.color_716145;
                timeColor = R.color.color_B9A685;
                lineColor = R.color.color_F4E9CE;
                break;
            case 3:
                titleColor = R.color.color_222222;
                describeColor = R.color.color_666666;
                timeColor = R.color.color_999999;
                lineColor = R.color.color_EEEEEE;
                break;
            case 4:
            case 8:
                titleColor = R.color.color_4D1A23;
                describeColor = R.color.color_9F5F57;
                timeColor = R.color.color_BF948E;
                lineColor = R.color.color_F8E0DD;
                break;
            case 5:
                titleColor = R.color.color_B4A79F;
                describeColor = R.color.color_988D88;
                timeColor = R.color.color_68605B;
                lineColor = R.color.color_413A37;
                break;
            case 6:
                titleColor = R.color.color_707070;
                describeColor = R.color.color_565656;
                timeColor = R.color.color_3A3A3A;
                lineColor = R.color.color_282828;
                break;
        }
        // Posts a list refresh so the rows already shown are rebound with the new colours.
        refreshListAsync();
    }

    private void applyTheme() {
        // applyTopColors runs first because it sets the switch icons and the push colour. The sort
        // icon is updated only once markEngine exists, and the sort label text is not changed
        // here.
        applyTopColors();
        applyThemeColors();
        applyEmptyViewColors();
        if (markEngine != null){
            // Ascending order uses the pos icon and descending uses the neg icon, as in
            // reverseOrder. For a mode outside 1 to 8, getCatalogIconRes returns -1.
            sortImageView.setImageResource(getCatalogIconRes(!markEngine.isSortDescending()?"pos":"neg"));
        }
    }

    /**
     * Besides colours, this chooses the switch icon pair and push text colour for the theme, then
     * redraws the push switch from pushSwitchState, where 1 is on.
     */
    private void applyTopColors() {
        // An unknown mode leaves the header colours and switch icons unchanged, so the switch
        // redraw below uses whatever icons were set before.
        switch (themeMode) {
            case 1:
                headBgView.setBackgroundColor(ContextCompat.getColor(headBgView.getContext(), R.color.color_D6E4C8));
                headLineView.setBackgroundColor(ContextCompat.getColor(headLineView.getContext(),R.color.color_C7DAB5));
                markListView.setBackgroundColor(ContextCompat.getColor(markListView.getContext(), R.color.color_E0EDD3));
                bookNameView.setTextColor(ContextCompat.getColor(bookNameView.getContext(), R.color.color_262C1F));
                bookStateView.setTextColor(ContextCompat.getColor(bookStateView.getContext(), R.color.color_929F85));
                sortTextView.setTextColor(ContextCompat.getColor(sortTextView.getContext(), R.color.color_262C1F));
                arrowView.setImageResource(R.drawable.vector_arrow_green);

                switchOffIcon = R.drawable.vector_switch_off_green;
                switchOnIcon = R.drawable.vector_switch_on_green;
                pushTextColor = R.color.color_262C1F;
                break;
            case 2:
            case 7:
                headBgView.setBackgroundColor(ContextCompat.getColor(headBgView.getContext(), R.color.color_F8EBCD));
                headLineView.setBackgroundColor(ContextCompat.getColor(headLineView.getContext(),R.color.color_EDDDB9));
                markListView.setBackgroundColor(ContextCompat.getColor(markListView.getContext(), R.color.color_FCF1D8));
                bookNameView.setTextColor(ContextCompat.getColor(bookNameView.getContext(), R.color.color_462E0C));
                bookStateView.setTextColor(ContextCompat.getColor(bookStateView.getContext(), R.color.color_B9A685));
                sortTextView.setTextColor(ContextCompat.getColor(sortTextView.getContext(), R.color.color_462E0C));
                arrowView.setImageResource(R.drawable.vector_arrow_parchment);

                switchOffIcon = R.drawable.vector_switch_off_parchment;
                switchOnIcon = R.drawable.vector_switch_on_parchment;
                pushTextColor = R.color.color_462E0C;
                break;
            case 3:
                headBgView.setBackgroundColor(ContextCompat.getColor(headBgView.getContext(), R.color.color_E9E9E9));
                headLineView.setBackgroundColor(ContextCompat.getColor(headLineView.getContext(),R.color.color_D9D9D9));
                markListView.setBackgroundColor(ContextCompat.getColor(markListView.getContext(), R.color.color_F6F6F6));
                bookNameView.setTextColor(ContextCompat.getColor(bookNameView.getContext(), R.color.color_462E0C));
                bookStateView.setTextColor(ContextCompat.getColor(bookStateView.getContext(), R.color.color_999999));
                sortTextView.setTextColor(ContextCompat.getColor(sortTextView.getContext(), R.color.color_444444));
                arrowView.setImageResource(R.drawable.vector_arrow_gray);

                switchOffIcon = R.drawable.vector_switch_off_gray;
                switchOnIcon = R.drawable.vector_switch_on_gray;
                pushTextColor = R.color.color_444444;
                break;
            case 4:
            case 8:
                headBgView.setBackgroundColor(ContextCompat.getColor(headBgView.getContext(), R.color.color_FDE4E1));
                headLineView.setBackgroundColor(ContextCompat.getColor(headLineView.getContext(),R.color.color_EDCBC7));
                markListView.setBackgroundColor(ContextCompat.getColor(markListView.getContext(), R.color.color_FFEFED));
                bookNameView.setTextColor(ContextCompat.getColor(bookNameView.getContext(), R.color.color_4D1A23));
                bookStateView.setTextColor(ContextCompat.getColor(bookStateView.getContext(), R.color.color_BF948E));
                sortTextView.setTextColor(ContextCompat.getColor(sortTextView.getContext(), R.color.color_4D1A23));
                arrowView.setImageResource(R.drawable.vector_arrow_pink);

                switchOffIcon = R.drawable.vector_switch_off_pink;
                switchOnIcon = R.drawable.vector_switch_on_pink;
                pushTextColor = R.color.color_4D1A23;
                break;
            case 5:
                headBgView.setBackgroundColor(ContextCompat.getColor(headBgView.getContext(), R.color.color_2E2926));
                headLineView.setBackgroundColor(ContextCompat.getColor(headLineView.getContext(),R.color.color_49423F));
                markListView.setBackgroundColor(ContextCompat.getColor(markListView.getContext(), R.color.color_2E2620));
                bookNameView.setTextColor(ContextCompat.getColor(bookNameView.getContext(), R.color.color_B4A79F));
                bookStateView.setTextColor(ContextCompat.getColor(bookStateView.getContext(), R.color.color_68605B));
                sortTextView.setTextColor(ContextCompat.getColor(sortTextView.getContext(), R.color.color_B4A79F));
                arrowView.setImageResource(R.drawable.vector_arrow_brown);

                switchOffIcon = R.drawable.vector_switch_off_brown;
                switchOnIcon = R.drawable.vector_switch_on_brown;
                pushTextColor = R.color.color_B4A79F;
                break;
            case 6:
                headBgView.setBackgroundColor(ContextCompat.getColor(headBgView.getContext(), R.color.color_2C2C2C));
                headLineView.setBackgroundColor(ContextCompat.getColor(headBgView.getContext(), R.color.color_363636));
                markListView.setBackgroundColor(ContextCompat.getColor(markListView.getContext(), R.color.color_222222));
                bookNameView.setTextColor(ContextCompat.getColor(bookNameView.getContext(), R.color.color_707070));
                bookStateView.setTextColor(ContextCompat.getColor(bookStateView.getContext(), R.color.color_4F4F4F));
                sortTextView.setTextColor(ContextCompat.getColor(sortTextView.getContext(), R.color.color_707070));
                arrowView.setImageResource(R.drawable.vector_arrow_night);

                switchOffIcon = R.drawable.vector_switch_off_night;
                switchOnIcon = R.drawable.vector_switch_on_night;
                pushTextColor = R.color.color_707070;
                break;
        }
        YYLog.logE("pushState","\u4e66\u7b7esetColor == "+ReadSettingManager.getInstance().pushSwitchState);
        // Redrawing the switch here means a theme change also updates its icon and label colour.
        pushImageView.setImageResource(switchIconFor(ReadSettingManager.getInstance().pushSwitchState == 1));
        pushTextView.setTextColor(ContextCompat.getColor(pushTextView.getContext(),pushTextColor));
    }

    /**
     * 位置倒置
     */
    private void reverseOrder() {
        // Does nothing before setCatalogListener has run, and before setupMarkList has created the
        // adapter.
        if (markEngine == null) {
            return;
        }
        if (markAdapter == null) {
            return;
        }
        // The adapter's list is reversed in place and the engine's flag is toggled;
        // isSortDescending then reports the new order to the icon and label below.
        Collections.reverse(markAdapter.getData());
        markEngine.toggleSortOrder();
        sortImageView.setImageResource(getCatalogIconRes(!markEngine.isSortDescending()?"pos":"neg"));
        sortTextView.setText(sortTextView.getContext().getString(!markEngine.isSortDescending() ? R.string.book_detail_chapter_zheng :
                R.string.book_detail_chapter_dao));
        // notifyDataSetChanged rebinds every row. This is needed because the title and divider
        // visibility set in convert depend on each row's neighbours, which the reversal has
        // changed.
        markAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the catalog sort icon for the current theme mode. The sortOrder value pos gives the
     * pos variant, and any other value, including null, gives the neg variant; modes outside 1 to
     * 8 return -1. For example, themeMode 7 with pos returns vector_catalog_yellow_pos.
     */
    public int getCatalogIconRes(String sortOrder) {
        if (themeMode == 1) {
            if ("pos".equals(sortOrder)) {
                return R.drawable.vector_catalog_green_pos;
            } else {
                return R.drawable.vector_catalog_green_neg;
            }
        } else if(themeMode == 2 || themeMode == 7) {
            if ("pos".equals(sortOrder)) {
                return R.drawable.vector_catalog_yellow_pos;
            } else {
                return R.drawable.vector_catalog_yellow_neg;
            }
        } else if(themeMode == 3) {
            if ("pos".equals(sortOrder)) {
                return R.drawable.vector_catalog_gray_pos;
            } else {
                return R.drawable.vector_catalog_gray_neg;
            }
        } else if(themeMode == 4 || themeMode == 8) {
            if ("pos".equals(sortOrder)) {
                return R.drawable.vector_catalog_pink_pos;
            } else {
                return R.drawable.vector_catalog_pink_neg;
            }
        }  else if(themeMode == 5) {
            if ("pos".equals(sortOrder)) {
                return R.drawable.vector_catalog_brown_pos;
            } else {
                return R.drawable.vector_catalog_brown_neg;
            }
        } else if(themeMode == 6) {
            if ("pos".equals(sortOrder)) {
                return R.drawable.vector_catalog_night_pos;
            } else {
                return R.drawable.vector_catalog_night_neg;
            }
        } else {
            return -1;
        }
    }
    //切换本书的通知开关 1开 0关
    @Override
    public void onClick(View v) {
        // Only the push switch views reach this method, and both ids share one branch.
        switch (v.getId()) {
            case R.id.chapter_view_push_img:
            case R.id.chapter_view_push_tv:
                // ClickUtil drops rapid repeated taps.
                if (ClickUtil.isFastDoubleClick()) return;
                YYLog.logE("pushState","\u4e66\u7b7e\u70b9\u51fb\u901a\u77e5\u5f00\u5173 == ");
                // pushSwitchState 0 means the switch is off, so this branch turns it on.
                if (ReadSettingManager.getInstance().pushSwitchState == 0) {
                    // Type 1 is logged for a switch-on attempt and type 2 below for switch-off;
                    // buildExtraParams adds bookId and trace to each.
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("type", "1");
                    BiLogEngine.getInstance().trackEvent("12-60-2", "click",
                            BiLogEngine.getInstance().buildExtraParams(bookId,trace,eventMap));

                    // The agreement flag and bookPushSwitch are set before the system check, so
                    // both are already on even when the user is sent to the settings page.
                    DefaultKV.getInstance(EvveZaApplication.getContext()).putValue("key_user_agree_push", Boolean.TRUE);
                    ReadSettingManager.getInstance().bookPushSwitch = 1;

                    boolean areNotificationsEnable = AppHelper.areNotificationsEnabled(EvveZaApplication.getContext());
                    YYLog.logE("pushState","\u4e66\u7b7e\u5f00\u542f\u901a\u77e5 \u8bbe\u7f6e\u901a\u77e5\u5f00\u5173\u72b6\u6001 == "+areNotificationsEnable);
                    // With system notifications off, the user is sent to the app's notification
                    // settings. pushSwitchState stays 0 and the icon is not changed here. pendingFlag
                    // marks that a settings round trip is pending.
                    if (!areNotificationsEnable) {
                        if (context instanceof Activity){
                            YYLog.logE("pushState","\u4e66\u7b7e\u5f00\u542f\u901a\u77e5 \u8df3\u5f80\u8bbe\u7f6e\u9875 == ");
                            ReadSettingManager.getInstance().pendingFlag = true;
                            AppHelper.openNotificationSettings((Activity) context,Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        }
                        // The task reads bookPushSwitch when it runs, not when it is submitted.
                        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
                            @Override
                            public void run() {
                                YYLog.logE("pushState","\u76ee\u5f55\u5f00\u542f\u901a\u77e5 \u8df3\u5f80\u8bbe\u7f6e\u9875 \u66f4\u65b0\u4e66\u7c4d\u5f00\u5173 == "+ReadSettingManager.getInstance().bookPushSwitch);
                                AppDatabase.getInstance().bookDao().updatePushState(bookId,ReadSettingManager.getInstance().bookPushSwitch);
                            }
                        });
                        // Returning here skips the shared database write, the icon redraw and
                        // changePushState below, so the switch still shows off.
                        return;
                    }else{
                        // The shared state becomes 1 straight away only when system notifications
                        // are already on.
                        ReadSettingManager.getInstance().pushSwitchState = 1;
                    }
                } else {
                    YYLog.logE("pushState","\u4e66\u7b7e\u5173\u95ed\u901a\u77e5  \u53ea\u9700\u66f4\u65b0\u4e66\u7c4dpush\u5f00\u5173\u72b6\u6001 == ");
                    // Switching off needs no system check, and both flags go to 0 together.
                    ReadSettingManager.getInstance().bookPushSwitch = 0;
                    ReadSettingManager.getInstance().pushSwitchState = 0;
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("type", "2");
                    BiLogEngine.getInstance().trackEvent("12-60-2", "click",
                            BiLogEngine.getInstance().buildExtraParams(bookId,trace,eventMap));
                }
                // The on path and the off path both reach this write, which stores bookPushSwitch
                // for bookId away from the UI thread.
                DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
                    @Override
                    public void run() {
                        YYLog.logE("pushState","\u76ee\u5f55\u5f00\u542f\u901a\u77e5 \u6b63\u5e38\u66f4\u65b0\u6570\u636e\u5e93 \u66f4\u65b0\u4e66\u7c4d\u5f00\u5173 == "+ReadSettingManager.getInstance().bookPushSwitch);
                        AppDatabase.getInstance().bookDao().updatePushState(bookId,ReadSettingManager.getInstance().bookPushSwitch);
                    }
                });
                // The icon follows pushSwitchState, which is now 1 after a successful switch-on or
                // 0 after switch-off.
                pushImageView.setImageResource(switchIconFor(ReadSettingManager.getInstance().pushSwitchState == 1));

                //刷新目录界面
                if (catalogListener != null)
                    catalogListener.changePushState();
                break;
        }
    }

    /**
     * 对外接口
     */

    public void refreshListAsync(){
        // Posting to the list view runs refreshList on the UI thread after the current work, and
        // View.post may be called from any thread.
        markListView.post(this::refreshList);
    }

    /**
     * 设置书籍状态
     *
     * @param status
     *            书籍状态
     */
    public void setBookStatus(String status,int chapterTotal, int actualIsFinish) {
        // When actualIsFinish is 0, the status gets a fixed prefix and goes through
        // LanguageUtil.getRealStr, and the push group shows only when AppState's running mode is
        // 1. Any other value fills end_count_chapter with chapterTotal and hides the group; for
        // example, 120 is passed as the string "120".
        if (actualIsFinish == 0) {
            status = "\u8fde\u8f7d\u81f3  " + status;
            bookStateView.setText(LanguageUtil.getRealStr(status));

            if (AppState.instance.getRunningMode() == 1){
                pushGroup.setVisibility(View.VISIBLE);
            }else{
                pushGroup.setVisibility(View.GONE);
            }
        } else {
            status = bookStateView.getContext().getString(R.string.end_count_chapter, String.valueOf(chapterTotal));
            bookStateView.setText(status);
            pushGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 设置书籍相关数据
     *
     * @param bookShelfItem
     *            书籍相关数据
     */
    public void setBookData(BookShelfItem bookShelfItem) {

        // A null item leaves bookId and the header unchanged.
        if (bookShelfItem == null) {
            return;
        }
        bookId = bookShelfItem.getBookId();

        if (!TextUtils.isEmpty(bookShelfItem.getBookName())) {
            // An empty name or cover leaves the previous text or image in place. The name is
            // shortened by ReaderUtils.ellipsize with a limit of 8.
            bookNameView.setText(ReaderUtils.ellipsize(bookShelfItem.getBookName(), 8));
        }
        if (!TextUtils.isEmpty(bookShelfItem.getBookCover())) {
            ImageLoadUtil.loadImageWithDefaultCover(bookCoverView.getContext(),bookShelfItem.getBookCover(), bookCoverView);
        }
    }



    /**
     * 设置监听器
     */
    public void setCatalogListener(CatalogListener catalogListener) {
        this.catalogListener = catalogListener;
        // A non-null listener supplies the engine and builds the list; a null one only clears the
        // field and keeps the old engine.
        if (catalogListener != null){
            markEngine = catalogListener.getMarkEngine();
            setupMarkList();
        }

    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    /**
     * Binds BookMarkItem rows and groups consecutive marks from the same chapter. A row shows its
     * title only where its chapter index differs from the previous row, and hides its divider only
     * where the next row starts a different chapter.
     */
    private class MarkAdapter extends BaseQuickAdapter<BookMarkItem, MarkAdapter.MarkViewHolder> {

        public MarkAdapter() {
            super(R.layout.mark_list_item);
        }

        @Override
        protected void convert(@NonNull final MarkViewHolder helper, BookMarkItem item) {
            // Colours come from the outer view's resource ID fields and are resolved against the
            // application context on each bind, so a rebind after applyThemeColors uses the new
            // theme.
            helper.setText(R.id.title, item.getChapterName())
                    .setTextColor(R.id.title,ContextCompat.getColor(EvveZaApplication.getContext(),titleColor))
                    .setText(R.id.describe, item.getMarkName())
                    .setTextColor(R.id.describe,ContextCompat.getColor(EvveZaApplication.getContext(),describeColor))

                    .setBackgroundColor(R.id.line_v,ContextCompat.getColor(EvveZaApplication.getContext(),lineColor));

            helper.getView(R.id.title).setAlpha(itemAlpha);
            helper.getView(R.id.describe).setAlpha(itemAlpha);

            // 长按删除时从根视图取回书签
            helper.rootView.setTag(item);
            Date createTime = item.getCreateTime();
            if (createTime != null) {
                helper.setVisible(R.id.create_time, true);
                // A new formatter is created on each bind, with a fixed pattern and Locale.CHINA;
                // rows without a createTime hide the time view instead.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(createTime);
                helper.setText(R.id.create_time, time)
                        .setTextColor(R.id.create_time,ContextCompat.getColor(EvveZaApplication.getContext(),timeColor));

                helper.getView(R.id.create_time).setAlpha(itemAlpha);


            } else {
                helper.setVisible(R.id.create_time, false);
            }

            List<BookMarkItem> list = getData();
            // The position is looked up from the item rather than the holder. A result of -1 skips
            // grouping and leaves the holder's previous title and divider state in place.
            int position = getItemPosition(item);
            if (position < 0){
                return;
            }
            if (position == 0) {
                helper.setGone(R.id.title,false);
            } else {
                // Example with chapter indexes 3, 3, 5: row 0 shows its title, row 1 hides it
                // because row 0 has the same index, and row 2 shows it.
                if (item.getChapterIndex() == list.get(position - 1).getChapterIndex()) {
                    helper.setGone(R.id.title,true);
                } else {
                    helper.setGone(R.id.title,false);
                }
            }

            // The last row always shows its divider; any other row shows it only when the next row
            // has the same chapter index. With indexes 3, 3, 5, rows 0 and 2 show the divider and
            // row 1 hides it.
            if (position == (list.size() - 1)) {
                helper.setGone(R.id.line_v,false);
            } else {
                position++;
                if (position <= list.size() && item.getChapterIndex() == list.get(position).getChapterIndex()) {
                    helper.setGone(R.id.line_v,false);
                } else {
                    helper.setGone(R.id.line_v,true);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 instead of failing when the data list is null.
            if (getData() == null) {
                return 0;
            }
            return getData().size();
        }

        /**
         * Keeps the item view as rootView so convert can tag it with the bound mark.
         */
        class MarkViewHolder extends BaseViewHolder {
            View rootView;

            public MarkViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;

            }


        }


    }
    /**
     * Stores the mode and sets the row alpha to 1 when visible is true, or 0.8 otherwise, then
     * runs refreshTheme through YYHandler.runOnUi. Exceptions thrown while scheduling are printed
     * and swallowed.
     */
    public void setThemeMode(int themeMode,boolean visible) {
        this.themeMode = themeMode;
        try {
            if (visible){
                itemAlpha = 1;
            }else{
                itemAlpha = 0.8f;
            }
            YYHandler.getInstance().runOnUi(this::refreshTheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the switch from the shared pushSwitchState value, for example after it was changed
     * elsewhere. Only the icon changes.
     */
    public void syncPushState() {
        YYLog.logE("pushState","\u9605\u8bfb\u9875\u540c\u6b65\u4e66\u7b7e\u901a\u77e5\u72b6\u6001 == "+ReadSettingManager.getInstance().pushSwitchState);
        pushImageView.setImageResource(switchIconFor(ReadSettingManager.getInstance().pushSwitchState == 1));
    }
}
