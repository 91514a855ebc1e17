/*
 * Shows three recommended books side by side, each with a cover, name, intro, up to two tags or a
 * category name, and one action button. bindBooks fills the three slots from the first three list
 * entries. It stores the book and an action state as view tags on each button, and the book on
 * each row. The single onClick handler reads those tags back: a button either reads or adds to the
 * shelf depending on its state, and a row click opens the book. Every callback passes the value 3
 * to the listener after the fast-double-click and null-listener checks.
 */
package com.evveza.adreader.ui.main.widget.BookStoreTSViews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.main.widget.BookStoreTSViewGroup;
import com.evveza.common.ClickUtil;

import java.util.List;

import imageloader.ImageLoadUtil;

public class TSThreeBooksView extends FrameLayout implements View.OnClickListener {
    /**
     * State values stored under the bs_ts_state tag and compared in onClick: addShelfState is 0,
     * readState is 1 and readDirectState is 2.
     */
    final int readState = 1;
    final int readDirectState = 2;
    final int addShelfState = 0;

    private ImageView[] coverImages = new ImageView[3];
    private TextView[] nameTexts = new TextView[3];
    private TextView[] introTexts = new TextView[3];
    private TextView[] classifyTexts = new TextView[3];
    private TextView[] markTexts = new TextView[3];
    private TextView[] markSecondTexts = new TextView[3];
    private TextView[] actionButtons = new TextView[3];
    private RelativeLayout[] bookLayouts = new RelativeLayout[3];
    private BookStoreTSViewGroup.BookStoreTSViewGroupListener listener;
    /**
     * With 2 every button reads directly and with 1 every button adds to the shelf. Any other
     * value, including the default 0, picks per book from shelf membership.
     */
    private int displayStyle;

    /**
     * Does not inflate or find child views, so the arrays stay filled with nulls.
     */
    public TSThreeBooksView(@NonNull Context context) {
        super(context);
    }

    public TSThreeBooksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.layout_ts_bs_three, this);
        coverImages[0] = findViewById(R.id.iv_cover0_img);
        coverImages[1] = findViewById(R.id.iv_cover1_img);
        coverImages[2] = findViewById(R.id.iv_cover2_img);
        nameTexts[0] = findViewById(R.id.tv_name0);
        nameTexts[1] = findViewById(R.id.tv_name1);
        nameTexts[2] = findViewById(R.id.tv_name2);
        introTexts[0] = findViewById(R.id.tv_detail0);
        introTexts[1] = findViewById(R.id.tv_detail1);
        introTexts[2] = findViewById(R.id.tv_detail2);
        classifyTexts[0] = findViewById(R.id.tv_classify0);
        classifyTexts[1] = findViewById(R.id.tv_classify1);
        classifyTexts[2] = findViewById(R.id.tv_classify2);
        markTexts[0] = findViewById(R.id.tv_mark0_0);
        markTexts[1] = findViewById(R.id.tv_mark1_0);
        markTexts[2] = findViewById(R.id.tv_mark2_0);
        markSecondTexts[0] = findViewById(R.id.tv_mark0_1);
        markSecondTexts[1] = findViewById(R.id.tv_mark1_1);
        markSecondTexts[2] = findViewById(R.id.tv_mark2_1);
        actionButtons[0] = findViewById(R.id.tv_btn0);
        actionButtons[0].setOnClickListener(this);
        actionButtons[1] = findViewById(R.id.tv_btn1);
        actionButtons[1].setOnClickListener(this);
        actionButtons[2] = findViewById(R.id.tv_btn2);
        actionButtons[2].setOnClickListener(this);
        bookLayouts[0] = findViewById(R.id.rl_book0);
        bookLayouts[0].setOnClickListener(this);
        bookLayouts[1] = findViewById(R.id.rl_book1);
        bookLayouts[1].setOnClickListener(this);
        bookLayouts[2] = findViewById(R.id.rl_book2);
        bookLayouts[2].setOnClickListener(this);

    }

    /**
     * Reads list.get(0) to list.get(2), so a list shorter than three throws
     * IndexOutOfBoundsException and entries past the third are ignored. Call setStyle first.
     */
    public TSThreeBooksView bindBooks(List<BookShelfRecommend._$5Bean.ListBeanXXX> list) {
        for (int i = 0; i < 3; i++) {
            BookShelfRecommend._$5Bean.ListBeanXXX book = list.get(i);
            ImageLoadUtil.loadImageWithDefaultCover(getContext(), book.getBookCover(), coverImages[i]);
            nameTexts[i].setText(book.getBookName());
            introTexts[i].setText(book.getBookIntro());
            String classifyTags = book.getClassifyTag();
            // Without tags the second-level category name is shown in place of both mark labels.
            if (TextUtils.isEmpty(classifyTags) || classifyTags.length() < 1) {
                markTexts[i].setVisibility(GONE);
                markSecondTexts[i].setVisibility(GONE);
                classifyTexts[i].setVisibility(VISIBLE);
                classifyTexts[i].setText(book.getClassifySecondName());
            } else {
                classifyTexts[i].setVisibility(GONE);
                markTexts[i].setVisibility(VISIBLE);
                // Only the first two tags are shown: "a,b,c" displays "a" and "b". With a single
                // tag the second label keeps the visibility it had before.
                String[] tags = classifyTags.split(",");
                if (tags.length == 1) {
                    markTexts[i].setText(tags[0]);
                } else {
                    markTexts[i].setText(tags[0]);
                    markSecondTexts[i].setVisibility(VISIBLE);
                    markSecondTexts[i].setText(tags[1]);
                }
            }
            if (displayStyle == 2) {
                actionButtons[i].setText("去阅读");
                actionButtons[i].setTag(R.id.bs_ts_state, readDirectState);
            } else if (displayStyle == 1) {
                actionButtons[i].setText("加书架");
                actionButtons[i].setTag(R.id.bs_ts_state, addShelfState);
            } else {
                if (BookShelfManager2.getInstance().containsBook(book.getBookId())) {
                    actionButtons[i].setText("去阅读");
                    actionButtons[i].setTag(R.id.bs_ts_state, readState);
                } else {
                    actionButtons[i].setText("加书架");
                    actionButtons[i].setTag(R.id.bs_ts_state, addShelfState);
                }
            }
            // Both the button and the row carry the book so that onClick can recover it from
            // whichever view was tapped.
            actionButtons[i].setTag(R.id.bs_ts_book, book);
            bookLayouts[i].setTag(R.id.bs_ts_book, book);
        }
        return this;
    }


    public TSThreeBooksView setListener(BookStoreTSViewGroup.BookStoreTSViewGroupListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();


    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (listener == null) {
            return;
        }
        Object bookTag = v.getTag(R.id.bs_ts_book);
        if (bookTag == null) {
            return;
        }
        BookShelfRecommend._$5Bean.ListBeanXXX book = (BookShelfRecommend._$5Bean.ListBeanXXX) bookTag;
        // The action buttons are TextViews and the rows are RelativeLayouts, so this type check
        // tells a button tap from a row tap.
        if (v instanceof TextView) {
            Object tag = v.getTag(R.id.bs_ts_state);
            if (tag == null) {
                return;
            }
            // The tag holds a boxed int set by bindBooks or by this handler, so its string form
            // parses back to 0, 1 or 2.
            int state = Integer.parseInt(tag.toString());
            if (state == readState) {
                listener.onBookMore(book, 3);
            } else if (state == readDirectState) {
                // The flag is set on the shared bean before notifying the listener and stays set
                // on that object afterwards.
                book.isReadDirect = true;
                listener.onBookMore(book, 3);
            } else {
                // After asking the listener to add the book, the button switches to the read
                // state, so a second tap calls onBookMore instead.
                listener.onBookShow(book, 3);
                ((TextView) v).setText("去阅读");
                v.setTag(R.id.bs_ts_state, readState);
            }
        } else {
            listener.onBookClick(book, 3);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Takes effect only on the next bindBooks call.
     */
    public void setStyle(int style) {
        this.displayStyle = style;
    }
}
