/*
 * Wraps an inflated book_detail_recommend_item layout so callers reach its root ConstraintLayout
 * and five required child views through final fields. inflate and inflateAndAttach both end in
 * bind, and bind can also be called on a view that was inflated elsewhere. bind looks up each
 * child by id in a fixed order and calls the private constructor only when all five lookups
 * succeed, so every field of a built instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

public final class BookDetailRecommendItemBinding implements RootProvider {
    /**
     * Private and reached only through getRoot; it is the same view object that was passed to
     * bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView bookPic;

    @NonNull
    public final ImageView bottomShadow;

    @NonNull
    public final YYImageView recommendMark;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final AppCompatTextView name;

    private BookDetailRecommendItemBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView bookPic, @NonNull ImageView bottomShadow,
            @NonNull YYImageView recommendMark, @NonNull AppCompatTextView description,
            @NonNull AppCompatTextView name) {
        this.root = root;
        this.bookPic = bookPic;
        this.bottomShadow = bottomShadow;
        this.recommendMark = recommendMark;
        this.description = description;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookDetailRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the inflated root gets no layout params from a parent
        // and comes back unattached.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static BookDetailRecommendItemBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout params for the
        // root while the adding happens in the next step; when attachToParent is true, parent must
        // be non-null, or addView throws NullPointerException.
        View view = inflater.inflate(R.layout.book_detail_recommend_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BookDetailRecommendItemBinding bind(@NonNull View view) {
        // id always holds the last id tried, so the exception below names the first view not
        // found; for example, if bookPic and bottomShadow are found but recommendMark is not, id
        // is still R.id.iv_recommend_mark.
        int id;
        ImageView bookPic;
        id = R.id.iv_book_pic;
        bookPic = ViewFinder.findView(view, R.id.iv_book_pic);
        if (bookPic != null) {
            ImageView bottomShadow;
            id = R.id.iv_bottom_shadow;
            bottomShadow = ViewFinder.findView(view, R.id.iv_bottom_shadow);
            if (bottomShadow != null) {
                YYImageView recommendMark;
                id = R.id.iv_recommend_mark;
                recommendMark = ViewFinder.findView(view, R.id.iv_recommend_mark);
                if (recommendMark != null) {
                    AppCompatTextView description;
                    id = R.id.tv_book_desc;
                    description = ViewFinder.findView(view, R.id.tv_book_desc);
                    if (description != null) {
                        AppCompatTextView name;
                        id = R.id.tv_book_name;
                        name = ViewFinder.findView(view, R.id.tv_book_name);
                        if (name != null) {
                            // The cast runs only after all five lookups succeed; a root that is
                            // not a ConstraintLayout throws ClassCastException here instead of the
                            // missing-view error.
                            return new BookDetailRecommendItemBinding((ConstraintLayout) view, bookPic,
                                    bottomShadow, recommendMark, description, name);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
