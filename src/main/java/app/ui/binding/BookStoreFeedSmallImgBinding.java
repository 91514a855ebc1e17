/*
 * Holds final references to eight child views of a layout whose root is a ConstraintLayout, so
 * callers can reach them without their own id lookups. Callers either use an inflate overload,
 * which inflates the layout and passes the new root to bind, or call bind on a view inflated
 * elsewhere. bind looks up each child by id in a fixed order and then either builds the holder or
 * throws, naming the first id it could not find. Every field is final and set once in the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class BookStoreFeedSmallImgBinding implements ViewBinding {
    /**
     * The same object that was passed to bind; callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * A ConstraintLayout Group, so setting its visibility also changes every view it references in
     * the layout.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final AppCompatTextView des;

    @NonNull
    public final CardView imgRoot;

    @NonNull
    public final FrameLayout point;

    @NonNull
    public final AppCompatTextView tag;

    @NonNull
    public final AppCompatTextView tag2;

    @NonNull
    public final AppCompatTextView words;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private BookStoreFeedSmallImgBinding(@NonNull ConstraintLayout root, @NonNull Group group,
            @NonNull ImageView cover, @NonNull AppCompatTextView des, @NonNull CardView imgRoot,
            @NonNull FrameLayout point, @NonNull AppCompatTextView tag,
            @NonNull AppCompatTextView tag2, @NonNull AppCompatTextView words) {
        this.root = root;
        this.group = group;
        this.cover = cover;
        this.des = des;
        this.imgRoot = imgRoot;
        this.point = point;
        this.tag = tag;
        this.tag2 = tag2;
        this.words = words;
    }

    @NonNull
    public static BookStoreFeedSmallImgBinding bind(@NonNull View view) {
        // Set before each lookup, so after a break it still holds the id of the view that was
        // missing, and the exception can name it.
        int id;
        View localView;
        // Any break leaves this labeled block and skips the return, so control falls through to
        // the throw below; only a run with all eight lookups succeeding returns.
        missingId:
        {
            id = R.id.book_store_feed_small_group;
            // Yields null when no view with this id is found under view; a view of another class
            // at this id fails the cast with ClassCastException, not the NullPointerException
            // below.
            localView = ViewBindings.findChildViewById(view, id);
            final Group group;
            if ((group = (Group) localView) == null) {
                break missingId;
            }
            id = R.id.book_store_feed_small_img_cover;
            localView = ViewBindings.findChildViewById(view, id);
            final ImageView cover;
            if ((cover = (ImageView) localView) == null) {
                break missingId;
            }
            id = R.id.book_store_feed_small_img_des;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView des;
            if ((des = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.book_store_feed_small_img_root;
            localView = ViewBindings.findChildViewById(view, id);
            final CardView imgRoot;
            if ((imgRoot = (CardView) localView) == null) {
                break missingId;
            }
            id = R.id.book_store_feed_small_point;
            localView = ViewBindings.findChildViewById(view, id);
            final FrameLayout point;
            if ((point = (FrameLayout) localView) == null) {
                break missingId;
            }
            id = R.id.book_store_feed_small_tag;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView tag;
            if ((tag = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.book_store_feed_small_tag2;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView tag2;
            if ((tag2 = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.book_store_feed_small_words;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView words;
            if ((words = (AppCompatTextView) localView) == null) {
                break missingId;
            }

            // The root view itself must be a ConstraintLayout, or this cast throws.
            return new BookStoreFeedSmallImgBinding((ConstraintLayout) view, group, cover, des, imgRoot,
                    point, tag, tag2, words);
        }
        // Reached when a required child view is missing.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BookStoreFeedSmallImgBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout attributes are not resolved against any container
        // and nothing is attached; the caller must add getRoot somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreFeedSmallImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final View root;
        // attachToRoot is always false so that the inflater returns the layout root that bind
        // needs; with true it would return parent instead. parent only supplies layout parameters
        // here.
        root = inflater.inflate(R.layout.fragment_book_store_feed_small_img, parent, false);

        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        // Runs after any attach, so if an id is missing the exception comes after the view has
        // already been added to parent.
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
