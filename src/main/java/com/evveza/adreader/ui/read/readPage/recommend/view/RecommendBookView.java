/*
 * Shows one recommended book inside the reading page, with cover, intro, name, tag labels and two
 * buttons, one asking for another book and one adding it to the shelf. The constructor that takes
 * an AttributeSet inflates the layout and caches every child view; bindBook fills in the content
 * and sets the add button's text from the shelf, and applyTheme colours everything for a reader
 * theme. The add button's text doubles as its state: onAddClick, markAdded and applyTheme all
 * compare it with the added label, so bindBook or markAdded should run before applyTheme for the
 * button to get the added colour. Clicks are passed on to a BookRecommendListener.
 */
package com.evveza.adreader.ui.read.readPage.recommend.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.book.model.BookInfo2;

import com.evveza.adreader.R;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.util.DensityUtil;

import imageloader.ImageLoadUtil;

/**
 * 阅读页推荐书籍的View
 */
public class RecommendBookView extends FrameLayout {
    BookRecommendListener bookRecommendListener;

    ConstraintLayout container;
    ImageView coverImage;

    ImageView coverMask;

    TextView introView;
    TextView nameView;
    Group labelGroup;
    TextView label1View;
    TextView label2View;

    Group classifyGroup;
    TextView classify1View;
    TextView classify2View;
    View classifyLine;

    TextView changeView;
    TextView addView;
    View topLine;

    /**
     * Inflates nothing and looks up no children, so the view fields are filled only by the
     * AttributeSet constructor.
     */
    public RecommendBookView(Context context) {
        super(context);
    }

    /**
     * 换一本
     */
    private void onChangeClick(View v) {
        // With no listener set the tap is ignored.
        if (bookRecommendListener != null)
            bookRecommendListener.onChangeBook();
    }

    /**
     * 加入书架
     */
    private void onAddClick(View v) {
        // Once the button shows the added label, further taps are ignored, so the listener is
        // asked at most once per shown book.
        if ("已加入书架".equals(addView.getText())) {
            return;
        }
        if (bookRecommendListener != null)
            bookRecommendListener.onAddToShelf();
    }

    /**
     * Switching the label also blocks later add taps and makes the next applyTheme use
     * addedTextColor; the colour set here is introColor from the last applyTheme, which is 0 until
     * applyTheme has run.
     */
    public void markAdded() {
        if (addView == null) {
            return;
        }
        addView.setText("已加入书架");
        addView.setTextColor(introColor);
    }

    /**
     * Colours of the last theme applied; each stays 0 until a matching applyTheme call sets it.
     */
    int themeType;
    int position;
    boolean nightMode;
    int backgroundColor = 0;
    int titleColor = 0;
    int introColor = 0;
    int labelTextColor = 0;
    int labelBackgroundColor = 0;
    int classifyTextColor = 0;
    int buttonTextColor = 0;
    int strokeColor = 0;
    int lineColor = 0;

    int addedTextColor = 0;

    /**
     * Picks one palette by themeType: 2 and 7 share one, 4 and 8 share one, and 1, 3, 5 and 6 each
     * have their own; any other value keeps the previous call's colours, which are all 0 on the
     * first call.
     */
    public void applyTheme(int themeType, int position, boolean nightMode) {
        this.themeType = themeType;
        this.position = position;
        this.nightMode = nightMode;

        // Any exception, such as a background that is not a GradientDrawable, stops the remaining
        // steps and is only printed, leaving the view partly themed.
        try {
            // Hidden first so that moving away from theme 6 removes the cover mask it turned on.
            coverMask.setVisibility(GONE);

            if (themeType == 2 || themeType == 7) {
                backgroundColor = 0xffecdebe;
                labelBackgroundColor = 0xffd5c6a8;
                strokeColor = 0xffc9b999;
                titleColor = 0xff462e0c;
                labelTextColor = 0xff462e0c;
                buttonTextColor = 0xff462e0c;
                introColor = 0xff716145;
                classifyTextColor = 0xff716145;
                lineColor = 0xffe1d2b2;

                addedTextColor = 0xff9a855f;
            } else if (themeType == 3) {
                backgroundColor = 0xffe5e5e5;
                labelBackgroundColor = 0xffdadada;
                strokeColor = 0xffcbcbcb;
                titleColor = 0xff222222;
                labelTextColor = 0xff222222;
                buttonTextColor = 0xff222222;
                introColor = 0xff666666;
                classifyTextColor = 0xff666666;
                lineColor = 0xffd9d9d9;

                addedTextColor = 0xff838383;
            } else if (themeType == 1) {
                backgroundColor = 0xffcbdabd;
                labelBackgroundColor = 0xffb7c7a7;
                strokeColor = 0xffb7c7a7;
                titleColor = 0xff262c1f;
                labelTextColor = 0xff262c1f;
                buttonTextColor = 0xff262c1f;
                introColor = 0xff4e5744;
                classifyTextColor = 0xff4e5744;
                lineColor = 0xffbfd0ae;

                addedTextColor = 0xff77826d;
            } else if (themeType == 4 || themeType == 8) {
                backgroundColor = 0xfffbd9d5;
                labelBackgroundColor = 0xfff0cbc7;
                strokeColor = 0xffeec1bb;
                titleColor = 0xff4d1a23;
                labelTextColor = 0xff4d1a23;
                buttonTextColor = 0xff4d1a23;
                introColor = 0xff9f5f57;
                classifyTextColor = 0xff9f5f57;
                lineColor = 0xfff5cfca;

                addedTextColor = 0xffa7777b;
            } else if (themeType == 5) {
                backgroundColor = 0xff48413d;
                labelBackgroundColor = 0xff5c534b;
                strokeColor = 0xff625c58;
                titleColor = 0xffb4a79f;
                labelTextColor = 0xffb4a79f;
                buttonTextColor = 0xffb4a79f;
                introColor = 0xff988d88;
                classifyTextColor = 0xff988d88;
                lineColor = 0xff534b46;

                addedTextColor = 0xff7e736d;
            } else if (themeType == 6) {
                backgroundColor = 0xff202020;
                labelBackgroundColor = 0xff2f2f2f;
                strokeColor = 0xff444444;
                titleColor = 0xff707070;
                labelTextColor = 0xff707070;
                buttonTextColor = 0xff707070;
                introColor = 0xff565656;
                classifyTextColor = 0xff565656;
                lineColor = 0xff303030;

                addedTextColor = 0xff474747;
                coverMask.setVisibility(VISIBLE);
            }

            introView.setTextColor(titleColor);
            label1View.setTextColor(labelTextColor);
            label2View.setTextColor(labelTextColor);

            changeView.setTextColor(buttonTextColor);
            nameView.setTextColor(introColor);

            classify1View.setTextColor(classifyTextColor);
            classify2View.setTextColor(classifyTextColor);

            topLine.setBackgroundColor(lineColor);
            classifyLine.setBackgroundColor(lineColor);

            // The added state is read from the button text, so a theme applied before bindBook
            // gives the button its normal colour.
            if ("已加入书架".equals(addView.getText())) {
                addView.setTextColor(addedTextColor);
            } else {
                addView.setTextColor(buttonTextColor);
            }

            ((GradientDrawable) container.getBackground()).setColor(backgroundColor);

            ((GradientDrawable) label1View.getBackground()).setColor(labelBackgroundColor);
            ((GradientDrawable) label2View.getBackground()).setColor(labelBackgroundColor);

            ((GradientDrawable) changeView.getBackground()).setStroke(DensityUtil.dp2px(getContext(), 0.5f), strokeColor);
            ((GradientDrawable) addView.getBackground()).setStroke(DensityUtil.dp2px(getContext(), 0.5f), strokeColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null book or missing context leaves every view as it was.
     */
    public void bindBook(BookInfo2 book) {
        if (book == null || getContext() == null) {
            return;
        }

        ImageLoadUtil.loadCenterCropRounded(coverImage, book.bookPic, 2);
        introView.setText(book.introOrRec);
        // The name is wrapped in Chinese title marks, for example 《Name》.
        nameView.setText("《" + book.bookName + "》");

        labelGroup.setVisibility(VISIBLE);
        // With an empty tag string the labels keep whatever text and visibility they had from the
        // last bind.
        if (!TextUtils.isEmpty(book.classifyOrTag)) {
            // Only the first two tags are used; "a,b" fills both labels while "a" or "a,b,c" shows
            // only the first. label2View is made visible again for two tags, so a recycled view that
            // once hid it shows it again.
            String tags[] = book.classifyOrTag.split(",");
            int count = tags.length;
            if (count == 2) {
                label1View.setText(tags[0]);
                label2View.setText(tags[1]);
                label2View.setVisibility(VISIBLE);
            } else {
                label1View.setText(tags[0]);
                label2View.setVisibility(GONE);
            }
        }

        // The shelf decides the initial label, and this text is the state the click handler and
        // applyTheme check afterwards.
        if (BookShelfManager2.getInstance().containsBook(book.bookId)) {
            addView.setText("已加入书架");
        } else {
            addView.setText("加书架，等会看");
        }

        // The classify group is made visible while each of its children is hidden, so together
        // they show nothing after a bind.
        classifyGroup.setVisibility(VISIBLE);
        classify1View.setVisibility(GONE);
        classify2View.setVisibility(GONE);
        classifyLine.setVisibility(GONE);
    }

    /** Told when the reader asks for another book or adds this one to the shelf. */
    public interface BookRecommendListener {
        void onChangeBook();

        void onAddToShelf();
    }

    /**
     * Replaces any earlier listener; passing null makes both buttons do nothing.
     */
    public void setBookRecommendListener(BookRecommendListener listener) {
        bookRecommendListener = listener;
    }

    public RecommendBookView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated into this FrameLayout itself, and every lookup below depends on
        // it having run first.
        LayoutInflater.from(context).inflate(R.layout.read_recommend_book, this);

        container = findViewById(R.id.read_recommend_book_contianer);
        coverImage = findViewById(R.id.read_recommend_book_cover);
        coverMask = findViewById(R.id.read_recommend_book_cover_mask);

        introView = findViewById(R.id.read_recommend_book_intro);
        nameView = findViewById(R.id.read_recommend_book_name);

        labelGroup = findViewById(R.id.read_recommend_book_label_root);
        label1View = findViewById(R.id.read_recommend_book_label1);
        label2View = findViewById(R.id.read_recommend_book_label2);

        classifyGroup = findViewById(R.id.read_recommend_book_classify_root);
        classify1View = findViewById(R.id.read_recommend_book_classify1);
        classify2View = findViewById(R.id.read_recommend_book_classify2);
        classifyLine = findViewById(R.id.read_recommend_book_classify_line);

        changeView = findViewById(R.id.read_recommend_book_change);
        addView = findViewById(R.id.read_recommend_book_add);
        topLine = findViewById(R.id.read_recommend_book_line);

        changeView.setOnClickListener(this::onChangeClick);
        addView.setOnClickListener(this::onAddClick);
    }
}
