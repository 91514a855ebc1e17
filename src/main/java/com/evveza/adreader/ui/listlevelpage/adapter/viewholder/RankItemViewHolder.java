/*
 * Binds one RankListBean into a plain ranked row showing title, trimmed intro, category,
 * completion status, word-count text, tag icon and rounded cover. instantiateUI finds the views
 * once, and renderView refills them on every bind. A tap anywhere on the row goes to the
 * listener's onClickListener; this row has no rank badge and no read button.
 */
package com.evveza.adreader.ui.listlevelpage.adapter.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.rankList.RankListBean;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import imageloader.ImageLoadUtil;

public class RankItemViewHolder extends BaseViewHolder {
    ImageView coverImage;
    TextView bookNameText;
    TextView bookInfoText;
    TextView authorText;
    TextView statusText;
    TextView bottomText;
    private View itemRoot;
    private final Activity activity;
    View dividerView;
    ImageView tagImage;

    public RankItemViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        this.activity = activity;
    }

    /**
     * Passes the bean with an empty source; the adapter casts it back to RankListBean.
     */
    private static void onItemClick(ViewHolderListener listener, RankListBean item, View view) {
        listener.onClickListener(item, "");
    }

    @Override
    public void instantiateUI(View root, Activity activity) {
        super.instantiateUI(root, activity);
        this.itemRoot = root;
        bookNameText = root.findViewById(R.id.tv_book_name);
        bookInfoText = root.findViewById(R.id.tv_book_info);
        authorText = root.findViewById(R.id.tv_author);
        statusText = root.findViewById(R.id.tv_state);
        bottomText = root.findViewById(R.id.tv_end_bottom);
        dividerView = root.findViewById(R.id.v_dis);
        coverImage = root.findViewById(R.id.iv_cover);
        tagImage = root.findViewById(R.id.iv_tag);
    }

    @Override
    public void renderView(Object item, ViewHolderListener listener) {
        super.renderView(item, listener);
        try {
            if (item instanceof RankListBean) {
                RankListBean itemT = (RankListBean) item;
                // Reset on each bind so only the current book id, paired with whether its source
                // is 3, stays recorded.
                idList.clear();
                idList.put(itemT.getBookId(), 3 == itemT.getSource());

                bookNameText.setText(itemT.getBookName());
                bookInfoText.setText(AppHelper.removeWhitespace(itemT.getIntroOrRec()));
                // An empty second-level category hides both the category text and its divider; the
                // old text is left in place but not visible.
                authorText.setVisibility(TextUtils.isEmpty(itemT.getClassifySecondName()) ? View.GONE : View.VISIBLE);
                dividerView.setVisibility(TextUtils.isEmpty(itemT.getClassifySecondName()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(itemT.getClassifySecondName())) {
                    authorText.setText(itemT.getClassifySecondName());
                }
                // 0 means not finished; every other fullFlag value reads as finished.
                statusText.setText(itemT.getFullFlag() == 0 ? R.string.book_detail_not_finish : R.string.book_detail_finish);
                bottomText.setText(itemT.getWordsDesc());
                setTagViewRes(tagImage, itemT.getIconUrl(), itemT.getIconId());
                ImageLoadUtil.loadCenterCropRounded(coverImage, itemT.getBookPic(), 4);
                // Set again on each bind so the click carries the bean now shown, not one from
                // before recycling.
                rootView.setOnClickListener(view -> onItemClick(listener, itemT, view));
            }
        } catch (Exception e) {
            // Exceptions are swallowed after printing, so a bad bean leaves a partly drawn row.
            e.printStackTrace();
        }
    }
}
