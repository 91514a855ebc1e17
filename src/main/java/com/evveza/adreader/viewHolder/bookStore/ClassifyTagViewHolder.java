/*
 * Renders a book-store section from a list of feed modules: up to three modules become header
 * titles in a magic indicator, the selected module's entries become a horizontal row of tag chips,
 * and the selected tag's books fill an optional featured top book plus a grid of four-book rows.
 * renderView is the entry point; it stores the list, prepares title views and tags, then calls
 * headClick, which selects a module and runs initBooks. initBooks binds books already cached on
 * the tag entry, or requests them, and loadResult writes the response back into the module list
 * and rebinds. Selection lives in selectHeadIndex and the per-module tagSelectedIndex map, and
 * every adapter reads its books through getTagSelectIndex, so changing either index must be
 * followed by a rebind. Exposure logging keeps three maps of keys seen on the previous pass, so a
 * "show" event fires only when an item newly appears; clicks log an event and pass the built trace
 * to deep-link handling.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.classify.ClassifyActivity;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.util.ResourceUtils;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.PicPagerTitleView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import app.bean.BookInfo2;
import app.bean.FeedModule;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import imageloader.ImageLoadUtil;
import classify.ClassifyTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ClassifyTagViewHolder extends BaseViewHolder {
    /**
     * Tips view used as spinner, error message and reload button; getItemsByTag stores the
     * requested tag entry as its tag so a tap can retry that same request.
     */
    private View loadingView;
    private TextView loadingTipsTV;
    private ImageView loadingImg;

    private MagicIndicator headMagicIndicator;
    private CommonNavigator headNavigator;
    /**
     * Created in initPageTitleViews and reused by the navigator adapter; it holds at most three
     * views, and that size also caps which header indices headClick and getTitleView accept.
     */
    private List<PicPagerTitleView> headTitleViews = new ArrayList<>();
    private TextView moreTV;
    /**
     * Module currently selected in the header; the tag row, top book, book grid and every event's
     * parameters read it live, so it must be set before any of those are rebound.
     */
    private FeedModule mSelectorBean;
    private HZTagAdapter tagAdapter;
    private RecyclerView tagRV;
    private View topGroup;
    private ImageView topBookCoverV;
    private ImageView topBookTagIV;
    private TextView topBookIntroTV;
    private TextView topBookNameTV;
    private TextView topBookScoreTV;
    private TextView topBookClassifyTagTV;
    private TextView topBookStateTV;
    private TextView topBookWordsReaderTV;
    View topEndLineV;
    private RecyclerView booksRV;
    private BookAdapter bookAdapter;
    /**
     * Module list taken from the render object; loadResult writes fetched books into it by head
     * and tag index, so it doubles as the book cache.
     */
    private List<Object> mDatas;
    //记录选中导航栏的索引
    private int selectHeadIndex = 0;
    //记录每个tab选中的标签索引,key 为 tab module Id
    private HashMap<String, Integer> tagSelectedIndex;
    //页面层级
    public int pageLevel = 0;

    /**
     * Keys of items seen on the last exposure pass, one map for header titles and the more button,
     * one for tags, one for books; each pass copies a map aside, clears it and re-adds what is
     * visible now.
     */
    private final HashMap nowHeadVisibleMap = new HashMap();
    private final HashMap nowTagVisibleMap = new HashMap();
    private final HashMap nowBooksVisibleMap = new HashMap();
    /**
     * Built in renderView from the render object's traces; findVisibleItem does nothing while it
     * is empty, and it prefixes exposure keys and starts every event trace.
     */
    String rootTrace;

    /**
     * Featured cover width: screen width minus five 20dp gaps, divided into four columns. Example:
     * 1080px at density 3 gives (1080 - 60 * 5) / 4 = 195px, and initTopBook then sets the height
     * to 195 * 87 / 65 = 261px.
     */
    int topPicWidth = (DeviceInfoCache.getInstance().getDisplayMetrics().widthPixels - YYUtils.dip2px(EvveZaApplication.getContext(), 20) * 5) / 4;

    public ClassifyTagViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        // initMagic dereferences headMagicIndicator, so that view must already be assigned when
        // the super constructor returns.
        initMagic();
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        loadingView = itemView.findViewById(R.id.tips_v);
        loadingTipsTV = loadingView.findViewById(R.id.loading_tv);
        loadingImg = loadingView.findViewById(R.id.loading_img);

        headMagicIndicator = itemView.findViewById(R.id.mc_headGroup);
        moreTV = itemView.findViewById(R.id.header_with_sub_more);
        tagRV = itemView.findViewById(R.id.rc_tags);

        topGroup = itemView.findViewById(R.id.g_top_book);
        topBookCoverV = itemView.findViewById(R.id.iv_top_book_cover);
        topBookNameTV = itemView.findViewById(R.id.tv_single_name);
        topBookIntroTV = itemView.findViewById(R.id.tv_book_info);
        topBookTagIV = itemView.findViewById(R.id.iv_tag);
        topBookScoreTV = itemView.findViewById(R.id.tv_score);
        topBookClassifyTagTV = itemView.findViewById(R.id.tv_classify_tag);
        topBookStateTV = itemView.findViewById(R.id.tv_state);
        topBookWordsReaderTV = itemView.findViewById(R.id.tv_end_bottom);
        topEndLineV = itemView.findViewById(R.id.v_dis2);
        booksRV = itemView.findViewById(R.id.rv_books);

        //重新加载按钮
        loadingView.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick(v.getId()))
                return;
            reloadEvent(v);
        });
        //more
        moreTV.setOnClickListener(v -> {
            if (ClickUtil.isFastDoubleClick(v.getId()))
                return;
            moreBtnClick();
        });

        // When the tag row comes to rest, tag exposures are recomputed, and biTagsVisible goes on
        // to recompute book exposures too.
        tagRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    biTagsVisible();
                }
            }
        });
    }

    private void reloadEvent(View v) {
        // Retries only when a tag entry was stored on the view by an earlier request, switching
        // the view back to spinner mode before requesting again.
        if (v.getTag() == null)
            return;
        if (v.getTag() instanceof FeedModule.FeedModuleEntry) {
            loadingView.setVisibility(View.VISIBLE);
            loadingTipsTV.setVisibility(View.GONE);
            loadingImg.setVisibility(View.VISIBLE);
            getItemsByTag((FeedModule.FeedModuleEntry) v.getTag());
        }
    }

    private void initMagic() {
        // Supplies the header titles to the navigator; it reads mDatas and headTitleViews when
        // notifyDataSetChanged is called, so both must be updated before each refresh.
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDatas == null ? 0 : mDatas.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With zero or one module no underline indicator is drawn.
                if (mDatas == null || mDatas.size() <= 1)
                    return null;

                // Fixed-width 16dp line with 2dp rounded ends in the theme colour, eased in and
                // out as the selection moves.
                int lineWidth = AppHelper.dpToPx(16);
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(EvveZaApplication.getContext().getResources().getColor(R.color.color_theme));
                indicator.setLineWidth(lineWidth);
                indicator.setRoundRadius(AppHelper.dpToPx(2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Indices past the prepared title views get no view; with five modules only
                // indices 0 to 2 get a title.
                if (index >= headTitleViews.size())
                    return null;
                Object item = mDatas.get(index);
                PicPagerTitleView simplePagerTitleView = null;
                if (item instanceof FeedModule) {
                    simplePagerTitleView = headTitleViews.get(index);
                    simplePagerTitleView.setText(((FeedModule) item).displayName);
                    // The click listener is rebound on each refresh so it captures the current
                    // index; it selects the header as a user click, which also logs the event.
                    simplePagerTitleView.setOnClickListener(v -> {
                        if (ClickUtil.isFastDoubleClick(v.getId()))
                            return;
                        headClick(index, true);
                    });

                    // A reused title view may still belong to the navigator's previous layout, and
                    // a view can have only one parent, so it is detached before being returned.
                    if (simplePagerTitleView.getParent() != null) {
                        ((ViewGroup) simplePagerTitleView.getParent()).removeView(simplePagerTitleView);
                    }
                }
                return simplePagerTitleView;
            }
        };
        // Built once in the constructor; later data changes only refresh it through
        // notifyDataSetChanged.
        headNavigator = new CommonNavigator(activity);
        headNavigator.setAdjustMode(false);
        headNavigator.setAdapter(navigatorAdapter);
        headNavigator.notifyDataSetChanged();

        headMagicIndicator.setNavigator(headNavigator);
    }

    private void initPageTitleViews() {
        // Title views are created only when the list is empty, on first render or after reset;
        // later renders reuse them and just refresh the navigator so titles and listeners rebind.
        if (headNavigator != null) {
            if (headTitleViews.size() == 0) {
                // Capped at three views; a list of two modules gets two, a list of five gets
                // three.
                int size = Math.min(3, mDatas.size());
                for (int i = 0; i < size; i++) {
                    PicPagerTitleView simplePagerTitleView = new PicPagerTitleView(itemView.getContext());
                    simplePagerTitleView.setNormalColor(EvveZaApplication.getContext().getResources().getColor(R.color.black222));
                    simplePagerTitleView.setSelectedColor(EvveZaApplication.getContext().getResources().getColor(R.color.black222));
                    simplePagerTitleView.setSelectedSize(20);
                    simplePagerTitleView.setNormalSize(16);
                    simplePagerTitleView.setGravity(Gravity.CENTER);
                    headTitleViews.add(simplePagerTitleView);
                }
            }
            headNavigator.notifyDataSetChanged();
        }
    }

    /**
     * 加载导航栏
     *
     *
     * @param index  表示选中的索引,默认位置
     */
    private void headClick(int index, boolean isUserClick) {
        // Ignores indices with no title view. Otherwise it moves the indicator, selects the
        // module, shows the more button from rightText with rightJumpUrl stored as its tag, and
        // reloads books for the module's stored tag.
        if (index>= headTitleViews.size())
            return;

        // The indicator's selection is set by hand because the tap handling is done here, not by a
        // pager.
        headMagicIndicator.onPageSelected(index);
        Object item = mDatas.get(index);
        if (item instanceof FeedModule) {
            mSelectorBean = (FeedModule) item;
            if (!TextUtils.isEmpty(mSelectorBean.rightText)) {
                moreTV.setVisibility(View.VISIBLE);
                moreTV.setText(mSelectorBean.rightText);
                moreTV.setTag(mSelectorBean.rightJumpUrl);
            } else {
                moreTV.setVisibility(View.GONE);
            }

            // Kept across renders so renderView can restore the same header after a rebind.
            selectHeadIndex = index;
            //#加载四本书
            getItemsByHeadItem();
            // Only a real tap logs the header click; renderView passes false so drawing the
            // section logs nothing here.
            if (isUserClick) {
                biHeadEvent(mSelectorBean, true);
                // The 50ms delay lets the tag and book adapters lay out after their refresh, so
                // visible positions are read from the new content.
                moreTV.postDelayed(() -> biTagsVisible(), 50);
            }
        }
    }

    /**
     * 重新加载书籍
     */
    private void getItemsByHeadItem() {
        // Tag chips rebind for the new module before anything else, since the adapter reads
        // mSelectorBean and its stored index on each bind.
        if (tagAdapter != null) {
            tagAdapter.notifyDataSetChanged();
        }

        if (mSelectorBean == null)
            return;

        initBooks();
    }

    /**
     * 按标签加载推荐书籍
     */
    private void getItemsByTag(final FeedModule.FeedModuleEntry selectBean) {
        // Sends the request for one tag's books; the response is handled in loadResult with the
        // indices captured here.
        if (selectBean == null)
            return;

        // Remembered on the tips view so a reload tap can repeat this exact request.
        loadingView.setTag(selectBean);
        // The module id goes in as clsTagId; classify, entryType, value and field come from the
        // tag entry.
        String clsTagId = mSelectorBean.moduleId;
        String classifyId = selectBean.classify;
        int navType = selectBean.entryType;
        String navValue = selectBean.value;
        String field = selectBean.field;

        // Head and tag indices are captured now so the response is stored on the entry that was
        // requested, even if the user switches tab or tag before it arrives.
        final int headIndex = selectHeadIndex;
        final int tagIndex = getTagSelectIndex();

        HashMap<String, String> param = new HashMap<>();
        param.put("clsTagId", clsTagId);
        param.put("classifyId", classifyId);
        param.put("navType", String.valueOf(navType));
        param.put("navValue", navValue);
        param.put("field", field);

        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 96, param);
        // The parameter map's string form is used as the request tag.
        ApiEngine.postFormASyncWithTag(param.toString(), url, param, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                loadResult(headIndex, tagIndex, null, false);
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                // Code 0 means success and the data is converted to a BookInfo2 list; any other
                // code is passed as success with no books, so showErrorViews shows the no-content
                // message rather than the reload one.
                if (apiResponse.getCode() == 0) {
                    List<BookInfo2> resultBeans = (List<BookInfo2>) AppHelper.convertObjectType(apiResponse.getData(), new TypeToken<List<BookInfo2>>() {
                    }.getType());
                    loadResult(headIndex, tagIndex, resultBeans, true);
                } else {
                    loadResult(headIndex, tagIndex, null, true);
                }
            }
        }, true);
    }

    private void initTags() {
        // No module or no entries hides the tag row entirely.
        if (mSelectorBean == null || mSelectorBean.entries == null || mSelectorBean.entries.size() == 0) {
            tagRV.setVisibility(View.GONE);
            return;
        }

        tagRV.setVisibility(View.VISIBLE);
        // The adapter is created once and afterwards only refreshed, since it reads the selected
        // module live rather than holding its own copy.
        if (tagAdapter == null) {
            tagAdapter = new HZTagAdapter();
            tagRV.setAdapter(tagAdapter);
        } else {
            tagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * tag item
     */
    class TagHolder extends RecyclerView.ViewHolder {
        public TextView tagView;

        public TagHolder(@NonNull View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tv_classify_tag);
            // onBindViewHolder stores the chip's position as a string tag; the click parses it
            // back into the index of the chosen tag.
            tagView.setOnClickListener(view -> {
                if (ClickUtil.isFastDoubleClick(view.getId()))
                    return;

                if (view.getTag() != null)
                    tagItemClick(YYUtils.str2Int(view.getTag().toString()));
            });
        }
    }

    public void tagItemClick(int position) {
        // Order matters: the index is stored first so the chip rebind highlights the new tag, and
        // the event and initBooks read the new selection.
        if (tagAdapter != null) {
            setTagSelectedIndex(position);
            tagAdapter.notifyDataSetChanged();
            biTagEvent(getSelectTagBean(), true);
            initBooks();
        }
    }

    /**
     * 标签选择的索引
     */
    public void setTagSelectedIndex(int index) {
        // Indices are stored per module id, so each header tab remembers its own tag; nothing is
        // stored without a selected module.
        if (mSelectorBean == null)
            return;

        if (tagSelectedIndex == null) {
            tagSelectedIndex = new HashMap<>();
        }
        tagSelectedIndex.put(String.valueOf(mSelectorBean.moduleId), index);
    }

    /**
     * tag index
     */
    public int getTagSelectIndex() {
        // Falls back to the first tag when nothing is stored for the selected module; the index is
        // not range-checked here, getSelectTagBean does that.
        if (tagSelectedIndex == null || mSelectorBean == null) {
            return 0;
        }

        try {
            Integer selectIndex = tagSelectedIndex.get(mSelectorBean.moduleId);
            if (selectIndex != null) {
                return selectIndex;
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    class HZTagAdapter extends RecyclerView.Adapter<TagHolder> {
        @Override
        public int getItemCount() {
            // One chip per entry of the selected module; zero when no module or entries.
            return (mSelectorBean == null || mSelectorBean.entries == null) ? 0 : mSelectorBean.entries.size();
        }

        @Override
        public void onBindViewHolder(@NonNull TagHolder holder, int position) {
            holder.tagView.setText(mSelectorBean.entries.get(position).entryName);
            // The chip matching the stored index is drawn white on the selected background, the
            // rest grey on the normal one.
            if (position == getTagSelectIndex()) {
                holder.tagView.setTextColor(Color.WHITE);
                holder.tagView.setBackgroundResource(R.drawable.book_store_item_classify_tag_selected);
            } else {
                holder.tagView.setTextColor(0xff666666);
                holder.tagView.setBackgroundResource(R.drawable.book_store_item_classify_tag_normal);
            }

            // Position stored as a string for the click handler in TagHolder.
            holder.tagView.setTag(String.valueOf(position));
        }

        @NonNull
        @Override
        public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_store_item_classify_tag, parent, false);
            return new TagHolder(itemView);
        }
    }

    private void initBooks() {
        // The top book is updated first in every case, so it hides while the selected tag has no
        // books yet.
        initTopBook();

        if (mSelectorBean == null)
            return;

        // Books are cached in the tag entry's subEntries; only when that list is empty does it
        // show the spinner and fetch, so revisiting a tag makes no request.
        if (YYUtils.isEmptyOrNull(mSelectorBean.entries) || YYUtils.isEmptyOrNull(mSelectorBean.entries.get(getTagSelectIndex()).subEntries)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingTipsTV.setVisibility(View.GONE);
            loadingImg.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadGifResource(activity, R.drawable.page_loading, loadingImg);
            getItemsByTag(getSelectTagBean());
            return;
        }
        // Cached books are present, so the tips view is hidden and the grid is bound or refreshed.
        loadingView.setVisibility(View.GONE);
        if (bookAdapter == null) {
            bookAdapter = new BookAdapter();
            booksRV.setAdapter(bookAdapter);
        } else {
            bookAdapter.notifyDataSetChanged();
            // After a refresh, exposures are recomputed once the new rows have had 50ms to lay
            // out.
            booksRV.postDelayed(() -> biBooksVisible(), 50);
        }
    }

    private boolean isHideTopBook() {
        // Hidden when showHead is 2, or when the selected tag has no books; the same test decides
        // whether the grid skips the first book.
        return mSelectorBean == null || mSelectorBean.showHead == 2 || YYUtils.isEmptyOrNull(mSelectorBean.entries) || YYUtils.isEmptyOrNull(mSelectorBean.entries.get(getTagSelectIndex()).subEntries);
    }

    /**
     * 根据 showHead ,显示otp一本书
     */
    private void initTopBook() {
        // The featured book is the first book of the selected tag; any failure while binding it is
        // swallowed and leaves the group as it was.
        if (isHideTopBook()) {
            topGroup.setVisibility(View.GONE);
            return;
        }
        topGroup.setVisibility(View.VISIBLE);
        topBookCoverV.getLayoutParams().width = topPicWidth;
        // Height keeps an 87:65 ratio to the shared cover width.
        topBookCoverV.getLayoutParams().height = topPicWidth * 87 / 65;

        try {
            final BookInfo2 bookInfo = mSelectorBean.entries.get(getTagSelectIndex()).subEntries.get(0);
            topGroup.setOnClickListener(v -> {
                if (ClickUtil.isFastDoubleClick(v.getId()))
                    return;
                bookClick(bookInfo);
            });
            // The bottom text is shown again each bind because a recycled row may have hidden it.
            topEndLineV.setVisibility(View.VISIBLE);
            topBookWordsReaderTV.setVisibility(View.VISIBLE);
            topBookNameTV.setText(bookInfo.bookName);
            topBookIntroTV.setText(bookInfo.introOrRec);
            // fullFlag 0 shows the not-finished string; any other value shows finished.
            topBookStateTV.setText(bookInfo.fullFlag == 0 ? R.string.book_detail_not_finish : R.string.book_detail_finish);
            topBookClassifyTagTV.setText(bookInfo.classifyOrTag);
            topBookWordsReaderTV.setText(bookInfo.wordsDesc);
            topBookScoreTV.setText(bookInfo.readerOrScore);
            // The divider appears only when there is score or reader text beside it.
            topEndLineV.setVisibility(TextUtils.isEmpty(bookInfo.readerOrScore) ? View.GONE : View.VISIBLE);
            topBookTagIV.setVisibility(View.VISIBLE);
            // getTagIcon yields a resource id; a value above zero means an icon exists, otherwise
            // the icon view is hidden.
            int resId = ReaderUtils.TagIconUtils.getTagIcon(bookInfo.iconUrl, bookInfo.iconId);
            if (resId > 0) {
                topBookTagIV.setImageResource(resId);
                topBookTagIV.setVisibility(View.VISIBLE);
            } else {
                topBookTagIV.setVisibility(View.GONE);
            }
            ImageLoadUtil.loadCenterCropRounded(topBookCoverV, bookInfo.bookPic, 2);
        } catch (Exception ignore) {
        }
    }

    public void findVisibleItem() {
        // Logs header and more-button exposures against the previous pass, then hands on to tag
        // and book exposure; any exception ends the pass silently.
        try {
            if (mDatas == null || TextUtils.isEmpty(rootTrace) || mDatas == null || mDatas.size() <= 0)
                return;

            // Exposure is de-duplicated against the previous pass. Items that were visible last
            // time are copied into lastVisibleMap and not logged again. The live map is then rebuilt from
            // what is visible now.
            HashMap lastVisibleMap = new HashMap();
            lastVisibleMap.putAll(nowHeadVisibleMap);
            nowHeadVisibleMap.clear();

            Rect mapRect = new Rect();
            // getLocalVisibleRect fills the rect with the visible part in local coordinates; a top
            // or bottom above zero is taken as on screen.
            headMagicIndicator.getLocalVisibleRect(mapRect);
            // Only the first three modules are checked, matching the number of title views.
            int headSize = Math.min(3, mDatas.size());
            for (int i = 0; i < headSize; i++) {
                Object item = mDatas.get(i);
                if (item instanceof FeedModule) {
                    FeedModule bean = (FeedModule) item;

                    if (mapRect.top > 0 || mapRect.bottom > 0) {
                        // Header keys are the bean's string form alone, without the rootTrace
                        // prefix used by the other keys.
                        nowHeadVisibleMap.put(bean.toString(), bean.toString());
                        if (!lastVisibleMap.containsKey(bean.toString())) {
                            biHeadEvent(bean, false);
                        }
                    }
                }
            }

            moreTV.getLocalVisibleRect(mapRect);
            if (mapRect.top > 0 || mapRect.bottom > 0) {
                // The more button is keyed by rootTrace plus the view's string form, so a
                // different section trace counts as a new exposure.
                nowHeadVisibleMap.put(rootTrace + moreTV.toString(), moreTV.toString());
                if (!lastVisibleMap.containsKey(rootTrace + moreTV.toString())) {
                    biMoreEvent(false);
                }
            }

            // Continues the chain: tags, then books inside biTagsVisible.
            biTagsVisible();
        } catch (Exception e) {
        }
    }

    /**
     * bi book Visible
     */
    private void biBooksVisible() {
        // Nothing to log while the selected tag has no books.
        if (mSelectorBean == null || YYUtils.isEmptyOrNull(mSelectorBean.entries) || YYUtils.isEmptyOrNull(mSelectorBean.entries.get(getTagSelectIndex()).subEntries)) {
            return;
        }

        HashMap lastVisibleMap = new HashMap();
        lastVisibleMap.putAll(nowBooksVisibleMap);
        nowBooksVisibleMap.clear();
        BookInfo2 bookInfo;
        int startOffset = 0;

        // A shown featured book is counted visible on every pass and shifts grid indices by one.
        if (!isHideTopBook()) {
            bookInfo = mSelectorBean.entries.get(getTagSelectIndex()).subEntries.get(0);
            nowBooksVisibleMap.put(rootTrace + bookInfo.toString(), bookInfo.toString());
            if (!lastVisibleMap.containsKey(rootTrace + bookInfo.toString())) {
                biBookEvent(bookInfo, false);
            }
            startOffset = 1;
        }

        RecyclerView.LayoutManager lm = booksRV.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) lm;
            int start = manager.findFirstVisibleItemPosition();
            int end = manager.findLastVisibleItemPosition();

            // No laid-out rows means only the featured book, if any, is recorded for this pass.
            if (start < 0 || end < 0)
                return;

            // Row positions become book indices, four per row. Example: rows 0 to 1 visible with a
            // featured book give i from 0 to 7 and books 1 to 8.
            start = start * 4;
            end = (end + 1) * 4;
            for (int i = start; i < end; i++) {
                bookInfo = mSelectorBean.entries.get(getTagSelectIndex()).subEntries.get(i + startOffset);
                nowBooksVisibleMap.put(rootTrace + bookInfo.toString(), bookInfo.toString());
                if (!lastVisibleMap.containsKey(rootTrace + bookInfo.toString())) {
                    biBookEvent(bookInfo, false);
                }
            }

        }
    }

    /**
     * bi tag Visiable
     */
    private void biTagsVisible() {
        // Needs the tag adapter and entries; tag keys are rootTrace plus the entry's string form.
        if (tagAdapter == null || mSelectorBean == null || YYUtils.isEmptyOrNull(mSelectorBean.entries))
            return;

        HashMap lastVisibleMap = new HashMap();
        lastVisibleMap.putAll(nowTagVisibleMap);
        nowTagVisibleMap.clear();

        RecyclerView.LayoutManager lm = tagRV.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) lm;
            int start = manager.findFirstVisibleItemPosition();
            int end = manager.findLastVisibleItemPosition();
            // The range is inclusive of both visible positions, each mapping directly to an entry
            // index.
            for (int i = start; i <= end; i++) {
                FeedModule.FeedModuleEntry bean = mSelectorBean.entries.get(i);
                nowTagVisibleMap.put(rootTrace + bean.toString(), bean.entryName);
                if (!lastVisibleMap.containsKey(rootTrace + bean.toString())) {
                    biTagEvent(bean, false);
                }
            }
        }

        // Book exposure always follows tag exposure, since a tag change can swap the visible
        // books.
        biBooksVisible();

    }

    /**
     * 书籍adapter
     */
    class BookAdapter extends RecyclerView.Adapter<BookHolder> {
        @Override
        public int getItemCount() {
            // No rows while the selected tag has no books.
            if (mSelectorBean == null || YYUtils.isEmptyOrNull(mSelectorBean.entries) || YYUtils.isEmptyOrNull(mSelectorBean.entries.get(getTagSelectIndex()).subEntries)) {
                return 0;
            }
            // The featured book is taken out of the count when shown, and only full rows of four
            // are drawn. Example: 10 books with a featured one leave 9, giving 2 rows and one
            // unused book; under 4 leaves no rows.
            int bookCount = isHideTopBook() ? mSelectorBean.entries.get(getTagSelectIndex()).subEntries.size() : mSelectorBean.entries.get(getTagSelectIndex()).subEntries.size() - 1;
            if (bookCount < 4) {
                return 0;
            }
            int rowCount = bookCount / 4;
            return rowCount;
        }

        @Override
        public void onBindViewHolder(@NonNull BookHolder holder, int position) {
            //根据 show show book, 1 显示在n -1 行
            int startIndex = position * 4;
            if (!isHideTopBook()) {
                startIndex = startIndex + 1;
            }
            //first book
            BookInfo2 bookInfo = mSelectorBean.entries.get(getTagSelectIndex()).subEntries.get(startIndex);
            holder.bookName0.setText(bookInfo.bookName);
            ImageLoadUtil.loadCenterCropRounded(holder.bookCover0, bookInfo.bookPic, 2);
            if (TextUtils.isEmpty(bookInfo.readerOrScore)) {
                holder.des0.setVisibility(View.GONE);
            } else {
                holder.des0.setVisibility(View.VISIBLE);
                holder.des0.setText(bookInfo.readerOrScore);
            }
            int resId = ReaderUtils.TagIconUtils.getTagIcon(bookInfo.iconUrl, bookInfo.iconId);
            if (resId > 0) {
                holder.bookTag0.setImageResource(resId);
                holder.bookTag0.setVisibility(View.VISIBLE);
            } else {
                holder.bookTag0.setVisibility(View.GONE);
            }
            // The cell carries its book as a tag for the click listener set in BookHolder; the
            // other three cells below follow the same pattern.
            holder.item0.setTag(bookInfo);

            //第二本书
            bookInfo = mSelectorBean.entries.get(getTagSelectIndex()).subEntries.get(startIndex + 1);
            holder.bookName1.setText(bookInfo.bookName);
            ImageLoadUtil.loadCenterCropRounded(holder.bookCover1, bookInfo.bookPic, 2);
            if (TextUtils.isEmpty(bookInfo.readerOrScore)) {
                holder.des1.setVisibility(View.GONE);
            } else {
                holder.des1.setVisibility(View.VISIBLE);
                holder.des1.setText(bookInfo.readerOrScore);
            }
            resId = ReaderUtils.TagIconUtils.getTagIcon(bookInfo.iconUrl, bookInfo.iconId);
            if (resId > 0) {
                holder.bookTag1.setImageResource(resId);
                holder.bookTag1.setVisibility(View.VISIBLE);
            } else {
                holder.bookTag1.setVisibility(View.GONE);
            }
            holder.item1.setTag(bookInfo);

            //第三本书
            bookInfo = mSelectorBean.entries.get(getTagSelectIndex()).subEntries.get(startIndex + 2);
            holder.bookName2.setText(bookInfo.bookName);
            ImageLoadUtil.loadCenterCropRounded(holder.bookCover2, bookInfo.bookPic, 2);
            if (TextUtils.isEmpty(bookInfo.readerOrScore)) {
                holder.des2.setVisibility(View.GONE);
            } else {
                holder.des2.setVisibility(View.VISIBLE);
                holder.des2.setText(bookInfo.readerOrScore);
            }
            resId = ReaderUtils.TagIconUtils.getTagIcon(bookInfo.iconUrl, bookInfo.iconId);
            if (resId > 0) {
                holder.bookTag2.setImageResource(resId);
                holder.bookTag2.setVisibility(View.VISIBLE);
            } else {
                holder.bookTag2.setVisibility(View.GONE);
            }
            holder.item2.setTag(bookInfo);

            //第四本书
            bookInfo = mSelectorBean.entries.get(getTagSelectIndex()).subEntries.get(startIndex + 3);
            holder.bookName3.setText(bookInfo.bookName);
            ImageLoadUtil.loadCenterCropRounded(holder.bookCover3, bookInfo.bookPic, 2);
            if (TextUtils.isEmpty(bookInfo.readerOrScore)) {
                holder.des3.setVisibility(View.GONE);
            } else {
                holder.des3.setVisibility(View.VISIBLE);
                holder.des3.setText(bookInfo.readerOrScore);
            }
            resId = ReaderUtils.TagIconUtils.getTagIcon(bookInfo.iconUrl, bookInfo.iconId);
            if (resId > 0) {
                holder.bookTag3.setImageResource(resId);
                holder.bookTag3.setVisibility(View.VISIBLE);
            } else {
                holder.bookTag3.setVisibility(View.GONE);
            }
            holder.item3.setTag(bookInfo);

        }

        @Override
        public void onViewRecycled(@NonNull BookHolder holder) {
            super.onViewRecycled(holder);
            // Covers and icons are cleared when a row is recycled so it does not show old images
            // while new ones load.
            holder.viewRecycled();
        }

        @NonNull
        @Override
        public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_store_item_classify_tag_book, parent, false);
            return new BookHolder(view);
        }
    }

    class BookHolder extends RecyclerView.ViewHolder {
        /**
         * Four fixed cells per grid row, each with a cover, icon, name and score text.
         */
        public View item0;
        public ImageView bookCover0;
        public ImageView bookTag0;
        public TextView bookName0;
        public TextView des0;

        public View item1;
        public ImageView bookCover1;
        public ImageView bookTag1;
        public TextView bookName1;
        public TextView des1;

        public View item2;
        public ImageView bookCover2;
        public ImageView bookTag2;
        public TextView bookName2;
        public TextView des2;

        public View item3;
        public ImageView bookCover3;
        public ImageView bookTag3;
        public TextView bookName3;
        public TextView des3;

        public BookHolder(@NonNull View itemView) {
            super(itemView);
            item0 = itemView.findViewById(R.id.cl_item0);
            bookCover0 = item0.findViewById(R.id.iv_book_cover0);
            bookTag0 = item0.findViewById(R.id.iv_tag0);
            bookName0 = item0.findViewById(R.id.tv_name0);
            // The score text is looked up from the whole row rather than from the cell.
            des0 = itemView.findViewById(R.id.tv_des0);
            item0.setOnClickListener(v -> {
                if (ClickUtil.isFastDoubleClick(v.getId()))
                    return;
                Object tag = v.getTag();
                // A click opens the book stored on the cell by onBindViewHolder; cells with no
                // book tag do nothing.
                if (tag != null && tag instanceof BookInfo2) {
                    bookClick((BookInfo2) tag);
                }
            });

            item1 = itemView.findViewById(R.id.cl_item1);
            bookCover1 = item1.findViewById(R.id.iv_book_cover1);
            bookTag1 = item1.findViewById(R.id.iv_tag1);
            bookName1 = item1.findViewById(R.id.tv_name1);
            des1 = itemView.findViewById(R.id.tv_des1);
            item1.setOnClickListener(v -> {
                if (ClickUtil.isFastDoubleClick(v.getId()))
                    return;
                Object tag = v.getTag();
                if (tag != null && tag instanceof BookInfo2) {
                    bookClick((BookInfo2) tag);
                }
            });

            item2 = itemView.findViewById(R.id.cl_item2);
            bookCover2 = item2.findViewById(R.id.iv_book_cover2);
            bookTag2 = item2.findViewById(R.id.iv_tag2);
            bookName2 = item2.findViewById(R.id.tv_name2);
            des2 = itemView.findViewById(R.id.tv_des2);
            item2.setOnClickListener(v -> {
                if (ClickUtil.isFastDoubleClick(v.getId()))
                    return;
                Object tag = v.getTag();
                if (tag != null && tag instanceof BookInfo2) {
                    bookClick((BookInfo2) tag);
                }
            });

            item3 = itemView.findViewById(R.id.cl_item3);
            bookCover3 = item3.findViewById(R.id.iv_book_cover3);
            bookTag3 = item3.findViewById(R.id.iv_tag3);
            bookName3 = item3.findViewById(R.id.tv_name3);
            des3 = itemView.findViewById(R.id.tv_des3);
            item3.setOnClickListener(v -> {
                if (ClickUtil.isFastDoubleClick(v.getId()))
                    return;
                Object tag = v.getTag();
                if (tag != null && tag instanceof BookInfo2) {
                    bookClick((BookInfo2) tag);
                }
            });
        }

        public void viewRecycled() {
            // Clears all eight image views; any failure is only logged.
            try {
                bookCover0.setImageBitmap(null);
                bookTag0.setImageBitmap(null);
                bookCover1.setImageBitmap(null);
                bookTag1.setImageBitmap(null);
                bookCover2.setImageBitmap(null);
                bookTag2.setImageBitmap(null);
                bookCover3.setImageBitmap(null);
                bookTag3.setImageBitmap(null);
            } catch (Exception e) {
                YYLog.logE("recycled_tag", e.getMessage());
            }

        }
    }

    /**
     * 加载结果处理
     */
    public void loadResult(final int headIndex, final int tagIndex, final List<BookInfo2> datas, final boolean isSuccess) {
        // A failed request shows the reload message; a successful one with no books shows the
        // no-content message.
        if (!isSuccess || YYUtils.isEmptyOrNull(datas)) {
            showErrorViews(isSuccess);
            return;
        }

        try {
            ((FeedModule) mDatas.get(headIndex)).entries.get(tagIndex).subEntries = datas;
            // The UI step is posted through YYHandler; it hides the tips view, then returns if the
            // currently selected tag still has no books, which is the case when the response was
            // for another tag.
            YYHandler.getInstance().runOnUi(() -> {
                loadingView.setVisibility(View.GONE);
                if (YYUtils.isEmptyOrNull(mSelectorBean.entries) || YYUtils.isEmptyOrNull(mSelectorBean.entries.get(getTagSelectIndex()).subEntries))
                    return;

                initTopBook();//show book
                if (bookAdapter == null) {
                    bookAdapter = new BookAdapter();
                    booksRV.setAdapter(bookAdapter);
                } else {
                    bookAdapter.notifyDataSetChanged();
                }
                // Exposures are recomputed 100ms later, after the new rows have laid out.
                booksRV.postDelayed(() -> biBooksVisible(), 100);
            });
        } catch (Exception ignore) {
        }
    }

    private void showErrorViews(boolean isSuccess) {
        // Switches the tips view from spinner to message, with an icon drawn above the text that
        // matches the message.
        YYHandler.getInstance().runOnUi(() -> {
            loadingImg.setVisibility(View.GONE);
            loadingTipsTV.setVisibility(View.VISIBLE);
            loadingTipsTV.setText(isSuccess ? R.string.error_no_content : R.string.error_reload);
            Drawable drawable = ResourceUtils.getDrawableWithContext(EvveZaApplication.getContext(), isSuccess ? R.drawable.error_no_content : R.drawable.error_no_network);
            if (drawable != null) {
                loadingTipsTV.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            }
        });
    }

    //*************************事件******************//
    private void biHeadEvent(FeedModule bean, boolean isClick) {
        // Logs the header event with page level and rank type; the module id is parsed to an int
        // as the object id, and the action is click or show.
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("plv", String.valueOf(pageLevel));
        extMap.put("rankType", "clsTag");

        Map<String, Object> eventArgument = BiLogEngine.getInstance().buildExtraParams(
                YYUtils.str2Int(bean.moduleId),
                rootTrace,
                extMap);
        BiLogEngine.getInstance().trackEvent("33-6-1", isClick ? "click" : "show", eventArgument);
    }

    /**
     * more bi
     */
    private String biMoreEvent(boolean isClick) {
        // The module trace is built first and the tag trace chained onto it; the more-button event
        // is logged only when a tag is selected.
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("plv", String.valueOf(pageLevel));
        extMap.put("rankType", "clsTag");
        String traceUrl = BiLogEngine.getInstance().buildUrl(rootTrace, "33-6-1", mSelectorBean.moduleId, extMap);

        FeedModule.FeedModuleEntry selectBean = getSelectTagBean();
        String tagTrace = "";
        if (selectBean != null) {
            HashMap<String, String> tagExt = new HashMap<>();
            tagExt.put("referId", String.valueOf(selectBean.referId));
            tagExt.put("navType", String.valueOf(selectBean.entryType));
            tagExt.put("rankType", "clsTag");
            tagExt.put("rankId", String.valueOf(mSelectorBean.moduleId));
            tagTrace = BiLogEngine.getInstance().buildUrl(traceUrl, "33-6-3", String.valueOf(selectBean.referId), tagExt);

            Map<String, Object> eventArgument = BiLogEngine.getInstance().buildExtraParams(0,
                    rootTrace,
                    tagExt);

            BiLogEngine.getInstance().trackEvent("33-6-4", isClick ? "click" : "show", eventArgument);
        }

        // On click a trace is returned for the deep link, chained onto the tag trace when one was
        // built and onto the module trace otherwise; a show returns null.
        if (isClick) {
            return BiLogEngine.getInstance().buildUrl(!TextUtils.isEmpty(tagTrace) ? tagTrace : traceUrl, "33-6-4", "0", extMap);
        }
        return null;
    }

    /**
     * tag bi
     */
    private void biTagEvent(FeedModule.FeedModuleEntry bean, boolean isClick) {
        // The tag event is logged under the module trace built from rootTrace, with the tag's
        // referId as the object id.
        HashMap<String, String> extMap = new HashMap<>();
        extMap.put("plv", String.valueOf(pageLevel));
        extMap.put("rankType", "clsTag");
        String traceUrl = BiLogEngine.getInstance().buildUrl(rootTrace, "33-6-1", mSelectorBean.moduleId, extMap);

        HashMap<String, String> tagExt = new HashMap<>();
        tagExt.put("referId", String.valueOf(bean.referId));
        tagExt.put("navType", String.valueOf(bean.entryType));
        tagExt.put("rankType", "clsTag");
        tagExt.put("rankId", String.valueOf(mSelectorBean.moduleId));

        Map<String, Object> eventArgument = BiLogEngine.getInstance().buildExtraParams(
                bean.referId,
                traceUrl,
                tagExt);

        BiLogEngine.getInstance().trackEvent("33-6-3", isClick ? "click" : "show", eventArgument);
    }

    /**
     * book bi
     */
    private String biBookEvent(BookInfo2 bean, boolean isClick) {
        //页面层级
        HashMap<String, String> extMap = new HashMap<>();
        // Traces are chained root, then module, then selected tag, then book, and the book event
        // is logged under the tag trace.
        extMap.put("plv", String.valueOf(pageLevel));
        extMap.put("rankType", "clsTag");
        String traceUrl = BiLogEngine.getInstance().buildUrl(rootTrace, "33-6-1", mSelectorBean.moduleId, extMap);
        //标签
        FeedModule.FeedModuleEntry selectBean = getSelectTagBean();

        HashMap<String, String> tagExt = new HashMap<>();
        tagExt.put("referId", String.valueOf(selectBean.referId));
        tagExt.put("navType", String.valueOf(selectBean.entryType));

        String tagTrace = BiLogEngine.getInstance().buildUrl(traceUrl, "33-6-3", String.valueOf(selectBean.referId), tagExt);
        //标签书籍
        HashMap<String, String> bookExt = new HashMap<>();
        bookExt.put("plv", String.valueOf(pageLevel));
        bookExt.put("id", String.valueOf(bean.bookId));
        bookExt.put("referId", String.valueOf(selectBean.referId));
        bookExt.put("navType", String.valueOf(selectBean.entryType));
        bookExt.put("rankType", "clsTag");
        bookExt.put("rankId", mSelectorBean.moduleId);

        // A book whose source is 3 gets an extra flag in its event parameters.
        if (3 == bean.source) {
            bookExt.put("book_store_recom", "1");
        }

        Map<String, Object> eventArgument = BiLogEngine.getInstance().buildExtraParams(
                bean.bookId,
                tagTrace,
                bookExt);

        BiLogEngine.getInstance().trackEvent("33-8-1", isClick ? "click" : "show", eventArgument);

        // Only a click returns a trace, used by bookClick for the deep link.
        if (isClick) {
            return BiLogEngine.getInstance().buildUrl(tagTrace, "33-8-1", String.valueOf(bean.bookId), new HashMap<>());
        }
        return null;
    }

    public FeedModule.FeedModuleEntry getSelectTagBean() {
        // Returns null when there is no module, no entries, or the stored index is past the end of
        // the entries.
        if (mSelectorBean == null || YYUtils.isEmptyOrNull(mSelectorBean.entries))
            return null;

        int index = getTagSelectIndex();
        if (index >= mSelectorBean.entries.size())
            return null;
        return mSelectorBean.entries.get(index);
    }

    @Override
    public void renderView(Object data, BaseViewHolder.ViewHolderListener viewHolderListener) {
        super.renderView(data, viewHolderListener);
        // The section's list is looked up by mapKey; a missing or empty list leaves the previous
        // state untouched.
        BookStoreRenderObject renderObject = (BookStoreRenderObject) data;
        List<Object> list = renderObject.map.get(renderObject.mapKey);
        if (list != null && list.size() > 0) {
            mDatas = list;
            // A stored header index past the new list's end is reset to the first module.
            if (selectHeadIndex >= list.size()) {
                selectHeadIndex = 0;
            }
            // Every list item used as a header is expected to be a FeedModule here.
            mSelectorBean = (FeedModule) list.get(selectHeadIndex);

            rootTrace = renderObject.preTrace + "_" + renderObject.getSectionTrace();
            // Order matters: title views are prepared before the navigator refresh, and tags are
            // bound before headClick loads books without logging a click.
            initPageTitleViews();
            initTags();
            headClick(selectHeadIndex, false);
        }
    }

    public void reset() {
        // Clears selection and exposure history so the next render starts fresh; title views are
        // dropped so initPageTitleViews recreates them, and the tag adapter is rebuilt by
        // initTags.
        if (headTitleViews != null) {
            headTitleViews.clear();
        }
        tagAdapter = null;
        mSelectorBean = null;
        selectHeadIndex = 0;
        if (tagSelectedIndex != null) {
            tagSelectedIndex.clear();
        }

        nowHeadVisibleMap.clear();
        nowTagVisibleMap.clear();
        nowBooksVisibleMap.clear();
    }

    public void moreBtnClick() {
        // The click is logged first because its trace is passed to whichever screen opens next.
        String traceUrl = biMoreEvent(true);

        // A non-empty jump URL, or no selected tag, sends the tap to the deep-link handler;
        // otherwise the second-page config for the selected tag is fetched.
        if (!TextUtils.isEmpty(mSelectorBean.rightJumpUrl) || mSelectorBean == null || getSelectTagBean() == null) {
            AppHelper.handleDeepLinkInternal(activity, mSelectorBean.rightJumpUrl, mSelectorBean.displayName, traceUrl, pageLevel);
            return;
        }

        FeedModule.FeedModuleEntry selectBean = getSelectTagBean();
        BookSelectedApi.instance().getRankListSecondPage(EvveZaApplication.getContext(), YYUtils.str2Int(selectBean.classify), selectBean.referId, selectBean.entryType, selectBean.field, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                YYHandler.getInstance().runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // Request failure shows a toast on the UI thread; a non-zero response code
                        // does nothing.
                        ToastHelper.showToast(activity, "网络异常，请检查网络", Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void onResponse(ApiResponse result) {
                if (result.getCode() == 0) {
                    ClassifyTag tagResult = AppHelper.convertObject(result.getData(), ClassifyTag.class);
                    // entryType 1 opens the classify screen with the tag name; other types open
                    // the module-tag screen with the tag's value, each carrying the returned
                    // second-tab config.
                    if (selectBean.entryType == 1) {
                        BookClassifyBean.ClassifyBean classifyBean = new BookClassifyBean.ClassifyBean();
                        classifyBean.secondTabConfigs = tagResult.secondTabConfigs;
                        ClassifyActivity.startFromClassify(activity, YYUtils.str2Int(selectBean.classify), "", tagResult.type, tagResult.title, selectBean.referId, selectBean.entryName, classifyBean, traceUrl);
                    } else {
                        BookClassifyBean.ModuleBean.ModuleTagBean moduleBean = new BookClassifyBean.ModuleBean.ModuleTagBean();
                        moduleBean.secondTabConfigs = tagResult.secondTabConfigs;
                        ClassifyActivity.startFromModuleTag(activity, YYUtils.str2Int(selectBean.classify), "", tagResult.type, tagResult.title, selectBean.referId, selectBean.value, moduleBean, traceUrl);
                    }
                }
            }
        });
    }

    public void bookClick(BookInfo2 bean) {
        // The click event is logged first to build the trace passed to the book's deep link.
        String trace = biBookEvent(bean, true);
        AppHelper.openDeepLink(activity, bean.jumpUrl, "", trace, pageLevel, "");
    }
}
