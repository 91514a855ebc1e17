/*
 * Binds the book_store_rank_banner_simple layout: a cover image, a shadow view, a tag image and a
 * name text under a ConstraintLayout root. The inflate overloads produce the root and defer to
 * bind, which checks each child in order and throws on the first one that is absent. The root
 * itself doubles as contentLayout, so getRoot and contentLayout return the same object.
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
import com.evveza.fanti.R;

/**
 * Binding for R.layout.book_store_rank_banner_simple.
 */
public final class BookStoreRankBannerBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final View shadowView;

    @NonNull
    public final ImageView tagImage;

    /**
     * Not looked up by id: bind assigns the root view here, so any change made through it, such as
     * padding or visibility, also changes what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView nameText;

    private BookStoreRankBannerBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView coverImage,
                                       @NonNull View shadowView,
                                       @NonNull ImageView tagImage,
                                       @NonNull ConstraintLayout contentLayout,
                                       @NonNull AppCompatTextView nameText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.shadowView = shadowView;
        this.tagImage = tagImage;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
    }

    @NonNull
    public static BookStoreRankBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreRankBannerBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Parent only supplies layout parameters. Attaching happens explicitly below, and with
        // attachToParent true a null parent fails at addView.
        View root = inflater.inflate(R.layout.book_store_rank_banner_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreRankBannerBinding bind(@NonNull View view) {
        int id = R.id.iv_book_cover;
        ImageView coverImage = (ImageView) ViewFinder.findView(view, id);
        if (coverImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.iv_bottom_shadow;
        // Kept as a plain View with no cast, so the layout can change this element's class without
        // breaking binding.
        View shadowView = ViewFinder.findView(view, id);
        if (shadowView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.iv_tag;
        ImageView tagImage = (ImageView) ViewFinder.findView(view, id);
        if (tagImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        // The cast happens before the name lookup, so a root that is not a ConstraintLayout fails
        // with ClassCastException even if every child exists.
        ConstraintLayout contentLayout = (ConstraintLayout) view;
        id = R.id.tv_name;
        AppCompatTextView nameText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        // The same ConstraintLayout goes in as both rootView and contentLayout.
        return new BookStoreRankBannerBinding(contentLayout,
                coverImage,
                shadowView,
                tagImage,
                contentLayout,
                nameText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
