/*
 * Wraps the browse_history_list_item layout and resolves its eight child views into final fields,
 * so callers can use each view without their own lookups. inflate delegates to inflateWithParent,
 * which inflates the layout detached, adds the root to the parent if asked, and then hands it to
 * bind. bind is the only caller of the private constructor, so a returned binding holds a non-null
 * view in every looked-up field. A missing view makes bind throw instead of returning a partial
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.R;
import com.evveza.adreader.view.YYImageView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class BrowseHistoryItemBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivSelectIcon;

    @NonNull
    public final YYImageView ivTag;

    @NonNull
    public final AppCompatTextView tvAlreadyOnBookshelf;

    @NonNull
    public final AppCompatTextView tvBookAuthor;

    @NonNull
    public final AppCompatTextView tvBookName;

    @NonNull
    public final AppCompatTextView tvBookReadState;

    private BrowseHistoryItemBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton button,
            @NonNull ImageView ivCover, @NonNull ImageView ivSelectIcon, @NonNull YYImageView ivTag,
            @NonNull AppCompatTextView tvAlreadyOnBookshelf, @NonNull AppCompatTextView tvBookAuthor,
            @NonNull AppCompatTextView tvBookName, @NonNull AppCompatTextView tvBookReadState) {
        this.root = root;
        this.button = button;
        this.ivCover = ivCover;
        this.ivSelectIcon = ivSelectIcon;
        this.ivTag = ivTag;
        this.tvAlreadyOnBookshelf = tvAlreadyOnBookshelf;
        this.tvBookAuthor = tvBookAuthor;
        this.tvBookName = tvBookName;
        this.tvBookReadState = tvBookReadState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BrowseHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_* attributes on the layout's root element produce no
        // LayoutParams, so the caller supplies them when it adds the view somewhere.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static BrowseHistoryItemBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent, which is what bind casts. A non-null parent still decides the LayoutParams
        // type the root is given.
        View root = inflater.inflate(com.evveza.fanti.R.layout.browse_history_list_item, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BrowseHistoryItemBinding bind(@NonNull View rootView) {
        // id of the view currently looked up, reported if it is missing
        int id;
        // Only this id is taken from the imported R class. All the others use com.evveza.fanti.R,
        // so both must resolve to the ids actually used in browse_history_list_item.
        id = R.id.button;
        AppCompatButton button = ViewFinder.findView(rootView, R.id.button);
        // Each lookup is nested inside the previous non-null check, so views are resolved one at a
        // time in alphabetical id order. The first absent view ends the chain with id still naming
        // it.
        if (button != null) {
            id = com.evveza.fanti.R.id.iv_cover;
            ImageView ivCover = ViewFinder.findView(rootView, com.evveza.fanti.R.id.iv_cover);
            if (ivCover != null) {
                id = com.evveza.fanti.R.id.iv_select_icon;
                ImageView ivSelectIcon = ViewFinder.findView(rootView, com.evveza.fanti.R.id.iv_select_icon);
                if (ivSelectIcon != null) {
                    id = com.evveza.fanti.R.id.iv_tag;
                    YYImageView ivTag = ViewFinder.findView(rootView, com.evveza.fanti.R.id.iv_tag);
                    if (ivTag != null) {
                        id = com.evveza.fanti.R.id.tv_already_on_bookshelf;
                        AppCompatTextView tvAlreadyOnBookshelf = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_already_on_bookshelf);
                        if (tvAlreadyOnBookshelf != null) {
                            id = com.evveza.fanti.R.id.tv_book_author;
                            AppCompatTextView tvBookAuthor = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_book_author);
                            if (tvBookAuthor != null) {
                                id = com.evveza.fanti.R.id.tv_book_name;
                                AppCompatTextView tvBookName = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_book_name);
                                if (tvBookName != null) {
                                    id = com.evveza.fanti.R.id.tv_book_read_state;
                                    AppCompatTextView tvBookReadState = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_book_read_state);
                                    if (tvBookReadState != null) {
                                        // The cast assumes the layout root is a ConstraintLayout.
                                        // A different root type throws ClassCastException here
                                        // even after all eight children were found.
                                        return new BrowseHistoryItemBinding((ConstraintLayout) rootView, button, ivCover, ivSelectIcon, ivTag, tvAlreadyOnBookshelf, tvBookAuthor, tvBookName, tvBookReadState);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if tv_book_name is absent, id was
        // last set to that id, so the message ends with its full resource name in the form
        // package:id/tv_book_name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
