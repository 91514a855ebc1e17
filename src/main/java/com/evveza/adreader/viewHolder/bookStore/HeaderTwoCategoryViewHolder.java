/*
 * Renders a book-store header with two tab labels taken from the first two beans, a title block
 * driven by the first bean, and a "more" link whose target depends on the tab currently selected.
 * The selected tab is kept in currSelectRank, which outlives rebinds of this reused holder and is
 * read by the "more" listener only when it is clicked. Tab clicks restyle both labels through
 * CategoryUtils, store the clicked id in the render object's mRankId and hand the bean plus a
 * BiLogEngine URL to the ViewHolderListener. viewRecycled clears the title image.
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
import imageloader.ImageLoadUtil;

import java.util.HashMap;
import java.util.List;

public class HeaderTwoCategoryViewHolder extends BaseViewHolder {
    private TextView mRankView0;
    private TextView mRankView1;
    /**
     * Tab currently selected; set on first bind, on reset or on a tab click, and used by the
     * "more" listener to pick its jump target.
     */
    private BookStoreHeaderSmallRank currSelectRank;
    private ViewGroup titleGroup;
    private ImageView titleImg;
    private TextView rankTitle;
    private TextView rankSubTitle;
    private TextView titleMore;

    public HeaderTwoCategoryViewHolder(@NonNull View itemView, Activity host) {
        super(itemView,host);
    }

    @Override
    public void instantiateUI(View view, Activity host) {
        super.instantiateUI(view,host);
        mRankView0 = view.findViewById(R.id.rank_one);
        mRankView1 = view.findViewById(R.id.rank_two);
        titleGroup = view.findViewById(R.id.header_with_sub_title_group);
        titleImg=view.findViewById(R.id.header_with_sub_img);
        rankTitle=view.findViewById(R.id.header_with_title);
        rankSubTitle=view.findViewById(R.id.header_with_sub_title);

        titleMore=view.findViewById(R.id.header_with_sub_more);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener viewHolderListener) {
        super.renderView(renderObject,viewHolderListener);
        final BookStoreRenderObject viewRenderObject = (BookStoreRenderObject) renderObject;
        final List<Object> beans = viewRenderObject.map.get(viewRenderObject.mapKey);
        // Only a list of exactly two beans is rendered; any other size, or a missing list, leaves
        // the views and listeners from the previous bind untouched.
        if (beans != null&&beans.size()==2) {
            // idList (a map inherited from BaseViewHolder) is rebuilt per bind: key is the rank
            // id, value is true when source equals 3. For ids 11 and 12 with sources 3 and 1 it
            // becomes {11=true, 12=false}.
            idList.clear();
            //找到第一个和第二个数据
            for (int i = 0; i < 2; i++) {
                Object object=beans.get(i);
                BookStoreHeaderSmallRank rank = (BookStoreHeaderSmallRank) object;
                idList.put(rank.getId(), 3 == rank.getSource());
            }
            BookStoreHeaderSmallRank rank0 = (BookStoreHeaderSmallRank) beans.get(0);
            mRankView0.setText(AppHelper.truncate(rank0.getDisplayName(), 4));
            //为了第一次为自己赋值
            if(currSelectRank==null||!idList.containsKey(currSelectRank.getId())){
                currSelectRank=rank0;
                CategoryUtils.changeCategory(0, mRankView0, true);
                CategoryUtils.changeCategory(2, mRankView1, false);
            }
            // resetSelectItem is a one-shot flag: it is cleared here, so later binds of the same
            // render object keep whatever tab the user picks.
            if (viewRenderObject.resetSelectItem) {
                currSelectRank=rank0;
                viewRenderObject.resetSelectItem = false;
                CategoryUtils.changeCategory(0, mRankView0, true);
                CategoryUtils.changeCategory(2, mRankView1, false);
            }
            //根据区分不同显示不同的图片或者文字
            if (!AppConfigManager.getInstance().isShowBkStoreNameImg()) {
                if (TextUtils.isEmpty(rank0.getRankDisplayName())) {
                    titleGroup.setVisibility(View.GONE);
                } else {
                    titleGroup.setVisibility(View.VISIBLE);
                    rankTitle.setText(rank0.getRankDisplayName());
                }
            } else {
                if (TextUtils.isEmpty(rank0.getRankDisplayNameImgUrl())) {
                    titleGroup.setVisibility(View.GONE);
                } else {
                    titleGroup.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(rank0.getRankDisplayNameImgUrl())) {
                        titleImg.setVisibility(View.GONE);
                    } else {
                        titleImg.setVisibility(View.VISIBLE);
                        ImageLoadUtil.loadImage(titleImg, rank0.getRankDisplayNameImgUrl());
                    }
                }
            }

            if (TextUtils.isEmpty(rank0.getRightSideText())) {
                titleMore.setVisibility(View.GONE);
            } else {
                titleMore.setText(rank0.getRightSideText());
                titleMore.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(rank0.getSubTitle())) {
                rankSubTitle.setVisibility(View.GONE);
            } else {
                rankSubTitle.setVisibility(View.VISIBLE);
                rankSubTitle.setText(rank0.getSubTitle());
            }


            // One map per bind, shared by both tab listeners and the "more" listener, holding the
            // page level as it was at bind time.
            final HashMap extraParams=new HashMap<>();
            extraParams.put("plv",String.valueOf(pageLevel));
            // BI id is 33-7-1 when realRank() is true, else 33-6-1; mRankId is stored before
            // notifying so the "more" link's ranking event can report the last tapped tab.
            mRankView0.setOnClickListener(view -> {
                currSelectRank=rank0;
                CategoryUtils.changeCategory(0, mRankView0, true);
                CategoryUtils.changeCategory(2, mRankView1, false);
                String biId = "33-6-1";
                if (viewRenderObject.realRank()) {
                    biId = "33-7-1";
                }
                viewRenderObject.mRankId=rank0.getId();
                viewHolderListener.onClickListener(rank0, BiLogEngine.getInstance().buildUrl(viewRenderObject.getSectionTrace(), biId, rank0.getId() +"",extraParams));
            });

            final BookStoreHeaderSmallRank rank1 = (BookStoreHeaderSmallRank) beans.get(1);
            mRankView1.setText(AppHelper.truncate(rank1.getDisplayName(), 4));
            // Mirror of the first tab's listener with the selection styles swapped.
            mRankView1.setOnClickListener(view -> {
                currSelectRank=rank1;
                CategoryUtils.changeCategory(0, mRankView0, false);
                CategoryUtils.changeCategory(2, mRankView1, true);
                String biId = "33-6-1";
                if (viewRenderObject.realRank()) {
                    biId = "33-7-1";
                }
                viewRenderObject.mRankId=rank1.getId();
                viewHolderListener.onClickListener(rank1, BiLogEngine.getInstance().buildUrl(viewRenderObject.getSectionTrace(), biId, rank1.getId() +"",extraParams));
            });

            titleMore.setOnClickListener(view -> {
                final String sectionTrace=viewRenderObject.getSectionTrace();
                // Ranking sections log event 33-13-1 with mRankId, then open the selected tab's
                // jump URL or, when it is empty, a built rank deep link; classifyId 5 and rankId 9
                // give a path ending in "/5/9/0/0".
                if(viewRenderObject.isRanking){
                    BiLogEngine.getInstance().trackEvent("33-13-1", "click", BiLogEngine.getInstance().buildExtraParams(viewRenderObject.mRankId,sectionTrace,extraParams));
                    if (TextUtils.isEmpty(currSelectRank.getRightSideJumpUrl())) {
                        final String finalDeepLink="evveza://tabV4/rank/index/v4/"+currSelectRank.getClassifyId()+"/"+currSelectRank.getRankId()+"/0/0";
                        AppHelper.handleDeepLinkInternal(activity,finalDeepLink,"",sectionTrace,pageLevel);
                    } else {
                        AppHelper.handleDeepLinkInternal(activity,currSelectRank.getRightSideJumpUrl(),currSelectRank.getDisplayName(),sectionTrace,pageLevel);
                    }
                }else{
                    // Other sections log 33-6-2 for the selected id and pass the same-built URL
                    // on, opening ListLevelPageActivity unless a jump URL is set, in which case
                    // that URL is handled as a deep link.
                    final int id = currSelectRank.getId();
                    final String url = BiLogEngine.getInstance().buildUrl(sectionTrace,"33-6-2", id+"",extraParams);
                    BiLogEngine.getInstance().trackEvent("33-6-2", "click", BiLogEngine.getInstance().buildExtraParams(id,sectionTrace,extraParams));
                    if (TextUtils.isEmpty(currSelectRank.getRightSideJumpUrl())) {
                        ListLevelPageActivity.start(activity, currSelectRank.getId(), currSelectRank.getDisplayName(), url, currSelectRank.getSubId());
                    } else {
                        AppHelper.handleDeepLinkInternal(activity,currSelectRank.getRightSideJumpUrl(),currSelectRank.getDisplayName(),url,pageLevel);
                    }
                }
            });
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Dropping the bitmap keeps a recycled holder from showing the old image; any exception is
        // only logged.
        try {
            titleImg.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
