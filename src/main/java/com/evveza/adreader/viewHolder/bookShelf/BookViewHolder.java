/*
 * Binds the BookShelfItem carried by a BookShelfRenderObject into one shelf cell: the cover, the
 * name, a corner tag, an optional bottom label, a progress line and a selection check icon.
 * renderView must run first, because onViewHolderClick, reportRecommendBook and viewExpose all
 * read the shelfItem field it sets. viewExpose also reads the read-state tag that renderView
 * stores on rootView. Clicks and long clicks go to the listener passed to renderView. Click and
 * exposure reports go to ExposeCache channel "1002" unless BookShelfUtils.shouldSkipReport says to
 * skip them.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.main.bookshelf.BookShelfUtils;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;

import imageloader.ImageLoadUtil;

public class BookViewHolder extends BaseViewHolder {
    private ImageView mBookCover, mBookState;
    private TextView mBookName, mBookDes;
    private AppCompatTextView mBookTag, mBottomLabelTv;
    /**
     * Item from the latest renderView call; the click, report and expose methods read it later.
     */
    BookShelfItem shelfItem;

    public BookViewHolder(LayoutInflater inflater, ViewGroup parent, final Activity activity) {
        // attachToRoot is false, so the parent only supplies layout params and the view is not
        // added to it here.
        super(inflater.inflate(R.layout.fragment_book_shelf_item_book, parent, false),activity);
    }

    @Override
    public ImageView getBookCover() {
        return mBookCover;
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView,activity);
        mBookCover = rootView.findViewById(R.id.iv_cover);
        mBookState = rootView.findViewById(R.id.check);
        mBookTag = rootView.findViewById(R.id.update);
        mBookName = rootView.findViewById(R.id.book_name);
        mBottomLabelTv = rootView.findViewById(R.id.bottom_label_tv);
        mBookDes = rootView.findViewById(R.id.book_des);
    }

    /**
     * Reports a click for the bound book to channel "1002" unless skipped, then returns whatever
     * the root layout's trackClick gives. It returns an empty string when there is no root view.
     */
    public String onViewHolderClick() {
        if (rootView != null) {
            if (!BookShelfUtils.shouldSkipReport(shelfItem.getBookId())){
                ExposeCache.instance.getOrCreateChannel("1002").reportClick(String.valueOf(shelfItem.getBookId()));
            }
            return ((YYRelativeLayout)rootView).trackClick();
        }
        return "";
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object object, boolean isSelectMode, boolean isChecked, ViewHolderListener listener) {
        // The base class only gets the two-argument render; the selection flags are handled in
        // this method.
        super.renderView(object, listener);

        BookShelfRenderObject baseShelfRenderObject = (BookShelfRenderObject) object;
        shelfItem = baseShelfRenderObject.bookShelfItem;
        if (shelfItem == null)
            return;

        if (isSelectMode) {
            mBookState.setVisibility(View.VISIBLE);
            if (isChecked) {
                mBookState.setImageResource(R.drawable.vector_book_shelf_sel);
            } else {
                mBookState.setImageResource(R.drawable.vector_book_shelf_nor_black);
            }
        } else {
            mBookState.setVisibility(View.GONE);
        }

        // The bottom label is hidden first so a recycled view does not keep the previous item's
        // label; only the recommend branch can show it again.
        mBottomLabelTv.setVisibility(View.GONE);
        // Tag precedence: an id above 60000000 first, then isRead 0 as recommend, then isUpdate,
        // otherwise hidden. For example, id 60000001 with isRead 0 gets the "本地" tag and no bottom
        // label.
        if (shelfItem.getBookId() > 60000000) {
            mBookTag.setBackgroundResource(R.drawable.shape_book_tag_local);
            mBookTag.setText("本地");
            mBookTag.setVisibility(View.VISIBLE);
        } else if (shelfItem.isRead() == 0) {
            mBookTag.setBackgroundResource(R.drawable.shape_book_tag_recommend);
            mBookTag.setText("推荐");
            mBookTag.setVisibility(View.VISIBLE);

            // Colour 0 hides the label and 1 to 3 pick a background. Any other non-zero value
            // shows the label with whatever background it already had.
            if (shelfItem.getBottomColour() == 0) {
                mBottomLabelTv.setVisibility(View.GONE);
            } else {
                mBottomLabelTv.setVisibility(View.VISIBLE);

                if (shelfItem.getBottomColour() == 1) {
                    mBottomLabelTv.setBackgroundResource(R.drawable.book_tag_purple);
                } else if (shelfItem.getBottomColour() == 2) {
                    mBottomLabelTv.setBackgroundResource(R.drawable.book_tag_blue);
                } else if (shelfItem.getBottomColour() == 3) {
                    mBottomLabelTv.setBackgroundResource(R.drawable.book_tag_red);
                }

                String bottomText = shelfItem.getBottomText();
                if (!TextUtils.isEmpty(bottomText)) {
                    // Text of up to 4 characters gets 10dp start padding and longer text gets 2dp.
                    // When the text is empty, the label stays visible with its previous text and
                    // padding.
                    if (bottomText.length() <= 4) {
                        mBottomLabelTv.setPadding(ReaderUtils.dpToPx(EvveZaApplication.getContext(), 10.0F), 0, 0, 0);
                    } else {
                        mBottomLabelTv.setPadding(ReaderUtils.dpToPx(EvveZaApplication.getContext(), 2.0F), 0, 0, 0);
                    }
                    mBottomLabelTv.setText(shelfItem.getBottomText());
                }
            }
        } else if (shelfItem.isUpdate()) {
            mBookTag.setBackgroundResource(R.drawable.shape_book_tag_update);
            mBookTag.setText("更新");
            mBookTag.setVisibility(View.VISIBLE);
        } else if (shelfItem.getFullFlag() == 1) {
            mBookTag.setVisibility(View.GONE);
        } else {
            mBookTag.setVisibility(View.GONE);
        }
        mBookName.setText(shelfItem.getBookName());

        // This local copy may be forced to 0 below and is saved as the view tag that viewExpose
        // sends.
        int isRead = shelfItem.isRead();
        // Progress is shown for ids above 60000000 or for any item whose isRead is not 0.
        if (shelfItem.getBookId() > 60000000 || shelfItem.isRead() != 0) {
            // For example, chapterIndex 1000005 with bookId 1000000 gives 5, shown as "5章/" plus
            // the chapter count.
            int readIndex = shelfItem.getChapterIndex() - shelfItem.getBookId();
            // The book counts as started when readIndex is over 1, or offsetType is 2, or
            // offsetType is 1 at readIndex 1 with a positive display offset. Otherwise the cell
            // shows "未读" and reports isRead as 0.
            if ((shelfItem.getOffsetType() == 1 && readIndex == 1 && shelfItem.getDisplayOffset() > 0) || readIndex > 1
                    || shelfItem.getOffsetType() == 2) {
                int chapterCount = shelfItem.getChapterCount();
                mBookDes.setText(readIndex + "章/" + chapterCount + "章");
            } else {
                mBookDes.setText("未读");
                isRead = 0;
            }
        } else {
            mBookName.setVisibility(View.VISIBLE);
            // fullFlag 0 shows "连载"; any other value shows "完结".
            if (shelfItem.getFullFlag() == 0) {
                mBookDes.setText("连载");
            } else {
                mBookDes.setText("完结");
            }
        }

        //图书封面
        ImageLoadUtil.loadCenterCropRounded(mBookCover, shelfItem.getBookCover(), 2);
        // These lambdas read the shelfItem field when they fire, so they pass the item bound most
        // recently.
        rootView.setOnClickListener(view -> listener.onClickListener(shelfItem, ""));
        // Stored as a string so viewExpose can put it straight into its tracking data.
        rootView.setTag(R.id.bi_shelf_book_read,String.valueOf(isRead));
        rootView.setOnLongClickListener(view -> {
            listener.onLongClick(shelfItem, "");
            return true;
        });
    }

    /**
     * Sends an exposure for the bound book to channel "1002" unless skipped; renderView must have
     * bound an item first.
     */
    public void reportRecommendBook() {
        if (!BookShelfUtils.shouldSkipReport(shelfItem.getBookId())){
            ExposeCache.instance.getOrCreateChannel("1002").reportExpose(String.valueOf(shelfItem.getBookId()));
        }
    }

    /**
     * The key is the source stat code followed by the book id; for example, code "s" with id 42
     * gives "s42". Every call marks the key in exposingBooks, but tracking data is sent only when
     * exposeBooksHistory lacks the key. This method never adds to the history map. sectionId and
     * id are included only when they are non-zero.
     */
    public void viewExpose(HashMap exposeBooksHistory, HashMap exposingBooks) {
        String onkeyStr = BookShelfManager2.getInstance().getSourceStatCode(shelfItem.getSource());
        String source = onkeyStr + shelfItem.getBookId();
        exposingBooks.put(source,source);
        if (!exposeBooksHistory.containsKey(source)){
            HashMap data = new HashMap();
            if (shelfItem.getSectionId()!=0){
                data.put("sectionId",""+shelfItem.getSectionId());
            }
            if (shelfItem.getId()!=0){
                data.put("id",""+shelfItem.getId());
            }
            data.put("isRead",rootView.getTag(R.id.bi_shelf_book_read).toString());
            ((YYRelativeLayout)rootView).setTrackDataAndShow(onkeyStr,shelfItem.getBookId(),"20",data);
        }
    }
}
