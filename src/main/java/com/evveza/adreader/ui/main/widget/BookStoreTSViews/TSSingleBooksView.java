/*
 * Shows one recommended book as a card with its cover, name, intro and either classify tags or a
 * reader count and category, plus shelf and read buttons. The layout is inflated and the clicks
 * are wired only by the AttributeSet constructor. Call setStyle before bind, because bind reads
 * displayStyle to pick which buttons are visible, and it asks BookShelfManager2 whether the book
 * is already shelved. Each click first passes ClickUtil.isFastDoubleClick and a non-null listener,
 * then goes to the BookStoreTSViewGroup listener with the book and the value 2.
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

import imageloader.ImageLoadUtil;

public class TSSingleBooksView extends FrameLayout {
    private final String TAG = "TSSingleBooksView";

    private TextView shelfBtn;
    private TextView readBtn;
    private ImageView bookImg;
    private TextView nameTv;
    private TextView detailTv;
    private TextView scoreTv;
    private TextView classifyTv;

    /**
     * Labels for the comma-separated classify tags.
     */
    private TextView[] classifyMarks = new TextView[4];
    private RelativeLayout bookLayout;
    private TextView readDirectTv;
    /**
     * Defaults to 0, which matches neither branch in bind, so the button visibility stays as the
     * layout or an earlier bind left it.
     */
    private int displayStyle; //1: shelf and read buttons 2: read-directly button

    private BookShelfRecommend._$5Bean.ListBeanXXX book;
    private BookStoreTSViewGroup.BookStoreTSViewGroupListener listener;

    /**
     * Does not inflate the layout or find any child view, so every view field stays null when this
     * constructor is used.
     */
    public TSSingleBooksView(@NonNull Context context) {
        super(context);
    }

    public TSSingleBooksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.layout_ts_bs_single, this);
        shelfBtn = findViewById(R.id.tv_shelf);
        readBtn = findViewById(R.id.tv_read);
        bookImg = findViewById(R.id.iv_cover_img);
        nameTv = findViewById(R.id.tv_name);
        detailTv = findViewById(R.id.tv_detail);
        scoreTv = findViewById(R.id.tv_score);
        classifyTv = findViewById(R.id.tv_classify);
        classifyMarks[0] = findViewById(R.id.tv_mark0);
        classifyMarks[1] = findViewById(R.id.tv_mark1);
        classifyMarks[2] = findViewById(R.id.tv_mark2);
        classifyMarks[3] = findViewById(R.id.tv_mark3);
        bookLayout = findViewById(R.id.rl_book);
        readDirectTv = findViewById(R.id.tv_read_book);


        // Runs after every findViewById so that each listener is attached to a view that exists.
        setupClickListeners();
    }

    /**
     * Returns this so it can be chained with setListener; the card keeps the bound book for the
     * click handlers and bindClassifyTags.
     */
    public TSSingleBooksView bind(BookShelfRecommend._$5Bean.ListBeanXXX book) {
        this.book = book;
        ImageLoadUtil.loadImageWithDefaultCover(getContext(), book.getBookCover(), bookImg);
        boolean inShelf = BookShelfManager2.getInstance().containsBook(book.getBookId());
        if (displayStyle == 2) {
            shelfBtn.setVisibility(GONE);
            readBtn.setVisibility(GONE);
            readDirectTv.setVisibility(VISIBLE);
        } else if (displayStyle == 1) {
            shelfBtn.setVisibility(VISIBLE);
            readBtn.setVisibility(VISIBLE);
            readDirectTv.setVisibility(GONE);
        }
        // Shelf membership is read once per bind, and the shelf button's text and enabled state
        // are set even in style 2, where the button is hidden.
        if (inShelf) {
            shelfBtn.setEnabled(false);
            shelfBtn.setText("在书架");
        } else {
            shelfBtn.setEnabled(true);
            shelfBtn.setText("加书架");
        }
        nameTv.setText(book.getBookName());
        // An empty intro leaves detailTv with whatever text it already had.
        if (!TextUtils.isEmpty(book.getBookIntro())) {
            detailTv.setText(book.getBookIntro().trim());
        }
        // The tag string must be longer than two characters: "ab" goes to the reader-count path,
        // while "a,b" shows two tag labels.
        boolean showTags = !TextUtils.isEmpty(book.getClassifyTag()) && book.getClassifyTag().length() > 2;
        if (showTags) {
            bindClassifyTags();
        }else {
            bindScoreAndCategory();
        }
        return this;
    }

    /**
     * Shows at most four tags and drops the rest: "a,b,c,d,e" fills all four labels and drops "e".
     * Labels past the tag count are not hidden here.
     */
    private void bindClassifyTags() {
        scoreTv.setVisibility(GONE);
        classifyTv.setVisibility(GONE);
        String[] tags = book.getClassifyTag().split(",");
        for (int i = 0, len = tags.length; i < len && i < classifyMarks.length; i++) {
            classifyMarks[i].setVisibility(VISIBLE);
            classifyMarks[i].setText(tags[i]);
        }
    }

    private void setupClickListeners() {
        readBtn.setOnClickListener(v -> onReadClick(v));
        shelfBtn.setOnClickListener(v -> onAddShelfClick(v));
        bookLayout.setOnClickListener(v -> onBookClick(v));
        readDirectTv.setOnClickListener(v -> onReadBookClick(v));
    }

    /**
     * Fallback when there are no usable tags: the reader count followed by the reading suffix, and
     * the second-level category only when it is non-empty. The tag labels are not hidden here.
     */
    private void bindScoreAndCategory() {
        scoreTv.setText(book.getScoreReaders() + "人在读");
        scoreTv.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(book.getClassifySecondName())) {
            classifyTv.setText(book.getClassifySecondName());
            classifyTv.setVisibility(VISIBLE);
        } else {
            classifyTv.setVisibility(GONE);
        }
    }

    public TSSingleBooksView setListener(BookStoreTSViewGroup.BookStoreTSViewGroupListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }


    /**
     * Same callback as onReadBookClick; both ask the listener to open the book.
     */
    private void onReadClick(View v) {
        if (!ClickUtil.isFastDoubleClick() && listener != null) {
            listener.onBookMore(book, 2);
        }
    }

    /**
     * The button switches to the disabled in-shelf state right after notifying the listener,
     * without waiting for any result from it.
     */
    private void onAddShelfClick(View v) {
        if (!ClickUtil.isFastDoubleClick() && listener != null) {
            listener.onBookShow(book, 2);
            shelfBtn.setEnabled(false);
            shelfBtn.setText("在书架");
        }
    }

    private void onReadBookClick(View v) {
        if (!ClickUtil.isFastDoubleClick() && listener != null) {
            listener.onBookMore(book, 2);
        }
    }

    private void onBookClick(View v) {
        if (!ClickUtil.isFastDoubleClick() && listener != null) {
            listener.onBookClick(book, 2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Takes effect only on the next bind call; 1 shows the shelf and read buttons, 2 shows the
     * single read-directly button.
     */
    public void setStyle(int style) {
        this.displayStyle = style;
    }
}
