/*
 * Binds the views of the assemble_rank_list_item layout into one object, so callers reach each
 * child through a typed final field instead of repeated lookups. Either inflate overload inflates
 * the layout and hands its root to bind, or a caller can pass an already inflated root straight to
 * bind. bind looks up eleven children in a fixed order and builds the object only when all of them
 * are present; otherwise it throws and names the first one it could not find. After construction
 * the object holds no other state, and its fields stay tied to the root they came from.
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

public final class AssembleRankListItemBinding implements RootProvider {
    /**
     * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
     * cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemPositionImg;

    @NonNull
    public final AppCompatTextView itemPositionTv;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivMark;

    /**
     * bind casts the view found under iv_tag to YYImageView, so a view of any other class there
     * ends binding with ClassCastException.
     */
    @NonNull
    public final YYImageView ivTag;

    @NonNull
    public final AppCompatTextView tvAuthor;

    @NonNull
    public final AppCompatTextView tvBookInfo;

    @NonNull
    public final AppCompatTextView tvBookName;

    @NonNull
    public final AppCompatTextView tvRead;

    @NonNull
    public final AppCompatTextView tvState;

    /**
     * Held as a plain View, so bind applies no cast and accepts any widget type under v_dis.
     */
    @NonNull
    public final View vDis;

    /**
     * Private, so instances come only from bind, which has checked every argument for null before
     * calling it.
     */
    private AssembleRankListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView itemPositionImg, @NonNull AppCompatTextView itemPositionTv,
            @NonNull ImageView ivCover, @NonNull ImageView ivMark, @NonNull YYImageView ivTag,
            @NonNull AppCompatTextView tvAuthor, @NonNull AppCompatTextView tvBookInfo,
            @NonNull AppCompatTextView tvBookName, @NonNull AppCompatTextView tvRead,
            @NonNull AppCompatTextView tvState, @NonNull View vDis) {
        this.rootView = rootView;
        this.itemPositionImg = itemPositionImg;
        this.itemPositionTv = itemPositionTv;
        this.ivCover = ivCover;
        this.ivMark = ivMark;
        this.ivTag = ivTag;
        this.tvAuthor = tvAuthor;
        this.tvBookInfo = tvBookInfo;
        this.tvBookName = tvBookName;
        this.tvRead = tvRead;
        this.tvState = tvState;
        this.vDis = vDis;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AssembleRankListItemBinding bind(@NonNull View view) {
        // Holds the ID of the first child the lookup chain fails to find; every failing branch
        // assigns it, and only the throw below reads it.
        int i;
        // Each lookup runs only if the previous one succeeded, so a layout that lacks several
        // views reports only the first of them in this order.
        ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.item_position_img);
        if (imageView != null) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findView(view, R.id.item_position_tv);
            if (appCompatTextView != null) {
                ImageView imageView2 = (ImageView) ViewFinder.findView(view, R.id.iv_cover);
                if (imageView2 != null) {
                    ImageView imageView3 = (ImageView) ViewFinder.findView(view, R.id.iv_mark);
                    if (imageView3 != null) {
                        YYImageView yYImageView = (YYImageView) ViewFinder.findView(view, R.id.iv_tag);
                        if (yYImageView != null) {
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_author);
                            if (appCompatTextView2 != null) {
                                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_book_info);
                                if (appCompatTextView3 != null) {
                                    AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_book_name);
                                    if (appCompatTextView4 != null) {
                                        AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_read);
                                        if (appCompatTextView5 != null) {
                                            AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_state);
                                            if (appCompatTextView6 != null) {
                                                View findView = ViewFinder.findView(view, R.id.v_dis);
                                                if (findView != null) {
                                                    // Reached only when all eleven lookups succeed; the
                                                    // root is cast here, so a root that is not a
                                                    // ConstraintLayout throws ClassCastException after
                                                    // every child has been found.
                                                    return new AssembleRankListItemBinding((ConstraintLayout) view, imageView, appCompatTextView, imageView2, imageView3, yYImageView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, findView);
                                                }
                                                // Reached when every earlier view was found and only
                                                // v_dis is missing.
                                                i = R.id.v_dis;
                                            } else {
                                                i = R.id.tv_state;
                                            }
                                        } else {
                                            i = R.id.tv_read;
                                        }
                                    } else {
                                        i = R.id.tv_book_name;
                                    }
                                } else {
                                    i = R.id.tv_book_info;
                                }
                            } else {
                                i = R.id.tv_author;
                            }
                        } else {
                            i = R.id.iv_tag;
                        }
                    } else {
                        i = R.id.iv_mark;
                    }
                } else {
                    i = R.id.iv_cover;
                }
            } else {
                i = R.id.item_position_tv;
            }
        } else {
            i = R.id.item_position_img;
        }
        // Turns the numeric ID into its resource name for the message. For example, if
        // item_position_img and item_position_tv are found but iv_cover is not, i holds
        // R.id.iv_cover and the text ends in id/iv_cover.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * @param layoutInflater The LayoutInflater used to inflate the view.
     * @return The binding for the inflated view.
     */
    @NonNull
    public static AssembleRankListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the XML root's layout attributes are not turned into layout
        // params, and the row is not attached anywhere.
        return inflate(layoutInflater, null, false);
    }

    /**
     * @param container      The view parent.
     * @param layoutInflater The LayoutInflater used to inflate the view.
     * @param attachToRoot   Whether to attach to the parent
     * @return The binding for the inflated view.
     */
    @NonNull
    public static AssembleRankListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToRoot) {
        // Passes false to the inflater even when attaching, because with true it would return the
        // container rather than the layout root, and bind needs the root; the container still
        // supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.assemble_rank_list_item, container, false);
        if (attachToRoot) {
            // The view is added by hand after inflation, so the binding returned below always
            // wraps the new layout root, whether or not it was attached.
            container.addView(inflate);
        }
        return bind(inflate);
    }
}
