/*
 * Gives typed access to the views of the read_recommend_book layout under a ConstraintLayout root:
 * eight text views, three images, two plain Views and two constraintlayout Groups. inflate builds
 * the tree and passes its root to bind. bind looks up fifteen children by ID in a fixed order and
 * returns a binding only when all are found. Otherwise it throws a NullPointerException naming the
 * first missing ID. The root is exposed twice, through getRoot and through the public container
 * field.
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
import androidx.constraintlayout.widget.Group;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class ReadRecommendBookBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView readRecommendBookAdd;

    @NonNull
    public final AppCompatTextView readRecommendBookChange;

    @NonNull
    public final AppCompatTextView readRecommendBookClassify1;

    @NonNull
    public final AppCompatTextView readRecommendBookClassify2;

    @NonNull
    public final View readRecommendBookClassifyLine;

    /**
     * A constraintlayout Group, which applies its visibility and elevation to the views it
     * references in the layout, so changing it affects all of those views together rather than one
     * view.
     */
    @NonNull
    public final Group readRecommendBookClassifyRoot;

    /**
     * Not looked up by ID: bind fills it with the root itself, so container and getRoot return the
     * same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView readRecommendBookCover;

    @NonNull
    public final ImageView readRecommendBookCoverMask;

    @NonNull
    public final AppCompatTextView readRecommendBookIntro;

    @NonNull
    public final AppCompatTextView readRecommendBookLabel1;

    @NonNull
    public final AppCompatTextView readRecommendBookLabel2;

    /**
     * The second Group; like readRecommendBookClassifyRoot, it controls whichever views the layout
     * lists for it.
     */
    @NonNull
    public final Group readRecommendBookLabelRoot;

    /**
     * Plain View field, so any widget under read_recommend_book_line satisfies bind.
     */
    @NonNull
    public final View readRecommendBookLine;

    @NonNull
    public final AppCompatTextView readRecommendBookName;

    @NonNull
    public final ImageView readRecommendBookShadow;

    /**
     * Private; bind alone calls it, passing the root twice, once as root and once as container.
     */
    private ReadRecommendBookBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatTextView readRecommendBookAdd,
            @NonNull AppCompatTextView readRecommendBookChange,
            @NonNull AppCompatTextView readRecommendBookClassify1,
            @NonNull AppCompatTextView readRecommendBookClassify2,
            @NonNull View readRecommendBookClassifyLine,
            @NonNull Group readRecommendBookClassifyRoot, @NonNull ConstraintLayout container,
            @NonNull ImageView readRecommendBookCover,
            @NonNull ImageView readRecommendBookCoverMask,
            @NonNull AppCompatTextView readRecommendBookIntro,
            @NonNull AppCompatTextView readRecommendBookLabel1,
            @NonNull AppCompatTextView readRecommendBookLabel2,
            @NonNull Group readRecommendBookLabelRoot, @NonNull View readRecommendBookLine,
            @NonNull AppCompatTextView readRecommendBookName,
            @NonNull ImageView readRecommendBookShadow) {
        this.root = root;
        this.readRecommendBookAdd = readRecommendBookAdd;
        this.readRecommendBookChange = readRecommendBookChange;
        this.readRecommendBookClassify1 = readRecommendBookClassify1;
        this.readRecommendBookClassify2 = readRecommendBookClassify2;
        this.readRecommendBookClassifyLine = readRecommendBookClassifyLine;
        this.readRecommendBookClassifyRoot = readRecommendBookClassifyRoot;
        this.container = container;
        this.readRecommendBookCover = readRecommendBookCover;
        this.readRecommendBookCoverMask = readRecommendBookCoverMask;
        this.readRecommendBookIntro = readRecommendBookIntro;
        this.readRecommendBookLabel1 = readRecommendBookLabel1;
        this.readRecommendBookLabel2 = readRecommendBookLabel2;
        this.readRecommendBookLabelRoot = readRecommendBookLabelRoot;
        this.readRecommendBookLine = readRecommendBookLine;
        this.readRecommendBookName = readRecommendBookName;
        this.readRecommendBookShadow = readRecommendBookShadow;
    }

    /**
     * Returns the same instance as the container field, since bind passes rootView for both.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ReadRecommendBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used by the inflater only for layout params because attachToRoot is false. When
     * attachToParent is true, parent must be non-null for addView, and a later bind failure leaves
     * the root already added.
     */
    @NonNull
    public static ReadRecommendBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.read_recommend_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadRecommendBookBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each null lookup breaks out of this labeled block and skips to the throw, with id naming
        // the failed view. If read_recommend_book_cover_mask is missing, the six lookups before
        // container and the cover lookup pass, and id is R.id.read_recommend_book_cover_mask at
        // the throw.
        missingId: {
            id = R.id.read_recommend_book_add;
            AppCompatTextView readRecommendBookAdd = ViewFinder.findView(rootView, id);
            if (readRecommendBookAdd == null) {
                break missingId;
            }

            id = R.id.read_recommend_book_change;
            AppCompatTextView readRecommendBookChange = ViewFinder.findView(rootView, id);
            if (readRecommendBookChange == null) {
                break missingId;
            }

            id = R.id.read_recommend_book_classify1;
            AppCompatTextView readRecommendBookClassify1 = ViewFinder.findView(rootView, id);
            if (readRecommendBookClassify1 == null) {
                break missingId;
            }

            id = R.id.read_recommend_book_classify2;
            AppCompatTextView readRecommendBookClassify2 = ViewFinder.findView(rootView, id);
            if (readRecommendBookClassify2 == null) {
                break missingId;
            }

            id = R.id.read_recommend_book_classify_line;
            View readRecommendBookClassifyLine = ViewFinder.findView(rootView, id);
            if (readRecommendBookClassifyLine == null) {
                break missingId;
            }

            id = R.id.read_recommend_book_classify_root;
            Group readRecommendBookClassifyRoot = ViewFinder.findView(rootView, id);
            if (readRecommendBookClassifyRoot == null) {
                break missingId;
            }

            // Unlike the rest, container is a cast of the root rather than a lookup, and it
            // happens mid-sequence. A root that is not a ConstraintLayout throws
            // ClassCastException here, before the cover and later views are checked, so a missing
            // later view is not reported in that case.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.read_recommend_book_cover;
            ImageView readRecommendBookCover = ViewFinder.findView(rootView, id);
            if (readRecommendBookCover == null) {
                break missingId;
            }

            id = R.id.read_recommend_book_cover_mask;
            ImageView readRecommendBookCoverMask = ViewFinder.findView(rootView, id);
            if (readRecommendBookCoverMask == null) {
                break missingId;
            }

            id = R.id.read_recommend_book_intro;
            AppCompatTextView readRecommendBookIntro = ViewFinder.findView(rootView, id);
            if (readRecommendBookIntro == null) {
                break missingId;
            }

            id = R.id.read_recommend_book_label1;
            AppCompatTextView readRecommendBookLabel1 = ViewFinder.findView(rootView, id);
            if (readRecommendBookLabel1 == null) {
                break missingId;
            }

            id = R.id.read_recommend_book_label2;
            AppCompatTextView readRecommendBookLabel2 = ViewFinder.findView(rootView, id);
            if (readRecommendBookLabel2 == null) {
                break missingId;
            }

            id = R.id.read_recommend_book_label_root;
            Group readRecommendBookLabelRoot = ViewFinder.findView(rootView, id);
            if (readRecommendBookLabelRoot == null) {
                break missingId;
            }

            id = R.id.read_recommend_book_line;
            View readRecommendBookLine = ViewFinder.findView(rootView, id);
            if (readRecommendBookLine == null) {
                break missingId;
            }

            id = R.id.read_recommend_book_name;
            AppCompatTextView readRecommendBookName = ViewFinder.findView(rootView, id);
            if (readRecommendBookName == null) {
                break missingId;
            }

            id = R.id.read_recommend_book_shadow;
            ImageView readRecommendBookShadow = ViewFinder.findView(rootView, id);
            if (readRecommendBookShadow == null) {
                break missingId;
            }

            // The root is cast again for the root field; it is the same object as container, which
            // already passed its cast above.
            return new ReadRecommendBookBinding((ConstraintLayout) rootView, readRecommendBookAdd, readRecommendBookChange, readRecommendBookClassify1, readRecommendBookClassify2, readRecommendBookClassifyLine, readRecommendBookClassifyRoot, container, readRecommendBookCover, readRecommendBookCoverMask, readRecommendBookIntro, readRecommendBookLabel1, readRecommendBookLabel2, readRecommendBookLabelRoot, readRecommendBookLine, readRecommendBookName, readRecommendBookShadow);
        }
        // Converts the recorded id to its resource name, in package:type/entry form, so the
        // exception names the view rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
