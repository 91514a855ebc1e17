/*
 * Holds references into the item_classify_tags layout, whose ConstraintLayout root contains an
 * AutoLineLayout, a CheckBox, an inner ConstraintLayout, a text view and a plain View. inflate
 * creates the root and passes it to bind. bind resolves the five children by id, stores the root
 * both as root and as content, and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.ui.classify.view.AutoLineLayout;
import com.evveza.fanti.R;

public final class ItemClassifyTagsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * The AutoLineLayout found at al_layout; this holder does not touch its children.
     */
    @NonNull
    public final AutoLineLayout autoLayout;

    /**
     * Cast to CheckBox in bind, so a different widget class at cb_fold_tag throws
     * ClassCastException.
     */
    @NonNull
    public final CheckBox foldTag;

    /**
     * Never looked up by id: bind sets it to the root, so it is the same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ConstraintLayout tagContainer;

    @NonNull
    public final AppCompatTextView tagTips;

    /**
     * A plain View assigned without a cast, so only its presence is checked.
     */
    @NonNull
    public final View tagLine;

    private ItemClassifyTagsBinding(@NonNull ConstraintLayout root,
            @NonNull AutoLineLayout autoLayout, @NonNull CheckBox foldTag,
            @NonNull ConstraintLayout content, @NonNull ConstraintLayout tagContainer,
            @NonNull AppCompatTextView tagTips, @NonNull View tagLine) {
        this.root = root;
        this.autoLayout = autoLayout;
        this.foldTag = foldTag;
        this.content = content;
        this.tagContainer = tagContainer;
        this.tagTips = tagTips;
        this.tagLine = tagLine;
    }

    @NonNull
    public static ItemClassifyTagsBinding bind(@NonNull View view) {
        // Reassigned before each lookup so the exception after the block names the missing view.
        int id;
        View localView;
        missingId:
        {
            id = R.id.al_layout;
            localView = ViewBindings.findChildViewById(view, id);
            final AutoLineLayout autoLayout;
            if ((autoLayout = (AutoLineLayout) localView) == null) {
                break missingId;
            }
            id = R.id.cb_fold_tag;
            localView = ViewBindings.findChildViewById(view, id);
            final CheckBox foldTag;
            if ((foldTag = (CheckBox) localView) == null) {
                break missingId;
            }
            // Casts the root between lookups; a root that is not a ConstraintLayout fails here,
            // after the first two lookups.
            final ConstraintLayout content = (ConstraintLayout) view;
            id = R.id.cl_tag_layout;
            localView = ViewBindings.findChildViewById(view, id);
            final ConstraintLayout tagContainer;
            if ((tagContainer = (ConstraintLayout) localView) == null) {
                break missingId;
            }
            id = R.id.tv_tag_tips;
            localView = ViewBindings.findChildViewById(view, id);
            final AppCompatTextView tagTips;
            if ((tagTips = (AppCompatTextView) localView) == null) {
                break missingId;
            }
            id = R.id.v_tag_line;
            localView = ViewBindings.findChildViewById(view, id);
            final View tagLine;
            if ((tagLine = localView) == null) {
                break missingId;
            }

            // content and the first argument are the same object, so root and content match.
            return new ItemClassifyTagsBinding((ConstraintLayout) view, autoLayout, foldTag, content,
                    tagContainer, tagTips, tagLine);
        }
        // Reached when a required child view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemClassifyTagsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemClassifyTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent  , boolean attachToParent) {
        final View root;
        // false makes the inflater return the layout root; attaching, if asked for, happens below.
        root = inflater.inflate(R.layout.item_classify_tags, parent, false);

        // A true flag needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
