/*
 * Binds a book-store header section with exactly three rank tabs, a title row, a subtitle and a
 * "more" link. renderView checks the list, records the ranks' ids, settles which tab is selected
 * and fills the title row from the first rank. It then installs tab listeners that update the
 * shared currSelectRank field and data.mRankId. The "more" listener reads currSelectRank at click
 * time, so it follows the last tab tapped, and viewRecycled clears the title image.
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

public class HeaderThreeCategoryViewHolder extends BaseViewHolder {

    private TextView mRankView0;
    private TextView mRankView1;
    private TextView mRankView2;
    private TextView rankSubTitle;


    //标题相关View
    private ViewGroup titleGroup;
    private ImageView titleImg;
    private TextView rankTitle;
    private TextView titleMore;
    /**
     * Selected rank, kept across rebinds of this reused holder and read by the "more" link.
     */
    private BookStoreHeaderSmallRank currSelectRank;

    public HeaderThreeCategoryViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View v, Activity activity) {
        super.instantiateUI(v, activity);

        mRankView0 = v.findViewById(R.id.rank_one);
        mRankView1 = v.findViewById(R.id.rank_two);
        mRankView2 = v.findViewById(R.id.rank_three);


        //标题相关View
        titleGroup = v.findViewById(R.id.header_with_sub_title_group);
        titleImg = v.findViewById(R.id.header_with_sub_img);
        rankTitle = v.findViewById(R.id.header_with_title);
        rankSubTitle = v.findViewById(R.id.header_with_sub_title);
        titleMore = v.findViewById(R.id.header_with_sub_more);
    }

    /**
     * Requires exactly three BookStoreHeaderSmallRank entries under data.mapKey; any other size,
     * or a null list, returns with the views and listeners left from the last binding.
     */
    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);

        BookStoreRenderObject data = (BookStoreRenderObject) object;
        List<Object> list = data.map.get(data.mapKey);
        if (list == null || list.size() != 3) return;
        
        // 记录各榜单 source 是否为 3
        idList.clear();
        // The map is cleared just before this loop so ids from an earlier section do not stay in
        // it.
        for (int i = 0; i < 3; i++) {
            BookStoreHeaderSmallRank headerSmallRank = (BookStoreHeaderSmallRank) list.get(i);
            idList.put(headerSmallRank.getId(), 3 ==  headerSmallRank.getSource());
        }
        

        BookStoreHeaderSmallRank rank_zero = (BookStoreHeaderSmallRank) list.get(0);
        mRankView0.setText(AppHelper.truncate(rank_zero.getDisplayName(),4));

        // Falls back to the first tab when nothing is selected or the selected rank is not in this
        // list; membership uses list.contains, so it depends on the bean's equals. The reset below
        // runs after this, so a pending reset still applies and is consumed, leaving later rebinds
        // free to keep the user's choice.
        if (currSelectRank == null || !list.contains(currSelectRank)) {
            currSelectRank = rank_zero;
            // The first argument of changeCategory is the tab position 0, 1 or 2, and only the
            // selected tab gets true.
            CategoryUtils.changeCategory(0, mRankView0, true);
            CategoryUtils.changeCategory(1, mRankView1, false);
            CategoryUtils.changeCategory(2, mRankView2, false);
        }

        if (data.resetSelectItem) {
            currSelectRank = rank_zero;
            data.resetSelectItem = false;
            CategoryUtils.changeCategory(0, mRankView0, true);
            CategoryUtils.changeCategory(1, mRankView1, false);
            CategoryUtils.changeCategory(2, mRankView2, false);
        }

        // Both branches hide the title group when rankDisplayName is empty; in image mode the
        // title text is not set and the image shows only with a non-empty URL.
        if (!AppConfigManager.getInstance().isShowBkStoreNameImg()) {
            if (TextUtils.isEmpty(rank_zero.getRankDisplayName())) {
                titleGroup.setVisibility(View.GONE);
            } else {
                titleGroup.setVisibility(View.VISIBLE);
                rankTitle.setText(rank_zero.getRankDisplayName());
            }
        } else {
            if (TextUtils.isEmpty(rank_zero.getRankDisplayName())) {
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

        // The "more" text and the subtitle come from rank_zero regardless of the selected tab, and
        // an empty value hides its view.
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

        // Captured by every listener below; plv is the page level at bind time.
        HashMap<String, String> extra = new HashMap<>();
        extra.put("plv", String.valueOf(pageLevel));
        // A tab click selects its rank, restyles the three tabs, writes its id to data.mRankId and
        // passes a trace to the listener: "33-7-1" when data.realRank() is true, else "33-6-1";
        // for example id 88 with realRank() false gives buildUrl(sectionTrace, "33-6-1", "88",
        // extra).
        mRankView0.setOnClickListener(v -> {
            currSelectRank = rank_zero;
            CategoryUtils.changeCategory(0, mRankView0, true);
            CategoryUtils.changeCategory(1, mRankView1, false);
            CategoryUtils.changeCategory(2, mRankView2, false);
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
            CategoryUtils.changeCategory(2, mRankView2, false);
            String sectionTraceId = data.realRank() ? "33-7-1" : "33-6-1";
            data.mRankId = rank_one.getId();
            listener.onClickListener(rank_one, BiLogEngine.getInstance().buildUrl(data.getSectionTrace(), sectionTraceId, rank_one.getId() + "", extra));
        });

        BookStoreHeaderSmallRank rank_two = (BookStoreHeaderSmallRank) list.get(2);
        mRankView2.setText(AppHelper.truncate(rank_two.getDisplayName(),4));
        mRankView2.setOnClickListener(v -> {
            currSelectRank = rank_two;
            CategoryUtils.changeCategory(0, mRankView0, false);
            CategoryUtils.changeCategory(1, mRankView1, false);
            CategoryUtils.changeCategory(2, mRankView2, true);
            String sectionTraceId = data.realRank() ? "33-7-1" : "33-6-1";
            data.mRankId = rank_two.getId();
            listener.onClickListener(rank_two, BiLogEngine.getInstance().buildUrl(data.getSectionTrace(), sectionTraceId, rank_two.getId() + "", extra));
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
                // Otherwise a "33-6-2" trace for the selected id is logged and handed on, to
                // ListLevelPageActivity with the rank's subId when no jump URL is set.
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
     * Clears the title bitmap so the recycled row does not hold it; any exception is logged under
     * recycled_tag.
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
