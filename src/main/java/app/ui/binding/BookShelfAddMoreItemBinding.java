/*
 * Binds the fragment_book_shelf_item_add_more_ll_new layout, whose root is a YYConstraintLayout,
 * and exposes its arrow image and intro text view. inflate creates the views and hands the root to
 * bind, which looks up both children by id and throws, naming the first missing one, if either is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.YYConstraintLayout;
import com.evveza.fanti.R;

public final class BookShelfAddMoreItemBinding implements ViewBinding {

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final AppCompatTextView tvIntro;

    @NonNull
    private final YYConstraintLayout rootView;

    private BookShelfAddMoreItemBinding(@NonNull YYConstraintLayout rootView, @NonNull ImageView ivArrow,
                                        @NonNull AppCompatTextView tvIntro) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.tvIntro = tvIntro;
    }

    @Override
    @NonNull
    public YYConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookShelfAddMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookShelfAddMoreItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens on the next line, so the view
        // returned is the layout root and not the parent.
        @NonNull final View root = inflater.inflate(R.layout.fragment_book_shelf_item_add_more_ll_new, parent, false);
        // Needs a non-null parent when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    @NonNull
    public static BookShelfAddMoreItemBinding bind(@NonNull View root) {
        // i tracks the id currently looked up, for the error message
        int i = R.id.iv_arrow;
        ImageView ivArrow = ViewBindings.findChildViewById(root, R.id.iv_arrow);
        if (ivArrow != null) {
            i = R.id.tv_intro;
            AppCompatTextView tvIntro = ViewBindings.findChildViewById(root, R.id.tv_intro);
            if (tvIntro != null) {
                // The root is cast only after both lookups succeed; it must be a
                // YYConstraintLayout, or the cast throws ClassCastException.
                return new BookShelfAddMoreItemBinding((YYConstraintLayout) root, ivArrow, tvIntro);
            }
        }
        // If iv_arrow is missing, tv_intro is never looked up and i still holds R.id.iv_arrow.
        final String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
