/*
 * Binds the BookShelfItem from a BookShelfRenderObject into a list-style shelf row: the cover, the
 * name, a corner tag, an optional bottom label, a description line, a type or progress line, a
 * score and a selection check icon. renderView sets the shelfItem field, which onViewHolderClick,
 * reportRecommendBook and viewExpose all read afterwards. renderView also stores a read-state tag
 * on rootView that viewExpose puts into its tracking data. The description line depends on whether
 * the book id is listed in the recommended-book set from AppPrefs. Click and exposure reports go
 * to ExposeCache channel "1002" unless BookShelfUtils.shouldSkipReport says to skip them.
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
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.main.bookshelf.BookShelfUtils;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.view.YYConstraintLayout;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Set;

import imageloader.ImageLoadUtil;

public class BookViewHolderListStyle extends BaseViewHolder {
    private ImageView mBookCover, mBookState, mBookDesPoint1;
    private TextView mBookName, mBookDes, mBookType,mBookScore;
    private AppCompatTextView mBookTag, mBottomLabelTv;
    /**
     * Item from the latest renderView call; the click, report and expose methods read it later.
     */
    BookShelfItem shelfItem;

    public BookViewHolderListStyle(LayoutInflater inflater, ViewGroup parent, final Activity activity) {
        // attachToRoot is false, so the parent only supplies layout params and the view is not
        // added to it here.
        super(inflater.inflate(R.layout.fragment_book_shelf_item_book_ll, parent, false),activity);
    }

    @Override
    public ImageView getBookCover() {
        return mBookCover;
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView,activity);
        mBookCover = rootView.findViewById(R.id.iv_cover);
        mBookTag = rootView.findViewById(R.id.book_state);
        mBookState = rootView.findViewById(R.id.book_check);
        mBookName = rootView.findViewById(R.id.book_name);
        mBookDes = rootView.findViewById(R.id.item_book_state);
        mBookType = rootView.findViewById(R.id.item_book_type);
        mBookDesPoint1 = rootView.findViewById(R.id.book_des_point1);
        mBookScore = rootView.findViewById(R.id.item_book_score);
        mBottomLabelTv = rootView.findViewById(R.id.bottom_label_tv);
    }

    /**
     * Reports a click to channel "1002" unless skipped, then returns the root layout's trackClick
     * result. It returns an empty string when there is no root view.
     */
    public String onViewHolderClick() {
        if (rootView != null) {
            if (!BookShelfUtils.shouldSkipReport(shelfItem.getBookId())){
                ExposeCache.instance.getOrCreateChannel("1002").reportClick(String.valueOf(shelfItem.getBookId()));
            }
            return ((YYConstraintLayout) rootView).trackClick();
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

        // The bottom label is hidden first so a recycled row does not keep the previous item's
        // label; only the recommend branch can show it again.
        mBottomLabelTv.setVisibility(View.GONE);
        // Tag precedence: an id above 60000000 first, then isRead 0 as recommend, then isUpdate,
        // otherwise hidden. In this row the selection block below can still hide the tag.
        if (shelfItem.getBookId() > 60000000) {
            mBookTag.setBackgroundResource(R.drawable.shape_book_tag_local);
            mBookTag.setText("本地");
            mBookTag.setVisibility(View.VISIBLE);
        } else if (shelfItem.isRead() == 0) {
            mBookTag.setBackgroundResource(R.drawable.shape_book_tag_recommend);
            mBookTag.setText("推荐");
            mBookTag.setVisibility(View.VISIBLE);

            // Colour 0 hides the label and 1 to 3 pick a background. Any other non-zero value
            // shows the label with its previous background.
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
                    // Text of up to 4 characters gets 7dp start padding and longer text gets 3dp.
                    // When the text is empty, the label keeps its previous text and padding.
                    if (bottomText.length() <= 4) {
                        mBottomLabelTv.setPadding(ReaderUtils.dpToPx(EvveZaApplication.getContext(), 7.0F), 0, 0, 0);
                    } else {
                        mBottomLabelTv.setPadding(ReaderUtils.dpToPx(EvveZaApplication.getContext(), 3.0F), 0, 0, 0);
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

        // This runs after the tag block so that select mode wins: while selecting, the tag is
        // hidden whatever branch set it.
        if (isSelectMode) {
            mBookState.setVisibility(View.VISIBLE);
            if (isChecked) {
                mBookState.setImageResource(R.drawable.vector_book_shelf_sel);
            } else {
                mBookState.setImageResource(R.drawable.vector_book_shelf_nor);
            }
            mBookTag.setVisibility(View.GONE);
        } else {
            mBookState.setVisibility(View.GONE);
        }
        mBookName.setText(shelfItem.getBookName());

        // The recommended-book set is read again on every render and may be null, which the check
        // below allows for.
        Set<String> recommendSet = AppPrefs.getRecommendBooks();
        // Ids above 60000000 show no description line.
        if (shelfItem.getBookId() > 60000000) {
            mBookDes.setVisibility(View.GONE);
        } else {
            if (shelfItem.getFullFlag() == 0) {
                // An unread, not-finished book whose id string is in the recommended set shows
                // plain "连载". Any other not-finished book shows update_to plus the latest chapter
                // name, or the serial string when that name is empty.
                if(shelfItem.isRead() == 0 && recommendSet != null && recommendSet.contains(shelfItem.getBookId() + "")) {
                    mBookDes.setText("连载");
                } else {
                    mBookDes.setText(TextUtils.isEmpty(shelfItem.getLatestChapterName()) ?
                            mBookDes.getContext().getString(R.string.serial) :
                            mBookDes.getContext().getString(R.string.update_to).concat(shelfItem.getLatestChapterName()));
                }
                mBookDes.setVisibility(View.VISIBLE);
            } else {
                // A fullFlag other than 0 shows the closed string.
                mBookDes.setText(mBookDes.getContext().getString(R.string.closed));
                mBookDes.setVisibility(View.VISIBLE);
            }
        }

        // This local copy may be forced to 0 below and is saved as the view tag that viewExpose
        // sends.
        int isRead = shelfItem.isRead();
        if (shelfItem.isRead() == 0) {
            // For an unread book, the type line shows the classify tag, or "未读" when the tag is
            // empty.
            if (TextUtils.isEmpty(shelfItem.getClassifyTag())) {
                mBookType.setText("未读");
            } else {
                mBookType.setText(shelfItem.getClassifyTag());
            }

            // The score appears, with its separator dot, only when both readers and unit are
            // non-empty. They are joined with no space, so "8.5" and "x" show as "8.5x".
            if (!TextUtils.isEmpty(shelfItem.getScoreReaders()) && !TextUtils.isEmpty(shelfItem.getUnit())) {
                mBookDesPoint1.setVisibility(View.VISIBLE);
                mBookScore.setVisibility(View.VISIBLE);
                mBookScore.setText(shelfItem.getScoreReaders() + shelfItem.getUnit());
            } else {
                mBookDesPoint1.setVisibility(View.GONE);
                mBookScore.setVisibility(View.GONE);
            }
        } else {
            // For example, chapterIndex 1000005 with bookId 1000000 gives readIndex 5, shown as
            // "已读5章/" plus the chapter count.
            int readIndex = shelfItem.getChapterIndex() - shelfItem.getBookId();

            // The book counts as started when readIndex is over 1, or offsetType is 2, or
            // offsetType is 1 at readIndex 1 with a positive display offset. Otherwise the row
            // shows "未读" and reports isRead as 0. The score is hidden in both cases.
            if ((shelfItem.getOffsetType() == 1 && readIndex == 1 && shelfItem.getDisplayOffset() > 0) || readIndex > 1
                    || shelfItem.getOffsetType() == 2) {
                mBookDesPoint1.setVisibility(View.GONE);
                mBookScore.setVisibility(View.GONE);

                int chapterCount = shelfItem.getChapterCount();
                mBookType.setText("已读" + readIndex + "章/" + chapterCount + "章");
            } else {
                mBookDesPoint1.setVisibility(View.GONE);
                mBookScore.setVisibility(View.GONE);
                mBookType.setText("未读");
                isRead = 0;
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
     * The key is the source stat code followed by the book id, as in "s42" for code "s" and id 42.
     * Every call marks the key in exposingBooks, but tracking data is sent only when
     * exposeBooksHistory lacks the key. This method never writes to the history map. sectionId and
     * id are sent only when they are non-zero.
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
            ((YYConstraintLayout)rootView).setTrackDataAndShow(onkeyStr,shelfItem.getBookId(),"20",data);
        }
    }
}
