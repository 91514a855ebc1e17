/*
 * Renders one ranked book row with its cover, name, category and word count, rank number, optional
 * badge and reader count. It also wires a click that logs an analytics event and then opens either
 * the book detail page or the reader. instantiateUI must run before renderView, because rendering
 * uses the views it looks up. The trace given to setTrace is read when the row is clicked, not
 * when it is bound, so it needs to be set before the user can tap.
 */
package com.evveza.adreader.ui.main.rankList.viewHolder;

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

public class RankListItemViewHolder extends BaseViewHolder {
    private Activity activity;
    private RelativeLayout bgLayout;
    private ImageView coverView;
    private TextView bookNameText;
    private TextView bookTypeText;
    private TextView sortText;
    private TextView sortNormalText;
    private ImageView sortBgView;
    private TextView hotText;
    private TextView newIntoListText;
    private TextView raiseFastText;
    /**
     * Time before which further clicks are ignored; it starts at 0, so the first click always
     * passes.
     */
    private long lastClickTime = 0;
    private String trace;

    public RankListItemViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    public void instantiateUI(View convertView, Activity activity) {
        super.instantiateUI(convertView, activity);
        this.activity = activity;
        bgLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
        coverView = (ImageView) convertView.findViewById(R.id.iv_cover);
        bookNameText = (TextView) convertView.findViewById(R.id.tv_book_name);
        bookTypeText = (TextView) convertView.findViewById(R.id.tv_book_type);
        sortText = (TextView) convertView.findViewById(R.id.tv_sort);
        sortNormalText = (TextView) convertView.findViewById(R.id.tv_sort_normal);
        sortBgView = (ImageView) convertView.findViewById(R.id.iv_sort_bg);
        hotText = (TextView) convertView.findViewById(R.id.tv_hot);
        newIntoListText = (TextView) convertView.findViewById(R.id.tv_new_into_list);
        raiseFastText = (TextView) convertView.findViewById(R.id.tv_raise_fast);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        try {
            if (object instanceof BookVaultRankListBean) {
                BookVaultRankListBean bean = (BookVaultRankListBean) object;
                // The inherited id map is emptied first so a recycled holder carries only this
                // book, keyed by id, with true when the source equals 3.
                idList.clear();
                idList.put(bean.getId(), (3 == bean.getSource()));
                ImageLoadUtil.loadCenterCropRounded(coverView, bean.getBookPic(), 5);
                bookNameText.setText(bean.getBookName());
                bookTypeText.setText(bean.getClassifySecondName() + " | " + AppHelper.formatWordCount(bean.getWords()) + "万字");

                int sort = bean.getSort();
                // Both badges are hidden up front so a recycled row does not keep a badge from an
                // earlier book.
                newIntoListText.setVisibility(View.GONE);
                raiseFastText.setVisibility(View.GONE);

                // Fresh params are built on each bind, and by default the book name sits left of
                // the rank background. A badge below replaces that LEFT_OF anchor, because
                // RelativeLayout keeps one subject per rule verb.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_sort_bg);

                if (bean.getIconId() == 7) {
                    newIntoListText.setVisibility(View.VISIBLE);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_new_into_list);
                } else if (bean.getIconId() == 8) {
                    raiseFastText.setVisibility(View.VISIBLE);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_raise_fast);
                }

                // sort is zero-based and shown as sort+1. Ranks 0 to 2 get white text over a
                // per-rank background drawable, and the rest get plain colored text; for example,
                // sort 5 displays "6" with no background.
                if (sort > 2) {
                    sortNormalText.setText(""+(sort+1));
                    sortText.setVisibility(View.INVISIBLE);
                    sortNormalText.setVisibility(View.VISIBLE);
                    sortNormalText.setTextColor(activity.getResources().getColor(R.color.color_ff8d90));
                    sortBgView.setVisibility(View.INVISIBLE);
                } else {
                    sortText.setText(""+(sort+1));
                    sortText.setVisibility(View.VISIBLE);
                    sortNormalText.setVisibility(View.GONE);
                    sortText.setTextColor(activity.getResources().getColor(R.color.color_white));
                    sortBgView.setVisibility(View.VISIBLE);
                    if (sort == 0) {
                        sortBgView.setBackgroundResource(R.drawable.person_jinse);
                    } else if (sort == 1) {
                        sortBgView.setBackgroundResource(R.drawable.person_yinse);
                    } else if (sort == 2) {
                        sortBgView.setBackgroundResource(R.drawable.person_tongse);
                    }
                }
                bookNameText.setLayoutParams(layoutParams);
                bgLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After a handled click, lastClickTime is pushed 2000 ms ahead, so a click
                        // at t=10000 blocks taps until after t=12000.
                        if (System.currentTimeMillis() > lastClickTime) {
                            int bookId = bean.getId();
                            BiLogEngine.getInstance().trackEvent("44-1-5", "click", BiLogEngine.getInstance().buildParamMap(bookId, trace, ""));
                            // This local trace shadows the field. The event above uses the field
                            // value, and this derived key, built from the field trace, event id
                            // and book id, is what the next screen receives.
                            String trace = BiLogEngine.getInstance().buildEventKey(RankListItemViewHolder.this.trace, "44-1-5", bookId + "");
                            // An isGoRead value of 2 opens the detail page; any other value opens
                            // the reader directly at position 0 with the boolean flag false.
                            if (bean.getIsGoRead() == 2) {
                                BookDetailActivity.start(activity, bookId, trace);
                            } else {
                                AppHelper.openReadActivity(activity, false, bookId, 0, trace);
                            }
                            // ignore further clicks for 2 seconds
                            lastClickTime = System.currentTimeMillis() + 2000;
                        }
                    }
                });

                String readerNum = bean.getReaderDesc();
                String unit = bean.getUnits();
                // The count is shown only when both parts are non-empty; otherwise the text view
                // keeps whatever it held before.
                if (null != readerNum && readerNum.length() > 0 && null != unit && unit.length() > 0) {
                    hotText.setText(readerNum + unit);
                }
            }
        } catch (Exception e) {
            // Any failure while binding is only printed, which leaves the row partly filled.
            e.printStackTrace();
        }
    }

    /**
     * Stores the trace used for the click event and for the key passed to the opened screen.
     */
    public void setTrace(String trace) {
        this.trace = trace;
    }
}
