/*
 * Binds the fragment_book_store_item_type_rank_single_1 layout, a ConstraintLayout holding a read
 * button, background, cover and tag images, and three text views. Both inflate methods end in
 * bind. bind looks up seven child IDs in order and stops with a NullPointerException naming the
 * first one it cannot find. Unlike the other fields, content is not looked up: it is the root view
 * itself, so getRoot() and content return the same object.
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

public final class FragmentBookStoreItemTypeRankSingle1Binding implements RootProvider {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView buttonReadBook;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final YYImageView ivTag;

    /**
     * Refers to the same ConstraintLayout as root, since bind fills it by casting rootView rather
     * than by ID lookup; changes made through either field act on one view.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final AppCompatTextView tvBookAuthor;

    @NonNull
    public final AppCompatTextView tvBookInfo;

    @NonNull
    public final AppCompatTextView tvBookName;

    private FragmentBookStoreItemTypeRankSingle1Binding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView buttonReadBook, @NonNull ImageView ivBackground,
            @NonNull ImageView ivCover, @NonNull YYImageView ivTag,
            @NonNull ConstraintLayout content, @NonNull AppCompatTextView tvBookAuthor,
            @NonNull AppCompatTextView tvBookInfo, @NonNull AppCompatTextView tvBookName) {
        this.root = rootView;
        this.buttonReadBook = buttonReadBook;
        this.ivBackground = ivBackground;
        this.ivCover = ivCover;
        this.ivTag = ivTag;
        this.content = content;
        this.tvBookAuthor = tvBookAuthor;
        this.tvBookInfo = tvBookInfo;
        this.tvBookName = tvBookName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentBookStoreItemTypeRankSingle1Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Detached inflation: the root's layout attributes are not applied because no parent is
        // given.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookStoreItemTypeRankSingle1Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when parent is set, leaving attachment to the
        // addView call, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_rank_single_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookStoreItemTypeRankSingle1Binding bind(@NonNull View rootView) {
        int id;
        // A missing view leaves the block with its ID kept for the error message.
        missingId:
        {
            id = R.id.button_read_book;
            AppCompatTextView buttonReadBook = ViewFinder.findView(rootView, id);
            if (buttonReadBook == null) {
                break missingId;
            }
            id = R.id.iv_background;
            ImageView ivBackground = ViewFinder.findView(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }
            id = R.id.iv_cover;
            ImageView ivCover = ViewFinder.findView(rootView, id);
            if (ivCover == null) {
                break missingId;
            }
            id = R.id.iv_tag;
            YYImageView ivTag = ViewFinder.findView(rootView, id);
            if (ivTag == null) {
                break missingId;
            }
            // Cast before the remaining lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException here, even if the three text views would also have been missing.
            ConstraintLayout content = (ConstraintLayout) rootView;
            id = R.id.tv_book_author;
            AppCompatTextView tvBookAuthor = ViewFinder.findView(rootView, id);
            if (tvBookAuthor == null) {
                break missingId;
            }
            id = R.id.tv_book_info;
            AppCompatTextView tvBookInfo = ViewFinder.findView(rootView, id);
            if (tvBookInfo == null) {
                break missingId;
            }
            id = R.id.tv_book_name;
            AppCompatTextView tvBookName = ViewFinder.findView(rootView, id);
            if (tvBookName == null) {
                break missingId;
            }
            // This second cast of rootView cannot fail, as the earlier cast for content already
            // succeeded on the same object.
            return new FragmentBookStoreItemTypeRankSingle1Binding((ConstraintLayout) rootView,
                    buttonReadBook, ivBackground, ivCover, ivTag, content, tvBookAuthor, tvBookInfo,
                    tvBookName);
        }
        // If, say, iv_cover and tv_book_name are both absent, only iv_cover is named, because it
        // is checked first.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
