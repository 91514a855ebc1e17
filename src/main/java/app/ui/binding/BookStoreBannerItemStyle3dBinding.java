/*
 * Holds the inflated 3D-style banner item layout and direct references to its eleven child views
 * plus the root. The inflate overloads inflate the layout and hand the root to bind, and bind can
 * also be called on an existing root. bind looks up each child in turn and builds the object only
 * when every one is present. Otherwise it throws a NullPointerException naming the first id that
 * was not found. Field types, including the custom TDCoverImageView, fix which widget class each
 * id must resolve to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.TDCoverImageView;
import com.evveza.fanti.R;

/**
 * Binding of {@code R.layout.fragment_book_store_item_type_banner_item_style3d}. The public fields are named after its
 * {@code R.id} names.
 */
public final class BookStoreBannerItemStyle3dBinding implements ViewBinding {
    /**
     * Private, and returned by getRoot. bind also assigns this same view to container.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ImageView ivBannerRankL;
    @NonNull
    public final ImageView ivBannerRankR;
    @NonNull
    public final AppCompatImageView ivBottomShadow;
    /**
     * Typed as the custom TDCoverImageView, so the view with id iv_cover must be of that class for
     * bind to succeed.
     */
    @NonNull
    public final TDCoverImageView ivCover;
    /**
     * Set from the root itself rather than from a child lookup, so it is the same ConstraintLayout
     * that getRoot() returns.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AppCompatTextView tvBannerRank;
    @NonNull
    public final AppCompatTextView tvIntro;
    @NonNull
    public final AppCompatTextView tvName;
    @NonNull
    public final AppCompatTextView tvPageAccount;
    @NonNull
    public final AppCompatTextView tvPageNum;
    /**
     * Typed as plain View, so any widget class carrying id v_bg satisfies bind. The same holds for
     * vEmpty below.
     */
    @NonNull
    public final View vBg;
    @NonNull
    public final View vEmpty;

    private BookStoreBannerItemStyle3dBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivBannerRankL, @NonNull ImageView ivBannerRankR, @NonNull AppCompatImageView ivBottomShadow, @NonNull TDCoverImageView ivCover, @NonNull ConstraintLayout container, @NonNull AppCompatTextView tvBannerRank, @NonNull AppCompatTextView tvIntro, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPageAccount, @NonNull AppCompatTextView tvPageNum, @NonNull View vBg, @NonNull View vEmpty) {
        this.root = root;
        this.ivBannerRankL = ivBannerRankL;
        this.ivBannerRankR = ivBannerRankR;
        this.ivBottomShadow = ivBottomShadow;
        this.ivCover = ivCover;
        this.container = container;
        this.tvBannerRank = tvBannerRank;
        this.tvIntro = tvIntro;
        this.tvName = tvName;
        this.tvPageAccount = tvPageAccount;
        this.tvPageNum = tvPageNum;
        this.vBg = vBg;
        this.vEmpty = vEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookStoreBannerItemStyle3dBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attaching, leaving the caller to add the returned root
        // wherever it is needed.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static BookStoreBannerItemStyle3dBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the item's own root. The
        // parent, if any, only shapes the root's LayoutParams. attachToParent true requires a
        // non-null parent, because addView is then called on it.
        View root = layoutInflater.inflate(R.layout.fragment_book_store_item_type_banner_item_style3d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreBannerItemStyle3dBinding bind(@NonNull View rootView) {
        // id records the resource being looked up at each step. After any null result, it still
        // holds that resource for the error message. For example, if the first four lookups
        // succeed but tv_banner_rank is missing, the exception names tv_banner_rank, and the later
        // ids are never tried.
        int id;
        id = R.id.iv_banner_rank_l;
        // findChildViewById returns its generic type, so a view whose class doesn't match the
        // declared variable type fails at this assignment with ClassCastException, not with the
        // missing-view exception.
        ImageView ivBannerRankL = ViewBindings.findChildViewById(rootView, id);
        if (ivBannerRankL != null) {
            id = R.id.iv_banner_rank_r;
            ImageView ivBannerRankR = ViewBindings.findChildViewById(rootView, id);
            if (ivBannerRankR != null) {
                id = R.id.iv_bottom_shadow;
                AppCompatImageView ivBottomShadow = ViewBindings.findChildViewById(rootView, id);
                if (ivBottomShadow != null) {
                    id = R.id.iv_cover;
                    TDCoverImageView ivCover = ViewBindings.findChildViewById(rootView, id);
                    if (ivCover != null) {
                        // The root is cast directly. A root that is not a ConstraintLayout fails
                        // here before the remaining lookups run.
                        ConstraintLayout container = (ConstraintLayout) rootView;
                        id = R.id.tv_banner_rank;
                        AppCompatTextView tvBannerRank = ViewBindings.findChildViewById(rootView, id);
                        if (tvBannerRank != null) {
                            id = R.id.tv_intro;
                            AppCompatTextView tvIntro = ViewBindings.findChildViewById(rootView, id);
                            if (tvIntro != null) {
                                id = R.id.tv_name;
                                AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
                                if (tvName != null) {
                                    id = R.id.tv_page_account;
                                    AppCompatTextView tvPageAccount = ViewBindings.findChildViewById(rootView, id);
                                    if (tvPageAccount != null) {
                                        id = R.id.tv_page_num;
                                        AppCompatTextView tvPageNum = ViewBindings.findChildViewById(rootView, id);
                                        if (tvPageNum != null) {
                                            id = R.id.v_bg;
                                            View vBg = ViewBindings.findChildViewById(rootView, id);
                                            if (vBg != null) {
                                                id = R.id.v_empty;
                                                View vEmpty = ViewBindings.findChildViewById(rootView, id);
                                                if (vEmpty != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null, so every field of the new object is
                                                    // non-null, as the annotations declare.
                                                    return new BookStoreBannerItemStyle3dBinding((ConstraintLayout) rootView, ivBannerRankL, ivBannerRankR, ivBottomShadow, ivCover, container, tvBannerRank, tvIntro, tvName, tvPageAccount, tvPageNum, vBg, vEmpty);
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
        // Converts the last attempted id into its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
