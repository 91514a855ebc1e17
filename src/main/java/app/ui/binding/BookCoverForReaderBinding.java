/*
 * Wraps the view tree inflated from the book_cover_for_reader layout in an object whose final
 * fields hold the root ConstraintLayout and sixteen child views found by id. Both inflate and
 * inflateWithParent end in bind, which can also be called on its own for a view inflated
 * elsewhere. bind looks up every id in a fixed order and calls the private constructor only when
 * all sixteen lookups are non-null, so a built instance never holds a null child. If any lookup
 * fails, bind throws instead of returning, and the exception names the first id that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class BookCoverForReaderBinding implements RootProvider{

    /**
     * Not looked up by id: bind fills it by casting the very view it was given, so it is the top
     * of the layout and is exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBottom;

    @NonNull
    public final ImageView ivBottomShadow;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivMiddle;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivTop;

    @NonNull
    public final ImageView ivTts;

    @NonNull
    public final View maskCover;

    @NonNull
    public final View maskIcon;

    @NonNull
    public final ConstraintLayout rlCopyright;

    @NonNull
    public final View rlCoverBg;

    @NonNull
    public final FrameLayout rlIcon;

    @NonNull
    public final AppCompatTextView tvAdultTip;

    @NonNull
    public final AppCompatTextView tvBookAuthor;

    @NonNull
    public final AppCompatTextView tvBookname;

    @NonNull
    public final AppCompatTextView tvCopyright;

    @NonNull
    public final AppCompatTextView tvStatement;

    /**
     * Only bind calls this, and only after checking every argument for null, so the NonNull
     * annotations hold by construction rather than by any check here.
     */
    private BookCoverForReaderBinding(
        @NonNull ConstraintLayout root,
        @NonNull androidx.appcompat.widget.AppCompatImageView ivBottom,
        @NonNull ImageView ivBottomShadow,
        @NonNull ImageView ivCover,
        @NonNull androidx.appcompat.widget.AppCompatImageView ivMiddle,
        @NonNull androidx.appcompat.widget.AppCompatImageView ivTop,
        @NonNull ImageView ivTts,
        @NonNull View maskCover,
        @NonNull View maskIcon,
        @NonNull ConstraintLayout rlCopyright,
        @NonNull View rlCoverBg,
        @NonNull FrameLayout rlIcon,
        @NonNull AppCompatTextView tvAdultTip,
        @NonNull AppCompatTextView tvBookAuthor,
        @NonNull AppCompatTextView tvBookname,
        @NonNull AppCompatTextView tvCopyright,
        @NonNull AppCompatTextView tvStatement
    ) {
        this.root = root;
        this.ivBottom = ivBottom;
        this.ivBottomShadow = ivBottomShadow;
        this.ivCover = ivCover;
        this.ivMiddle = ivMiddle;
        this.ivTop = ivTop;
        this.ivTts = ivTts;
        this.maskCover = maskCover;
        this.maskIcon = maskIcon;
        this.rlCopyright = rlCopyright;
        this.rlCoverBg = rlCoverBg;
        this.rlIcon = rlIcon;
        this.tvAdultTip = tvAdultTip;
        this.tvBookAuthor = tvBookAuthor;
        this.tvBookname = tvBookname;
        this.tvCopyright = tvCopyright;
        this.tvStatement = tvStatement;
    }

    /**
     * Returns the same view that was handed to bind, which callers add to a window or container;
     * this is the RootProvider contract.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Detached inflation: with a null parent the inflater has no parent to build layout parameters
     * from, so the root element's layout attributes are not turned into LayoutParams.
     */
    @NonNull
    public static BookCoverForReaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater even when not attaching, so the root gets LayoutParams
     * suited to it. attachToParent true needs a non-null parent, or parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static BookCoverForReaderBinding inflateWithParent(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // false makes inflate return the layout's own root rather than the parent, so bind always
        // receives (and casts) the layout root; attaching is done by hand below instead.
        View view = inflater.inflate(R.layout.book_cover_for_reader, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding runs after the optional addView, so if a required view is missing the exception
        // is thrown while the inflated view stays added to the parent.
        return bind(view);
    }

    /**
     * Needs the root of a book_cover_for_reader layout: it throws NullPointerException naming the
     * first unresolved id, or ClassCastException if every child resolves but the view is not a
     * ConstraintLayout.
     */
    @NonNull
    public static BookCoverForReaderBinding bind(@NonNull View view) {
        // Holds the id of the lookup in progress; it is set before each findView so that when a
        // null check fails it still names the view that failed.
        int id;
        // Labeled block: any failed null check falls out of the nested ifs to the end of the block
        // and into the error path below, while the only return sits at the deepest level.
        missingId: {
            id = R.id.iv_bottom;
            androidx.appcompat.widget.AppCompatImageView ivBottom = ViewFinder.findView(view, R.id.iv_bottom);
            if (ivBottom != null) {
                id = R.id.iv_bottom_shadow;
                ImageView ivBottomShadow = ViewFinder.findView(view, R.id.iv_bottom_shadow);
                if (ivBottomShadow != null) {
                    // Example: if iv_bottom and iv_bottom_shadow resolve but this lookup returns
                    // null, id stays R.id.iv_cover and the message ends with that resource's full
                    // name.
                    id = R.id.iv_cover;
                    ImageView ivCover = ViewFinder.findView(view, R.id.iv_cover);
                    if (ivCover != null) {
                        id = R.id.iv_middle;
                        androidx.appcompat.widget.AppCompatImageView ivMiddle = ViewFinder.findView(view, R.id.iv_middle);
                        if (ivMiddle != null) {
                            id = R.id.iv_top;
                            androidx.appcompat.widget.AppCompatImageView ivTop = ViewFinder.findView(view, R.id.iv_top);
                            if (ivTop != null) {
                                id = R.id.iv_tts;
                                ImageView ivTts = ViewFinder.findView(view, R.id.iv_tts);
                                if (ivTts != null) {
                                    id = R.id.mask_cover;
                                    View maskCover = ViewFinder.findView(view, R.id.mask_cover);
                                    if (maskCover != null) {
                                        id = R.id.mask_icon;
                                        View maskIcon = ViewFinder.findView(view, R.id.mask_icon);
                                        if (maskIcon != null) {
                                            id = R.id.rl_copyright;
                                            ConstraintLayout rlCopyright = ViewFinder.findView(view, R.id.rl_copyright);
                                            if (rlCopyright != null) {
                                                id = R.id.rl_cover_bg;
                                                View rlCoverBg = ViewFinder.findView(view, R.id.rl_cover_bg);
                                                if (rlCoverBg != null) {
                                                    id = R.id.rl_icon;
                                                    FrameLayout rlIcon = ViewFinder.findView(view, R.id.rl_icon);
                                                    if (rlIcon != null) {
                                                        id = R.id.tv_adult_tip;
                                                        AppCompatTextView tvAdultTip = ViewFinder.findView(view, R.id.tv_adult_tip);
                                                        if (tvAdultTip != null) {
                                                            id = R.id.tv_book_author;
                                                            AppCompatTextView tvBookAuthor = ViewFinder.findView(view, R.id.tv_book_author);
                                                            if (tvBookAuthor != null) {
                                                                id = R.id.tv_bookname;
                                                                AppCompatTextView tvBookname = ViewFinder.findView(view, R.id.tv_bookname);
                                                                if (tvBookname != null) {
                                                                    id = R.id.tv_copyright;
                                                                    AppCompatTextView tvCopyright = ViewFinder.findView(view, R.id.tv_copyright);
                                                                    if (tvCopyright != null) {
                                                                        id = R.id.tv_statement;
                                                                        AppCompatTextView tvStatement = ViewFinder.findView(view, R.id.tv_statement);
                                                                        if (tvStatement != null) {
                                                                            // The cast runs only after all sixteen lookups
                                                                            // succeed, so a root of the wrong type shows up as
                                                                            // ClassCastException, never as the missing-view
                                                                            // message.
                                                                            return new BookCoverForReaderBinding((ConstraintLayout) view, ivBottom, ivBottomShadow, ivCover, ivMiddle, ivTop, ivTts, maskCover, maskIcon, rlCopyright, rlCoverBg, rlIcon, tvAdultTip, tvBookAuthor, tvBookname, tvCopyright, tvStatement);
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
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message is
        // readable; it throws Resources.NotFoundException for an id the resources do not know.
        String missingId = view.getResources().getResourceName(id);
        // Throwing rather than returning null means callers never get a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
