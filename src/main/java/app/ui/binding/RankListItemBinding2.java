/*
 * Binds the rank_list_item layout: cover, mark and tag images, five text views and two divider
 * views under a ConstraintLayout root. Construction always goes through bind, which the inflate
 * overloads call after inflating. bind resolves the ten children in a fixed order, and the private
 * constructor runs only after every lookup has succeeded. The tag image is typed as YYImageView,
 * so the layout must declare that class or a subclass at iv_tag. Fields are final and public, so
 * holders can read them repeatedly without further lookups.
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

/**
 * Binding for R.layout.rank_list_item.
 */
public final class RankListItemBinding2 implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView markImage;

    /**
     * If iv_tag is any other class, bind fails with ClassCastException, not with the missing-view
     * exception.
     */
    @NonNull
    public final YYImageView tagImage;

    @NonNull
    public final AppCompatTextView authorText;

    @NonNull
    public final AppCompatTextView bookInfoText;

    @NonNull
    public final AppCompatTextView bookNameText;

    @NonNull
    public final AppCompatTextView endBottomText;

    @NonNull
    public final AppCompatTextView stateText;

    /**
     * Both dividers are plain Views and are never cast, so only their presence is checked.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final View secondDividerView;

    private RankListItemBinding2(@NonNull ConstraintLayout rootView,
                                 @NonNull ImageView coverImage,
                                 @NonNull ImageView markImage,
                                 @NonNull YYImageView tagImage,
                                 @NonNull AppCompatTextView authorText,
                                 @NonNull AppCompatTextView bookInfoText,
                                 @NonNull AppCompatTextView bookNameText,
                                 @NonNull AppCompatTextView endBottomText,
                                 @NonNull AppCompatTextView stateText,
                                 @NonNull View dividerView,
                                 @NonNull View secondDividerView) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.markImage = markImage;
        this.tagImage = tagImage;
        this.authorText = authorText;
        this.bookInfoText = bookInfoText;
        this.bookNameText = bookNameText;
        this.endBottomText = endBottomText;
        this.stateText = stateText;
        this.dividerView = dividerView;
        this.secondDividerView = secondDividerView;
    }

    @NonNull
    public static RankListItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: no parent, so no container layout parameters, and the root is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RankListItemBinding2 inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflates against parent only to get matching layout parameters. With attachToParent
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.rank_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankListItemBinding2 bind(@NonNull View view) {
        // Lookups run in the same order as the constructor parameters. For example, if iv_cover
        // exists but iv_mark does not, the exception names iv_mark and no later lookups run.
        int id = R.id.iv_cover;
        ImageView coverImage = (ImageView) ViewFinder.findView(view, id);
        if (coverImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.iv_mark;
        ImageView markImage = (ImageView) ViewFinder.findView(view, id);
        if (markImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.iv_tag;
        // The cast runs before the null test; a null result passes the cast and is reported by the
        // check below.
        YYImageView tagImage = (YYImageView) ViewFinder.findView(view, id);
        if (tagImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.tv_author;
        AppCompatTextView authorText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (authorText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.tv_book_info;
        AppCompatTextView bookInfoText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (bookInfoText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.tv_book_name;
        AppCompatTextView bookNameText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (bookNameText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.tv_end_bottom;
        AppCompatTextView endBottomText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (endBottomText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.tv_state;
        AppCompatTextView stateText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (stateText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        // v_dis and v_dis2 map to dividerView and secondDividerView respectively; swapping the ids
        // would swap the fields.
        id = R.id.v_dis;
        View dividerView = ViewFinder.findView(view, id);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.v_dis2;
        View secondDividerView = ViewFinder.findView(view, id);
        if (secondDividerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        // The root is cast last, so a root of the wrong class is reported only after all ten
        // children were found.
        return new RankListItemBinding2((ConstraintLayout) view,
                coverImage,
                markImage,
                tagImage,
                authorText,
                bookInfoText,
                bookNameText,
                endBottomText,
                stateText,
                dividerView,
                secondDividerView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
