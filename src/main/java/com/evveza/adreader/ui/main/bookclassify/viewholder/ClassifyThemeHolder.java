/*
 * Renders one classify theme card: a coloured cover card behind the first book's cover, the
 * classify name, and up to three recommendation texts with dividers. renderView sets tracking on
 * the row and splits the recommend string. The piece count decides how many of the second and
 * third fields show, with their dividers. A tap passes the render object and trace id to the
 * ViewHolderListener.
 */
package com.evveza.adreader.ui.main.bookclassify.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import imageloader.ImageLoadUtil;

import java.util.List;

public class ClassifyThemeHolder extends BaseViewHolder {

    private ImageView coverImage;

    private CardView coverCard;
    private TextView titleView;
    /**
     * Not looked up or used by any method here.
     */
    private AppCompatTextView spareLabel;
    private AppCompatTextView recommendOne;
    private AppCompatTextView recommendTwo;
    private AppCompatTextView recommendThree;

    private View twoLineDivider;
    private View threeLineDivider;

    public ClassifyThemeHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {

        super.instantiateUI(rootView, activity);

        coverImage = rootView.findViewById(R.id.classify_content_theme_left_cover);

        // Card whose background takes the render object's color.
        coverCard = rootView.findViewById(R.id.classify_content_theme_cover_bottom);
        titleView = rootView.findViewById(R.id.classify_content_theme_left_title);

        recommendOne = rootView.findViewById(R.id.recommend_one_tv);

        // Divider before the second recommendation; shown and hidden together with it.
        twoLineDivider = rootView.findViewById(R.id.recommend_two_line);
        recommendTwo = rootView.findViewById(R.id.recommend_two_tv);

        // Divider before the third recommendation; shown and hidden together with it.
        threeLineDivider = rootView.findViewById(R.id.recommend_three_line);
        recommendThree = rootView.findViewById(R.id.recommend_three_tv);
    }

    @Override
    public void renderView(Object obj, ViewHolderListener listener) {

        super.renderView(obj, listener);

        BookClassifyRenderObj renderObj = (BookClassifyRenderObj)obj;

        if (renderObj == null) return;

        YYRelativeLayout rel = (YYRelativeLayout)rootView;
        // Tracking is set and a show reported on every render of the card.
        rel.setTrackDataAndShow(renderObj.biKey, renderObj.biId, renderObj.biPreTrace, renderObj.biMap);

        // color must be a string Color.parseColor accepts, such as "#FFAA00"; otherwise it throws
        // IllegalArgumentException.
        coverCard.setCardBackgroundColor(Color.parseColor(renderObj.color));

        titleView.setText(renderObj.classifyBean.name);

        String recommendStr = renderObj.classifyBean.recommend;


        // Both " | " and "," act as separators: "A | B,C" becomes "A,B,C" and splits into three
        // pieces. Spaces around a bare comma stay in the pieces, and trailing empty pieces are
        // dropped by split.
        String[] splitArr = recommendStr.replace(" | ", ",").split(",");

        // Every branch sets the visibility of fields two and three and their dividers, so a
        // recycled card never keeps texts from its previous item.
        if (splitArr.length == 3) {

            recommendOne.setText(splitArr[0]);
            recommendTwo.setText(splitArr[1]);
            recommendThree.setText(splitArr[2]);

            twoLineDivider.setVisibility(View.VISIBLE);
            recommendTwo.setVisibility(View.VISIBLE);

            threeLineDivider.setVisibility(View.VISIBLE);
            recommendThree.setVisibility(View.VISIBLE);

        } else if (splitArr.length == 2) {

            recommendOne.setText(splitArr[0]);
            recommendTwo.setText(splitArr[1]);
            recommendTwo.setVisibility(View.VISIBLE);
            twoLineDivider.setVisibility(View.VISIBLE);

            threeLineDivider.setVisibility(View.GONE);
            recommendThree.setVisibility(View.GONE);

        } else if (splitArr.length == 1) {

            recommendOne.setText(splitArr[0]);
            twoLineDivider.setVisibility(View.GONE);
            recommendTwo.setVisibility(View.GONE);
            threeLineDivider.setVisibility(View.GONE);
            recommendThree.setVisibility(View.GONE);

        } else {

            recommendOne.setText(recommendStr);
            twoLineDivider.setVisibility(View.GONE);
            recommendTwo.setVisibility(View.GONE);
            threeLineDivider.setVisibility(View.GONE);
            recommendThree.setVisibility(View.GONE);
        }

        List<BookClassifyBean.SecondTabBook> books = renderObj.classifyBean.secondTabBooks;
        // Only the first book's picture is used, rounded with radius 2; with no books the cover is
        // not loaded in this call.
        if (books != null && books.size()>0){
            ImageLoadUtil.loadCenterCropRounded(coverImage, renderObj.classifyBean.secondTabBooks.get(0).bookPic, 2);
        }

        // The lambda captures this render object, so the tap reports the item bound at that
        // moment.
        rel.setOnClickListener((view, traceId) -> onItemClick(listener, renderObj, view, traceId));
    }

    /**
     * Static, as everything it needs is passed in.
     */
    private static void onItemClick(ViewHolderListener listener, BookClassifyRenderObj renderObj, View view, String traceId) {
        listener.onClickListener(renderObj, traceId);
    }
}
