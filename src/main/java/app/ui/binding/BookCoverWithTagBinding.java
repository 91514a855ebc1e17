/*
 * Binds the views of the layout_book_cover_with_tag layout to typed fields. inflate hands off to
 * inflateWithParent, which inflates the layout and passes its root to bind. bind looks up four
 * required children by id and builds the instance through the private constructor, so an instance
 * can only come from bind. If a child is missing, bind throws a NullPointerException naming that
 * view's resource. A root that is not a ConstraintLayout fails at the cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.fanti.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BookCoverWithTagBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView bookCover;
    @NonNull
    public final View bottomShadow;
    @NonNull
    public final ImageView tagIv;
    @NonNull
    public final View clickView;

    private BookCoverWithTagBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView bookCover, @NonNull View bottomShadow, @NonNull ImageView tagIv, @NonNull View clickView) {
        this.rootView = rootView;
        this.bookCover = bookCover;
        this.bottomShadow = bottomShadow;
        this.tagIv = tagIv;
        this.clickView = clickView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookCoverWithTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static BookCoverWithTagBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params that fit it, and adding the
        // root happens below. With attachToParent true, the parent must therefore be non-null, or
        // addView throws.
        View root = inflater.inflate(R.layout.layout_book_cover_with_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookCoverWithTagBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        // Lookups run in a fixed order and the first miss wins. For example, if iv_tag is absent,
        // id still holds R.id.iv_tag at the break, so the message names iv_tag even though
        // iv_book_cover and iv_bottom_shadow were found.
        missingId: {
            id = R.id.iv_book_cover;
            AppCompatImageView bookCover = ViewBindings.findChildViewById(rootView, R.id.iv_book_cover);
            if (bookCover == null) {
                break missingId;
            }

            id = R.id.iv_bottom_shadow;
            View bottomShadow = ViewBindings.findChildViewById(rootView, R.id.iv_bottom_shadow);
            if (bottomShadow == null) {
                break missingId;
            }

            id = R.id.iv_tag;
            ImageView tagIv = ViewBindings.findChildViewById(rootView, R.id.iv_tag);
            if (tagIv == null) {
                break missingId;
            }

            id = R.id.v_click;
            View clickView = ViewBindings.findChildViewById(rootView, R.id.v_click);
            if (clickView == null) {
                break missingId;
            }

            return new BookCoverWithTagBinding((ConstraintLayout) rootView, bookCover, bottomShadow, 
            tagIv, clickView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
