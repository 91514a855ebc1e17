/*
 * Binds a book-store header section that shows four rank tabs, a title row with an optional image,
 * a subtitle and a "more" link. renderView reads the section's list from the shared
 * BookStoreRenderObject, records each rank's id, labels the four tabs and installs click
 * listeners. The tab listeners and the "more" link share the currSelectRank field, so the last tab
 * tapped decides where "more" goes. Tab clicks also write the chosen id into data.mRankId on the
 * render object, which outlives this holder across rebinds. viewRecycled clears the title image
 * when the row is recycled.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderSmallRank;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.listlevelpage.ListLevelPageActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import imageloader.ImageLoadUtil;

public class HeaderFourCategoryViewHolder extends BaseViewHolder {

    private TextView mRankView0;
    private TextView mRankView1;
    private TextView mRankView2;
    private TextView mRankView3;
    private TextView rankSubTitle;

    //标题相关View
    private ViewGroup titleGroup;
    private ImageView titleImg;
    private TextView rankTitle;
    private TextView titleMore;
    /**
     * Rank whose tab is highlighted and which the "more" click reads, so it must point at one of
     * the four ranks of the current binding; it survives rebinding because the holder is reused.
     */
    private BookStoreHeaderSmallRank currSelectRank;

    public HeaderFourCategoryViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    /**
     * Tabs map in order to rank_one through rank_four, so mRankView0 shows list entry 0 and
     * mRankView3 shows entry 3.
     */
    @Override
    public void instantiateUI(View v, Activity activity) {
        super.instantiateUI(v, activity);

        mRankView0 = v.findViewById(R.id.rank_one);
        mRankView1 = v.findViewById(R.id.rank_two);
        mRankView2 = v.findViewById(R.id.rank_three);
        mRankView3 = v.findViewById(R.id.rank_four);

        //标题相关View
        titleGroup = v.findViewById(R.id.header_with_sub_title_group);
        titleImg = v.findViewById(R.id.header_with_sub_img);
        rankTitle = v.findViewById(R.id.header_with_title);
        rankSubTitle = v.findViewById(R.id.header_with_sub_title);
        titleMore = v.findViewById(R.id.header_with_sub_more);
    }


    /**
     * Needs at least four BookStoreHeaderSmallRank entries under data.mapKey, and any beyond the
     * fourth are ignored; with fewer, or a null list, it returns at once and the views and
     * listeners keep whatever the previous binding left.
     */
    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);

        BookStoreRenderObject data = (BookStoreRenderObject) object;
        List<Object> list = data.map.get(data.mapKey);
        if (list == null || list.size() < 4) return;

        // 记录各榜单 source 是否为 3
        idList.clear();
        // The map is cleared just before this loop so that ids from the section this holder showed
        // earlier cannot match in the selection check below.
        for (int i = 0; i < 4; i++) {
            BookStoreHeaderSmallRank headerSmallRank = (BookStoreHeaderSmallRank) list.get(i);
            idList.put(headerSmallRank.getId(), 3 == headerSmallRank.getSource());
        }

        BookStoreHeaderSmallRank rank_zero = (BookStoreHeaderSmallRank) list.get(0);
        // Tab labels pass through AppHelper.truncate with a limit of 4.
        mRankView0.setText(AppHelper.truncate(rank_zero.getDisplayName(),4));
        // resetSelectItem is a one-shot flag on the render object; clearing it here lets later
        // rebinds of the same data keep the tab the user picked. The first argument of
        // changeCategory is 0 for the first tab, 1 for the two middle tabs and 2 for the last, and
        // only the selected tab gets true.
        if (data.resetSelectItem) {
            data.resetSelectItem = false;
            CategoryUtils.changeCategory(0, mRankView0, true);
            CategoryUtils.changeCategory(1, mRankView1, false);
            CategoryUtils.changeCategory(1, mRankView2, false);
            CategoryUtils.changeCategory(2, mRankView3, false);
            currSelectRank = rank_zero;
        }
        // Makes sure a rank of this section is set even when no reset was requested, so the
        // "more" click always has a rank to read.
        if (currSelectRank == null || !idList.containsKey(currSelectRank.getId())) {
            currSelectRank = rank_zero;
            CategoryUtils.changeCategory(0, mRankView0, true);
            CategoryUtils.changeCategory(1, mRankView1, false);
            CategoryUtils.changeCategory(1, mRankView2, false);
            CategoryUtils.changeCategory(2, mRankView3, false);
        }

        // When the config asks for name images, the group shows only if rank_zero has an image
        // URL; otherwise the text title is used and the group hides on an empty rankDisplayName.
        // Title, subtitle and "more" text always come from rank_zero, whichever tab is selected.
        if (!AppConfigManager.getInstance().isShowBkStoreNameImg()) {
            if (TextUtils.isEmpty(rank_zero.getRankDisplayName())) {
                titleGroup.setVisibility(View.GONE);
            } else {
                titleGroup.setVisibility(View.VISIBLE);
                rankTitle.setText(rank_zero.getRankDisplayName());
            }
        } else {
            if (TextUtils.isEmpty(rank_zero.getRankDisplayNameImgUrl())) {
                titleGroup.setVisibility(View.GONE);
            } else {
                titleGroup.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(rank_zero.getRankDisplayNameImgUrl())) {
                    titleImg.setVisibility(View.GONE);
                } else {
                    titleImg.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadImage(titleImg, rank_zero.getRankDisplayNameImgUrl());
                }
            }
        }


        if (TextUtils.isEmpty(rank_zero.getRightSideText())) {
            titleMore.setVisibility(View.GONE);
        } else {
            titleMore.setText(rank_zero.getRightSideText());
            titleMore.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(rank_zero.rankSubTitle)) {
            rankSubTitle.setVisibility(View.GONE);
        } else {
            rankSubTitle.setVisibility(View.VISIBLE);
            rankSubTitle.setText(rank_zero.rankSubTitle);
        }


        // plv carries the page level at bind time; this one map is shared by the tab listeners and
        // the "more" listener below.
        HashMap<String, String> extra = new HashMap<>();
        extra.put("plv", String.valueOf(pageLevel));
        // Each tab click selects its rank, restyles all four tabs, stores the id in data.mRankId
        // and hands the rank plus a trace to the listener. The trace id is "33-7-1" when
        // data.realRank() is true, else "33-6-1"; for example realRank() false and id 88 give
        // buildUrl(sectionTrace, "33-6-1", "88", extra).
        mRankView0.setOnClickListener(v -> {
            currSelectRank = rank_zero;
            CategoryUtils.changeCategory(0, mRankView0, true);
            CategoryUtils.changeCategory(1, mRankView1, false);
            CategoryUtils.changeCategory(1, mRankView2, false);
            CategoryUtils.changeCategory(2, mRankView3, false);
            String sectionTraceId = data.realRank() ? "33-7-1" : "33-6-1";
            data.mRankId = rank_zero.getId();
            listener.onClickListener(rank_zero, BiLogEngine.getInstance().buildUrl(data.getSectionTrace(), sectionTraceId, rank_zero.getId() + "", extra));
        });

        BookStoreHeaderSmallRank rank_one = (BookStoreHeaderSmallRank) list.get(1);
        mRankView1.setText(AppHelper.truncate(rank_one.getDisplayName(),4));
        mRankView1.setOnClickListener(v -> {
            currSelectRank = rank_one;
            CategoryUtils.changeCategory(0, mRankView0, false);
            CategoryUtils.changeCategory(1, mRankView1, true);
            CategoryUtils.changeCategory(1, mRankView2, false);
            CategoryUtils.changeCategory(2, mRankView3, false);
            String sectionTraceId = data.realRank() ? "33-7-1" : "33-6-1";
            data.mRankId = rank_one.getId();
            listener.onClickListener(rank_one, BiLogEngine.getInstance().buildEventKey(data.getSectionTrace(), sectionTraceId, rank_one.getId() + ""));
        });

        BookStoreHeaderSmallRank rank_two = (BookStoreHeaderSmallRank) list.get(2);
        mRankView2.setText(AppHelper.truncate(rank_two.getDisplayName(),4));
        mRankView2.setOnClickListener(v -> {
            currSelectRank = rank_two;
            CategoryUtils.changeCategory(0, mRankView0, false);
            CategoryUtils.changeCategory(1, mRankView1, false);
            CategoryUtils.changeCategory(1, mRankView2, true);
            CategoryUtils.changeCategory(2, mRankView3, false);
            String sectionTraceId = data.realRank() ? "33-7-1" : "33-6-1";
            data.mRankId = rank_two.getId();
            listener.onClickListener(rank_two, BiLogEngine.getInstance().buildUrl(data.getSectionTrace(), sectionTraceId, rank_two.getId() + "", extra));
        });

        BookStoreHeaderSmallRank rank_three = (BookStoreHeaderSmallRank) list.get(3);
        mRankView3.setText(AppHelper.truncate(rank_three.getDisplayName(),4));
        mRankView3.setOnClickListener(v -> {
            currSelectRank = rank_three;
            CategoryUtils.changeCategory(0, mRankView0, false);
            CategoryUtils.changeCategory(1, mRankView1, false);
            CategoryUtils.changeCategory(1, mRankView2, false);
            CategoryUtils.changeCategory(2, mRankView3, true);
            String sectionTraceId = data.realRank() ? "33-7-1" : "33-6-1";
            data.mRankId = rank_three.getId();
            listener.onClickListener(rank_three, BiLogEngine.getInstance().buildUrl(data.getSectionTrace(), sectionTraceId, rank_three.getId() + "", extra));
        });


        titleMore.setOnClickListener(v -> {
            String sectionTraceId = data.getSectionTrace();
            if (data.isRanking) {
                BiLogEngine.getInstance().trackEvent("33-13-1", "click", BiLogEngine.getInstance().buildExtraParams(data.mRankId, sectionTraceId, extra));
                if (TextUtils.isEmpty(currSelectRank.getRightSideJumpUrl())) {
                    String deepLink = "evveza://tabV4/rank/index/v4/" + currSelectRank.getClassifyId() + "/" + currSelectRank.getRankId() + "/0/0";
                    AppHelper.handleDeepLinkInternal(activity, deepLink, "", sectionTraceId, pageLevel);
                } else {
                    AppHelper.handleDeepLinkInternal(activity, currSelectRank.getRightSideJumpUrl(), currSelectRank.getDisplayName(), sectionTraceId, pageLevel);
                }
            } else {
                // Outside ranking mode one "33-6-2" trace for the selected id is both logged and
                // passed on: to ListLevelPageActivity with the rank's subId when there is no jump
                // URL, else to the deep-link handler.
                int bookId = currSelectRank.getId();
                String trace = BiLogEngine.getInstance().buildUrl(sectionTraceId, "33-6-2", bookId + "", extra);
                BiLogEngine.getInstance().trackEvent("33-6-2", "click", BiLogEngine.getInstance().buildExtraParams(bookId, sectionTraceId, extra));
                if (TextUtils.isEmpty(currSelectRank.getRightSideJumpUrl())) {
                    ListLevelPageActivity.start(activity, currSelectRank.getId(), currSelectRank.getDisplayName(), trace, currSelectRank.getSubId());
                } else {
                    AppHelper.handleDeepLinkInternal(activity, currSelectRank.getRightSideJumpUrl(), currSelectRank.getDisplayName(), trace, pageLevel);
                }
            }
        });
    }

    /**
     * Drops the title bitmap so the recycled row does not keep holding it; any exception is only
     * logged under recycled_tag.
     */
    @Override
    public void viewRecycled() {
        super.viewRecycled();
        try {
            titleImg.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
