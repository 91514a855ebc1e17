/*
 * Renders one row of a book-store ranking that shows two books side by side, taken from the first
 * two entries of the list that the render object's map holds under its mapKey. instantiateUI looks
 * up every view once. renderView then picks rank drawables or rank numbers from renderIndex, fills
 * each side's name, reader figure or fallback label, tag and cover, and attaches click handlers
 * that pass the book and a trace URL to the listener. viewRecycled drops the image bitmaps, and
 * both sides share one parameter map per bind.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.bean.BookInfo2;
import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;
import imageloader.ImageLoadUtil;

import java.util.HashMap;
import java.util.List;

public class RankLineTwoViewHolder extends BaseViewHolder {

    private View mLeftContainer;
    private ImageView mRoundCornerCoverLeft;
    private TextView mLeftBookName;
    private TextView mLeftUnit;
    private TextView mLeftReaders;
    private ImageView mLeftTagTop;

    /**
     * Each side shows its rank either as a drawable in the image view or as a number in the text
     * view, and renderView makes exactly one of the pair visible per side.
     */
    private ImageView mLeftRankImg;
    private TextView mLeftRankText;

    private View mRightContainer;
    private ImageView mRoundCornerCoverRight;
    private TextView mRightBookName;
    private TextView mRightUnit;
    private TextView mRightReaders;
    private ImageView mRightTagTop;

    private ImageView mRightRankImg;
    private TextView mRightRankText;


    public RankLineTwoViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        mLeftContainer = itemView.findViewById(R.id.rank_left_container);
        mRoundCornerCoverLeft = itemView.findViewById(R.id.rank_left_cover);
        mLeftBookName = itemView.findViewById(R.id.rank_left_book_name);
        mLeftReaders = itemView.findViewById(R.id.type_rank_rd_left);
        mLeftUnit = itemView.findViewById(R.id.type_rank_unit_left);
        mLeftTagTop = itemView.findViewById(R.id.iv_rank_left_mark);
        mLeftRankImg = itemView.findViewById(R.id.rank_left_rank_img);
        mLeftRankText = itemView.findViewById(R.id.rank_left_rank_text);

        mRightContainer = itemView.findViewById(R.id.rank_right_container);
        mRoundCornerCoverRight = itemView.findViewById(R.id.rank_right_cover);
        mRightBookName = itemView.findViewById(R.id.rank_right_book_name);
        mRightReaders = itemView.findViewById(R.id.type_rank_rd_right);
        mRightUnit = itemView.findViewById(R.id.type_rank_unit_right);
        mRightTagTop = itemView.findViewById(R.id.iv_rank_right_mark);
        mRightRankImg = itemView.findViewById(R.id.rank_right_rank_img);
        mRightRankText = itemView.findViewById(R.id.rank_right_rank_text);
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        BookStoreRenderObject obj = (BookStoreRenderObject) renderObject;
        changeViewHolderBackground();
        // If the map has no list for mapKey, the row keeps whatever the previous bind put in its
        // views, apart from the background change.
        List<Object> list = obj.map.get(obj.mapKey);
        if (list == null) {
            return;
        }
        // renderIndex selects the rank display, and every branch sets visibility on all four rank
        // views because the same holder is bound again for other rows. Index 1 shows the
        // vector_rank_first and vector_rank_second drawables, and 2 shows second and third. Index
        // 3 shows a third drawable on the left and the text "4" on the right.
        if (obj.renderIndex == 1) {
            mLeftRankImg.setVisibility(View.VISIBLE);
            mLeftRankImg.setImageResource(R.drawable.vector_rank_first);
            mRightRankImg.setVisibility(View.VISIBLE);
            mRightRankImg.setImageResource(R.drawable.vector_rank_second);
            mLeftRankText.setVisibility(View.GONE);
            mRightRankText.setVisibility(View.GONE);
        } else if (obj.renderIndex == 2) {
            mLeftRankImg.setVisibility(View.VISIBLE);
            mLeftRankImg.setImageResource(R.drawable.vector_rank_second);
            mRightRankImg.setVisibility(View.VISIBLE);
            mRightRankImg.setImageResource(R.drawable.vector_rank_third);
            mLeftRankText.setVisibility(View.GONE);
            mRightRankText.setVisibility(View.GONE);
        } else if (obj.renderIndex == 3) {
            mLeftRankImg.setVisibility(View.VISIBLE);
            mLeftRankImg.setImageResource(R.drawable.vector_rank_third);
            mRightRankImg.setVisibility(View.GONE);
            mLeftRankText.setVisibility(View.GONE);
            mRightRankText.setVisibility(View.VISIBLE);
            mRightRankText.setText((obj.renderIndex + 1) + "");
        } else {
            // Any other index shows plain numbers, so renderIndex 5 gives "5" on the left and "6"
            // on the right.
            mLeftRankImg.setVisibility(View.GONE);
            mRightRankImg.setVisibility(View.GONE);
            mLeftRankText.setVisibility(View.VISIBLE);
            mRightRankText.setVisibility(View.VISIBLE);
            mLeftRankText.setText(obj.renderIndex + "");
            mRightRankText.setText((obj.renderIndex + 1) + "");
        }

        // The list needs at least two entries, both BookInfo2. A shorter list throws
        // IndexOutOfBoundsException, and another type throws ClassCastException.
        BookInfo2 leftBook = (BookInfo2) list.get(0);
        BookInfo2 rightBook = (BookInfo2) list.get(1);

        // idList is reset so it holds only this row's two book ids, each mapped to whether its
        // source equals 3. Two equal ids collapse into one entry.
        idList.clear();
        idList.put(leftBook.bookId, 3 == leftBook.source);
        idList.put(rightBook.bookId, 3 == rightBook.source);

        //左侧图书
        mLeftBookName.setText(leftBook.bookName);
        // A non-empty readerOrScore goes into the readers view and clears the unit view. Otherwise
        // the unit shows classifyOrTag with commas turned into " | " ("A,B" becomes "A | B"), or
        // introOrRec when there is no tag.
        if (!TextUtils.isEmpty(leftBook.readerOrScore)) {
            mLeftReaders.setText(leftBook.readerOrScore);
            mLeftUnit.setText("");
        } else {
            mLeftReaders.setText("");
            if (!TextUtils.isEmpty(leftBook.classifyOrTag)) {
                String label = leftBook.classifyOrTag;
                if (label.contains(",")) {
                    label = label.replace(",", " | ");
                }
                mLeftUnit.setText(label);
            } else {
                mLeftUnit.setText(leftBook.introOrRec);
            }
        }
        setTagViewRes(mLeftTagTop, leftBook.iconUrl, leftBook.iconId);

        // One map carrying pageLevel under "plv" is built per bind and captured by both click
        // lambdas, so both report the level as it was at bind time.
        HashMap<String, String> map = new HashMap<>();
        map.put("plv", String.valueOf(pageLevel));
        ImageLoadUtil.loadCenterCropRounded(mRoundCornerCoverLeft, leftBook.bookPic, 2);
        // The trace URL is built when the click happens, not at bind time, from the render
        // object's book trace and the book id turned into a string.
        mLeftContainer.setOnClickListener(v -> listener.onClickListener(leftBook, BiLogEngine.getInstance().buildUrl(obj.getBookTrace(), "33-8-1", leftBook.bookId + "", map)));

        //右侧图书
        mRightBookName.setText(rightBook.bookName);
        mRightUnit.setText(rightBook.readerOrScore);
        // The right side follows the same fallback chain as the left: reader figure first, then
        // the joined tag, then introOrRec.
        if (!TextUtils.isEmpty(rightBook.readerOrScore)) {
            mRightReaders.setText(rightBook.readerOrScore);
            mRightUnit.setText("");
        } else {
            mRightReaders.setText("");
            if (!TextUtils.isEmpty(rightBook.classifyOrTag)) {
                String label = rightBook.classifyOrTag;
                if (label.contains(",")) {
                    label = label.replace(",", " | ");
                }
                mRightUnit.setText(label);
            } else {
                mRightUnit.setText(rightBook.introOrRec);
            }
        }
        setTagViewRes(mRightTagTop, rightBook.iconUrl, rightBook.iconId);
        ImageLoadUtil.loadCenterCropRounded(mRoundCornerCoverRight, rightBook.bookPic, 2);
        mRightContainer.setOnClickListener(v -> listener.onClickListener(rightBook, BiLogEngine.getInstance().buildUrl(obj.getBookTrace(), "33-8-1", rightBook.bookId + "", map)));
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // The bitmaps are cleared inside a try so that a failure is only logged and does not break
        // recycling. The rank text views keep their text until the next bind.
        try {
            mRoundCornerCoverLeft.setImageBitmap(null);
            mLeftTagTop.setImageBitmap(null);
            mLeftRankImg.setImageBitmap(null);

            mRoundCornerCoverRight.setImageBitmap(null);
            mRightTagTop.setImageBitmap(null);
            mRightRankImg.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
