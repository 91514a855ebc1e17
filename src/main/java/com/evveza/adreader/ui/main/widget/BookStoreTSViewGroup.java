/*
 * Frame that shows book recommendations either as a three-book block or as a single-book block,
 * depending on the list it is given. setBooks hides the unused block and reveals the chosen one on
 * its first use. It then sets that block's style from the caller's page value and binds the books
 * together with the stored listener.
 */
package com.evveza.adreader.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.ui.main.widget.BookStoreTSViews.TSSingleBooksView;
import com.evveza.adreader.ui.main.widget.BookStoreTSViews.TSThreeBooksView;

import java.util.List;

public class BookStoreTSViewGroup extends FrameLayout {

    private TSSingleBooksView singleBooksView;
    private TSThreeBooksView threeBooksView;
    private BookStoreTSViewGroupListener listener;

    public BookStoreTSViewGroup(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the group layout whose ids setBooks looks up.
     */
    public BookStoreTSViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_ts_bs_group, this);
    }

    public BookStoreTSViewGroup setBooks(final List<BookShelfRecommend._$5Bean.ListBeanXXX> books, int frompage) {
        // A null or empty list leaves the current views untouched.
        if (books == null || books.size() == 0) {
            return this;
        }


        // The three-book block needs at least three books and style 2 on the first one. For
        // example, two books with style 2, or five with style 1, go to the single block, which
        // shows only the first book.
        if (books.size() >= 3 && books.get(0).getStyle() == 2) {


            if (findViewById(R.id.bs_ts_single_view) != null) {
                findViewById(R.id.bs_ts_single_view).setVisibility(GONE);
            }

            // Setup and binding run only while the child reference is null, so later calls leave
            // the first bound books and listener in place.
            if (threeBooksView == null) {
                findViewById(R.id.three_vs).setVisibility(VISIBLE);
                threeBooksView = findViewById(R.id.bs_ts_three_view_id);
                threeBooksView.setStyle(frompage);

                // The listener is passed at bind time, so setListener must be called before the
                // first setBooks for it to be used.
                threeBooksView.setListener(listener).bindBooks(books);
            }
        } else {

            if (findViewById(R.id.bs_ts_three_view) != null) {
                findViewById(R.id.bs_ts_three_view).setVisibility(GONE);
            }

            if (singleBooksView == null) {
                findViewById(R.id.single_vs).setVisibility(VISIBLE);
                singleBooksView = findViewById(R.id.bs_ts_single_view_id);
                singleBooksView.setStyle(frompage);

                singleBooksView.setListener(listener).bind(books.get(0));
            }
        }

        return this;
    }

    /**
     * Callbacks handed to the child views, each taking a book and a position.
     */
    public interface BookStoreTSViewGroupListener {
        void onBookClick(BookShelfRecommend._$5Bean.ListBeanXXX book, int position);

        void onBookShow(BookShelfRecommend._$5Bean.ListBeanXXX book, int position);

        void onBookMore(BookShelfRecommend._$5Bean.ListBeanXXX book, int position);
    }

    /**
     * Returns this so it can be chained with setBooks.
     */
    public BookStoreTSViewGroup setListener(BookStoreTSViewGroupListener listener) {
        this.listener = listener;
        return this;
    }
}
