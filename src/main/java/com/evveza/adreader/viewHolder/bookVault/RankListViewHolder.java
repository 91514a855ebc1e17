/*
 * Binds one ranked book row. renderView fills the cover, name, category and word count, position
 * number, rank background and reader text from a BookVaultRankListBean. It also sets a click that
 * logs an event and opens the book detail screen. instantiateUI must run first, because it caches
 * the activity and every view that renderView uses.
 */
package com.evveza.adreader.viewHolder.bookVault;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import imageloader.ImageLoadUtil;

public class RankListViewHolder extends BaseViewHolder {
    private RelativeLayout rootView;
    private ImageView bookCover;
    private TextView bookName;
    private TextView bookType;
    private TextView bookSort;
    private ImageView bookSortBg;
    private TextView bookHot;
    private TextView newIntoList;
    private TextView raiseFast;
    private Activity mActivity;

    /**
     * Trace context for BiLogEngine click events. It stays null until setTrace is called, and it
     * is read when a click happens, not when the row is bound.
     */
    private String mTrace;
    // Earliest time at which the next click is accepted
    private long canClickTime = 0;

    public RankListViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View convertView, Activity activity) {
        super.instantiateUI(convertView, activity);
        mActivity = activity;
        rootView = convertView.findViewById(R.id.rl_bg);
        bookCover = convertView.findViewById(R.id.iv_cover);
        bookName = convertView.findViewById(R.id.tv_book_name);
        bookType = convertView.findViewById(R.id.tv_book_type);
        bookSort = convertView.findViewById(R.id.tv_sort);
        bookSortBg = convertView.findViewById(R.id.iv_sort_bg);
        bookHot = convertView.findViewById(R.id.tv_hot);
        newIntoList = convertView.findViewById(R.id.tv_new_into_list);
        raiseFast = convertView.findViewById(R.id.tv_raise_fast);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object data, ViewHolderListener listener) {
        super.renderView(data, listener);
        try {
            if (data instanceof BookVaultRankListBean) {
                BookVaultRankListBean bookBean = (BookVaultRankListBean) data;
                // Cleared first so that after each bind idList holds only this book's id, mapped
                // to whether its source equals 3.
                idList.clear();
                idList.put(bookBean.getId(), 3 == bookBean.getSource());
                ImageLoadUtil.loadCenterCropRounded(bookCover, bookBean.getBookPic(), 5);
                bookName.setText(bookBean.getBookName());
                bookType.setText(bookBean.getClassifySecondName() + " | " + AppHelper.wordsFormat(bookBean.getWords()) + "万字");
                int sort = bookBean.getSort();
                // sort is zero-based, so sort 0 shows "1" and sort 4 shows "5".
                bookSort.setText((sort + 1) + "");

                // Both badges are hidden first because a recycled holder may still show one from
                // its previous book, and at most one is shown again below.
                newIntoList.setVisibility(View.GONE);
                raiseFast.setVisibility(View.GONE);
                // New params are built on each bind so that rules from a prior book do not carry
                // over. addRule with the same verb replaces the earlier anchor, so for iconId 7
                // the name ends left of the new-into-list badge instead of the sort background.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_sort_bg);
                if (bookBean.getIconId() == 7) {
                    newIntoList.setVisibility(View.VISIBLE);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_new_into_list);
                } else if (bookBean.getIconId() == 8) {
                    raiseFast.setVisibility(View.VISIBLE);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_raise_fast);
                }

                // Positions 0 to 2 get white text over a visible background with one drawable per
                // position. From 3 on, the text is gray and the background is INVISIBLE, which
                // keeps its space so the name's LEFT_OF anchor still holds.
                if (sort > 2) {
                    bookSort.setTextColor(mActivity.getResources().getColor(R.color.black999));
                    bookSortBg.setVisibility(View.INVISIBLE);
                } else {
                    bookSort.setTextColor(mActivity.getResources().getColor(R.color.color_white));
                    bookSortBg.setVisibility(View.VISIBLE);
                    if (sort == 0) {
                        bookSortBg.setBackgroundResource(R.drawable.person_jinse);
                    } else if (sort == 1) {
                        bookSortBg.setBackgroundResource(R.drawable.person_yinse);
                    } else if (sort == 2) {
                        bookSortBg.setBackgroundResource(R.drawable.person_tongse);
                    }
                }
                bookName.setLayoutParams(layoutParams);

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comparison is strict: with canClickTime at 12000, a click at 12000
                        // is ignored and one at 12001 goes through. The field starts at 0, so the
                        // first click always passes.
                        if (System.currentTimeMillis() > canClickTime) {
                            int id = bookBean.getId();
                            BiLogEngine.getInstance().trackEvent("10-1-5", "click", BiLogEngine.getInstance().buildParamMap(id, mTrace, ""));


                            String bookEventKey = BiLogEngine.getInstance().buildEventKey(mTrace, "10-1-5", String.valueOf(id));

                            BookDetailActivity.start(mActivity, id, bookEventKey);
                            // Set after the screen is opened. For example, a click at 10000 blocks
                            // further clicks up to 12000.
                            canClickTime = System.currentTimeMillis() + 2000;
                        }
                    }
                });
                String readerDesc = bookBean.getReaderDesc();
                String units = bookBean.getUnits();
                // Set only when both parts are non-empty; otherwise this view is not touched.
                if (readerDesc != null && readerDesc.length() > 0 && units != null && units.length() > 0) {
                    bookHot.setText(readerDesc + units);
                }
            }
        } catch (Exception e) {
            // Any exception while binding is printed and the remaining steps are skipped, so views
            // set before the failure keep their new values.
            e.printStackTrace();
        }
    }

    public void setTrace(String trace) {
        this.mTrace = trace;
    }
}
