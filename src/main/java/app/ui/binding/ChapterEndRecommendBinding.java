/*
 * Wraps a view of the read_chapter_end_book_recommend_view layout as a typed binding. The layout's
 * root must itself be a RecommendBookView. inflate and inflateInto create the view and hand it to
 * bind. bind casts that view and stores it twice, so getRoot() and bookView return the same
 * object. It looks up no child views, so the only checks are the null test and the cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.ui.read.readPage.recommend.view.RecommendBookView;
import com.evveza.fanti.R;

public final class ChapterEndRecommendBinding implements ViewBinding {
    @NonNull
    private final RecommendBookView root;

    @NonNull
    public final RecommendBookView bookView;

    private ChapterEndRecommendBinding(@NonNull RecommendBookView root,
                                       @NonNull RecommendBookView bookView) {
        this.root = root;
        this.bookView = bookView;
    }

    @Override
    @NonNull
    public RecommendBookView getRoot() {
        return root;
    }

    @NonNull
    public static ChapterEndRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    /**
     * Passes parent to the inflater but never lets the inflater attach the view. The root still
     * gets layout params from parent. addView attaches it only when attachToParent is true, and
     * then parent must be non-null.
     */
    @NonNull
    public static ChapterEndRecommendBinding inflateInto(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.read_chapter_end_book_recommend_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException with the message "rootView" for null input. Throws
     * ClassCastException if the view is not a RecommendBookView.
     */
    @NonNull
    public static ChapterEndRecommendBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        RecommendBookView root = (RecommendBookView) rootView;
        RecommendBookView bookView = (RecommendBookView) rootView;

        return new ChapterEndRecommendBinding(root, bookView);
    }
}
