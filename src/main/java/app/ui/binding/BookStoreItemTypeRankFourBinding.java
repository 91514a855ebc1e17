/*
 * Holds references into a row layout whose LinearLayout root contains four groups of views with
 * ids prefixed book_left, book_midl, book_midr and book_right. Each group has five roles: a
 * LinearLayout container, an ImageView cover, des and name text views, and a YYImageView tag.
 * inflate creates the root and hands it to bind. bind looks up all twenty children one group at a
 * time, in a fixed order, and either returns the holder or throws naming the first id that is
 * absent. Callers reach a group's views through the public final fields, and getRoot returns the
 * outer LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

public final class BookStoreItemTypeRankFourBinding implements ViewBinding {
    /**
     * The outer LinearLayout, the same object bind received; it is none of the four group
     * containers.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * First of the left group's five fields. All four groups use the same field order: container,
     * cover, des, name, tag.
     */
    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final ImageView leftCover;

    @NonNull
    public final AppCompatTextView leftDes;

    @NonNull
    public final AppCompatTextView leftName;

    /**
     * Typed as YYImageView, so bind casts the found view to that class; a plain ImageView at
     * book_left_tag would fail that cast.
     */
    @NonNull
    public final YYImageView leftTag;

    /**
     * The midl group repeats the left group's five roles, with ids prefixed book_midl.
     */
    @NonNull
    public final LinearLayout midlContainer;

    @NonNull
    public final ImageView midlCover;

    @NonNull
    public final AppCompatTextView midlDes;

    @NonNull
    public final AppCompatTextView midlName;

    @NonNull
    public final YYImageView midlTag;

    /**
     * The midr group, with the same five roles and ids prefixed book_midr.
     */
    @NonNull
    public final LinearLayout midrContainer;

    @NonNull
    public final ImageView midrCover;

    @NonNull
    public final AppCompatTextView midrDes;

    @NonNull
    public final AppCompatTextView midrName;

    @NonNull
    public final YYImageView midrTag;

    /**
     * The right group, the last of the four, with ids prefixed book_right.
     */
    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final ImageView rightCover;

    @NonNull
    public final AppCompatTextView rightDes;

    @NonNull
    public final AppCompatTextView rightName;

    @NonNull
    public final YYImageView rightTag;

    /**
     * Takes twenty-one views: the root first, then five per group in the order left, midl, midr,
     * right. The call in bind must keep this exact order, because many neighbouring parameters
     * share a type and a swapped pair would still compile.
     */
    private BookStoreItemTypeRankFourBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout leftContainer, @NonNull ImageView leftCover,
            @NonNull AppCompatTextView leftDes, @NonNull AppCompatTextView leftName,
            @NonNull YYImageView leftTag, @NonNull LinearLayout midlContainer,
            @NonNull ImageView midlCover, @NonNull AppCompatTextView midlDes,
            @NonNull AppCompatTextView midlName, @NonNull YYImageView midlTag,
            @NonNull LinearLayout midrContainer, @NonNull ImageView midrCover,
            @NonNull AppCompatTextView midrDes, @NonNull AppCompatTextView midrName,
            @NonNull YYImageView midrTag, @NonNull LinearLayout rightContainer,
            @NonNull ImageView rightCover, @NonNull AppCompatTextView rightDes,
            @NonNull AppCompatTextView rightName, @NonNull YYImageView rightTag) {
        this.root = root;
        this.leftContainer = leftContainer;
        this.leftCover = leftCover;
        this.leftDes = leftDes;
        this.leftName = leftName;
        this.leftTag = leftTag;
        this.midlContainer = midlContainer;
        this.midlCover = midlCover;
        this.midlDes = midlDes;
        this.midlName = midlName;
        this.midlTag = midlTag;
        this.midrContainer = midrContainer;
        this.midrCover = midrCover;
        this.midrDes = midrDes;
        this.midrName = midrName;
        this.midrTag = midrTag;
        this.rightContainer = rightContainer;
        this.rightCover = rightCover;
        this.rightDes = rightDes;
        this.rightName = rightName;
        this.rightTag = rightTag;
    }

    @NonNull
    public static BookStoreItemTypeRankFourBinding bind(@NonNull View view) {
        // Holds the id of the lookup in progress so the exception after the block can name it; it
        // is reassigned before every findChildViewById call.
        int id;
        View localView;
        // Each of the twenty lookups breaks out of this block on null, so only the first missing
        // view in lookup order is reported. For example, if both book_midl_cover and
        // book_right_tag are absent, only book_midl_cover is named.
        missingId:
        {
            id = R.id.book_left_container;
            // Yields null when no view with this id is found under view; a found view of another
            // class throws ClassCastException at the cast instead.
            localView = ViewBindings.findChildViewById(view, id);
            final LinearLayout leftContainer;
            if ((leftContainer = (LinearLayout) localView) == null) {
                break missingId;
            }
            id = R.id.book_left_cover;
            localView = ViewBindings.findChildViewById(view, id);
            final ImageView leftCover;
            if ((leftCover = (ImageView) localView) == null) {
                break missingId;
            }
            id = R.id.book_left_des;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView leftDes;
            if ((leftDes = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.book_left_name;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView leftName;
            if ((leftName = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.book_left_tag;
            localView = ViewBindings.findChildViewById(view, id);
            final YYImageView leftTag;
            if ((leftTag = (YYImageView) localView) == null) {
                break missingId;
            }
            // Lookups for the midl group start here, in the same container, cover, des, name, tag
            // order.
            id = R.id.book_midl_container;
            localView = ViewBindings.findChildViewById(view, id);
            final LinearLayout midlContainer;
            if ((midlContainer = (LinearLayout) localView) == null) {
                break missingId;
            }
            id = R.id.book_midl_cover;
            localView = ViewBindings.findChildViewById(view, id);
            final ImageView midlCover;
            if ((midlCover = (ImageView) localView) == null) {
                break missingId;
            }
            id = R.id.book_midl_des;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView midlDes;
            if ((midlDes = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.book_midl_name;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView midlName;
            if ((midlName = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.book_midl_tag;
            localView = ViewBindings.findChildViewById(view, id);
            final YYImageView midlTag;
            if ((midlTag = (YYImageView) localView) == null) {
                break missingId;
            }
            // Lookups for the midr group, in the same role order.
            id = R.id.book_midr_container;
            localView = ViewBindings.findChildViewById(view, id);
            final LinearLayout midrContainer;
            if ((midrContainer = (LinearLayout) localView) == null) {
                break missingId;
            }
            id = R.id.book_midr_cover;
            localView = ViewBindings.findChildViewById(view, id);
            final ImageView midrCover;
            if ((midrCover = (ImageView) localView) == null) {
                break missingId;
            }
            id = R.id.book_midr_des;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView midrDes;
            if ((midrDes = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.book_midr_name;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView midrName;
            if ((midrName = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.book_midr_tag;
            localView = ViewBindings.findChildViewById(view, id);
            final YYImageView midrTag;
            if ((midrTag = (YYImageView) localView) == null) {
                break missingId;
            }
            // Lookups for the right group, the last before construction.
            id = R.id.book_right_container;
            localView = ViewBindings.findChildViewById(view, id);
            final LinearLayout rightContainer;
            if ((rightContainer = (LinearLayout) localView) == null) {
                break missingId;
            }
            id = R.id.book_right_cover;
            localView = ViewBindings.findChildViewById(view, id);
            final ImageView rightCover;
            if ((rightCover = (ImageView) localView) == null) {
                break missingId;
            }
            id = R.id.book_right_des;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView rightDes;
            if ((rightDes = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.book_right_name;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView rightName;
            if ((rightName = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.book_right_tag;
            localView = ViewBindings.findChildViewById(view, id);
            final YYImageView rightTag;
            if ((rightTag = (YYImageView) localView) == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeeded; view itself must be a LinearLayout,
            // or this cast throws.
            return new BookStoreItemTypeRankFourBinding(
                    (LinearLayout) view, leftContainer, leftCover, leftDes, leftName, leftTag,
                    midlContainer, midlCover, midlDes, midlName, midlTag, midrContainer, midrCover, midrDes, midrName, midrTag, rightContainer, rightCover, rightDes,
                    rightName, rightTag);
        }
        // Reached when a required child view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BookStoreItemTypeRankFourBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller must add getRoot to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreItemTypeRankFourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent  , boolean attachToParent) {
        final View root;
        // Always passes false for attachment so the inflater returns the layout root that bind
        // expects; with true it would return parent instead.
        root = inflater.inflate(R.layout.fragment_book_store_item_type_rank_four, parent, false);

        // Attaches by hand after inflating; parent must be non-null whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }

        // The lookups run on the freshly inflated root, so a layout missing any of the twenty ids
        // fails on every inflation.
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the outer LinearLayout that was passed to bind.
        return this.root;
    }
}
