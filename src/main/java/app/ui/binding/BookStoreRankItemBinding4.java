/*
 * Inflates one rank list item layout and binds thirteen child views of its FrameLayout root into
 * final public fields. inflate calls inflateAttached with no parent. inflateAttached inflates the
 * layout, optionally adds the root to the given parent, and passes it to bind. bind checks each
 * required id in turn and throws on the first one that cannot be found, so a returned instance has
 * every field set. Ids come from two R classes: the imported one for the bottom layout, and the
 * fully qualified R for the layout and every other view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.facebook.R;
import com.evveza.adreader.view.YYImageView;

public final class BookStoreRankItemBinding4 implements RootProvider {

    /**
     * Exposed only through getRoot(), which returns it typed as FrameLayout so callers need no
     * cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final YYImageView tagImage;

    @NonNull
    public final RelativeLayout backgroundLayout;

    @NonNull
    public final TextView authorText;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView scoreText;

    @NonNull
    public final TextView endBottomText;

    @NonNull
    public final TextView stateText;

    /**
     * disView and disView2 are typed only as View, so callers get no subtype methods from them
     * without a cast.
     */
    @NonNull
    public final View disView;

    @NonNull
    public final View disView2;

    private BookStoreRankItemBinding4(@NonNull FrameLayout rootView,
            @NonNull LinearLayout bottomLayout, @NonNull ImageView backgroundImage,
            @NonNull ImageView coverImage, @NonNull YYImageView tagImage,
            @NonNull RelativeLayout backgroundLayout, @NonNull TextView authorText,
            @NonNull TextView infoText, @NonNull TextView nameText, @NonNull TextView scoreText,
            @NonNull TextView endBottomText, @NonNull TextView stateText, @NonNull View disView,
            @NonNull View disView2) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.backgroundImage = backgroundImage;
        this.coverImage = coverImage;
        this.tagImage = tagImage;
        this.backgroundLayout = backgroundLayout;
        this.authorText = authorText;
        this.infoText = infoText;
        this.nameText = nameText;
        this.scoreText = scoreText;
        this.endBottomText = endBottomText;
        this.stateText = stateText;
        this.disView = disView;
        this.disView2 = disView2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookStoreRankItemBinding4 inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static BookStoreRankItemBinding4 inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout constant is qualified in full because a bare R in this file resolves to the
        // imported class, not the one holding this layout.
        View root = inflater.inflate(com.evveza.fanti.R.layout.fragment_book_store_item_type_rank_single_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreRankItemBinding4 bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so the break leaves id at the view that was
        // not found. For example, if everything through tv_book_score is found but tv_end_bottom
        // is not, the message names tv_end_bottom.
        missingId: {
            // Here the bare R is the imported class, so this id comes from a different R than
            // every later lookup in this method.
            id = R.id.bottom;
            LinearLayout bottomLayout = ViewFinder.findView(rootView, R.id.bottom);
            if (bottomLayout == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.iv_background;
            ImageView backgroundImage = ViewFinder.findView(rootView, com.evveza.fanti.R.id.iv_background);
            if (backgroundImage == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.iv_cover;
            ImageView coverImage = ViewFinder.findView(rootView, com.evveza.fanti.R.id.iv_cover);
            if (coverImage == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.iv_tag;
            YYImageView tagImage = ViewFinder.findView(rootView, com.evveza.fanti.R.id.iv_tag);
            if (tagImage == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.rl_bg;
            RelativeLayout backgroundLayout = ViewFinder.findView(rootView, com.evveza.fanti.R.id.rl_bg);
            if (backgroundLayout == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.tv_author;
            TextView authorText = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_author);
            if (authorText == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.tv_book_info;
            TextView infoText = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_book_info);
            if (infoText == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.tv_book_name;
            TextView nameText = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_book_name);
            if (nameText == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.tv_book_score;
            TextView scoreText = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_book_score);
            if (scoreText == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.tv_end_bottom;
            TextView endBottomText = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_end_bottom);
            if (endBottomText == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.tv_state;
            TextView stateText = ViewFinder.findView(rootView, com.evveza.fanti.R.id.tv_state);
            if (stateText == null) {
                break missingId;
            }

            // These two views are required like the others even though they are bound only as
            // plain View. A layout without them fails here.
            id = com.evveza.fanti.R.id.v_dis;
            View disView = ViewFinder.findView(rootView, com.evveza.fanti.R.id.v_dis);
            if (disView == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.v_dis2;
            View disView2 = ViewFinder.findView(rootView, com.evveza.fanti.R.id.v_dis2);
            if (disView2 == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after all thirteen lookups succeed. A different
            // root type throws ClassCastException here, not the missing-view error.
            return new BookStoreRankItemBinding4((FrameLayout) rootView, bottomLayout,
                    backgroundImage, coverImage, tagImage, backgroundLayout, authorText, infoText,
                    nameText, scoreText, endBottomText, stateText, disView, disView2);
        }
        // Reached only by a break. getResourceName converts the stored id into its resource name
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
