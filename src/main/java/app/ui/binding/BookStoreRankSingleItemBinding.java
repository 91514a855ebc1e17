/*
 * Wraps an inflated fragment_book_store_item_type_rank_single_0 layout whose root is a
 * FrameLayout, exposing twelve required child views: five image views, one RelativeLayout and six
 * text views. inflate and inflateAndAttach both route through bind, which checks the children one
 * at a time in the order the constructor takes them. Construction happens in a single place at the
 * innermost level of the nesting, so an instance exists only when every one of the twelve lookups
 * returned a non-null view. The first child not found makes bind throw a NullPointerException
 * carrying that child's resource name, and the children after it are never looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

public final class BookStoreRankSingleItemBinding implements RootProvider {
    /**
     * Private root, returned by getRoot; it is the view passed to bind, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageView author;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageView cover;

    /**
     * Typed as YYImageView, so the view found under R.id.iv_tag must be that class for the
     * assignment in bind to hold.
     */
    @NonNull
    public final YYImageView tag;

    /**
     * A RelativeLayout child found under R.id.rl_bg, distinct from the root FrameLayout.
     */
    @NonNull
    public final RelativeLayout bg;

    @NonNull
    public final AppCompatTextView bookAuthor;

    @NonNull
    public final AppCompatTextView bookInfo;

    @NonNull
    public final AppCompatTextView bookName;

    /**
     * Held as an ImageView even though its id is R.id.tv_book_rank; bind looks it up with that
     * type.
     */
    @NonNull
    public final ImageView bookRank;

    @NonNull
    public final AppCompatTextView bookType;

    @NonNull
    public final AppCompatTextView bookUnit;

    @NonNull
    public final AppCompatTextView hot;

    private BookStoreRankSingleItemBinding(@NonNull FrameLayout root, @NonNull ImageView author,
            @NonNull ImageView background, @NonNull ImageView cover, @NonNull YYImageView tag,
            @NonNull RelativeLayout bg, @NonNull AppCompatTextView bookAuthor,
            @NonNull AppCompatTextView bookInfo, @NonNull AppCompatTextView bookName,
            @NonNull ImageView bookRank, @NonNull AppCompatTextView bookType,
            @NonNull AppCompatTextView bookUnit, @NonNull AppCompatTextView hot) {
        this.root = root;
        this.author = author;
        this.background = background;
        this.cover = cover;
        this.tag = tag;
        this.bg = bg;
        this.bookAuthor = bookAuthor;
        this.bookInfo = bookInfo;
        this.bookName = bookName;
        this.bookRank = bookRank;
        this.bookType = bookType;
        this.bookUnit = bookUnit;
        this.hot = hot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookStoreRankSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the result is unattached and has no parent
        // layout params.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static BookStoreRankSingleItemBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attach false lets the parent build layout params for the
        // root; the view is attached only by the explicit addView, which needs a non-null parent
        // whenever attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_book_store_item_type_rank_single_0, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BookStoreRankSingleItemBinding bind(@NonNull View view) {
        // id is reassigned before each of the twelve lookups, so after the first null it still
        // names that view; for example, if the first five lookups succeed and tv_book_author is
        // not found, the message names R.id.tv_book_author and the remaining six ids are never
        // tried.
        int id;
        ImageView author;
        id = R.id.iv_author;
        author = ViewFinder.findView(view, R.id.iv_author);
        if (author != null) {
            ImageView background;
            id = R.id.iv_background;
            background = ViewFinder.findView(view, R.id.iv_background);
            if (background != null) {
                ImageView cover;
                id = R.id.iv_cover;
                cover = ViewFinder.findView(view, R.id.iv_cover);
                if (cover != null) {
                    YYImageView tag;
                    id = R.id.iv_tag;
                    tag = ViewFinder.findView(view, R.id.iv_tag);
                    if (tag != null) {
                        RelativeLayout bg;
                        id = R.id.rl_bg;
                        bg = ViewFinder.findView(view, R.id.rl_bg);
                        if (bg != null) {
                            AppCompatTextView bookAuthor;
                            id = R.id.tv_book_author;
                            bookAuthor = ViewFinder.findView(view, R.id.tv_book_author);
                            if (bookAuthor != null) {
                                AppCompatTextView bookInfo;
                                id = R.id.tv_book_info;
                                bookInfo = ViewFinder.findView(view, R.id.tv_book_info);
                                if (bookInfo != null) {
                                    AppCompatTextView bookName;
                                    id = R.id.tv_book_name;
                                    bookName = ViewFinder.findView(view, R.id.tv_book_name);
                                    if (bookName != null) {
                                        ImageView bookRank;
                                        id = R.id.tv_book_rank;
                                        bookRank = ViewFinder.findView(view, R.id.tv_book_rank);
                                        if (bookRank != null) {
                                            AppCompatTextView bookType;
                                            id = R.id.tv_book_type;
                                            bookType = ViewFinder.findView(view, R.id.tv_book_type);
                                            if (bookType != null) {
                                                AppCompatTextView bookUnit;
                                                id = R.id.tv_book_unit;
                                                bookUnit = ViewFinder.findView(view, R.id.tv_book_unit);
                                                if (bookUnit != null) {
                                                    AppCompatTextView hot;
                                                    id = R.id.tv_hot;
                                                    hot = ViewFinder.findView(view, R.id.tv_hot);
                                                    if (hot != null) {
                                                        // Runs only after all twelve lookups; the root must
                                                        // be a FrameLayout or the cast throws
                                                        // ClassCastException.
                                                        return new BookStoreRankSingleItemBinding((FrameLayout) view, author,
                                                                background, cover, tag, bg, bookAuthor, bookInfo,
                                                                bookName, bookRank, bookType, bookUnit, hot);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from whichever nesting level found a null; getResourceName converts the int id
        // into a readable resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
