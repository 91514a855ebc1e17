/*
 * Binds the public_bannerpager layout: a YYRelativeLayout root, also exposed as pager, and ten
 * required children. These include a book cover image and its container, icons, and texts for
 * name, intro, score and class. bind looks the children up by ID in a fixed order and returns a
 * binding only when all are found. Otherwise it throws with the resource name of the first missing
 * one. inflate and inflateAndAttach both inflate without attaching through the inflater and end in
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.AlphaAnimImageView;
import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.fanti.R;

public final class PublicBannerPagerBinding implements RootProvider {
    @NonNull
    private final YYRelativeLayout root;

    @NonNull
    public final AppCompatTextView bookShelfBannerTopScore;

    /**
     * pager is the root view itself rather than a child, so pager and getRoot() return the same
     * object.
     */
    @NonNull
    public final YYRelativeLayout pager;

    @NonNull
    public final ImageView bangdanIcon;

    @NonNull
    public final AlphaAnimImageView bookPicImage;

    @NonNull
    public final ImageView fireIcon;

    @NonNull
    public final ImageView tagIcon;

    /**
     * This RelativeLayout is found by rl_book_pic and is distinct from bookPicImage, which is
     * found by iv_book_pic.
     */
    @NonNull
    public final RelativeLayout bookPicContainer;

    @NonNull
    public final AppCompatTextView secondLevelClassText;

    @NonNull
    public final AppCompatTextView bangdanText;

    @NonNull
    public final AppCompatTextView bookNameText;

    @NonNull
    public final AppCompatTextView introText;

    private PublicBannerPagerBinding(@NonNull YYRelativeLayout root,
            @NonNull AppCompatTextView bookShelfBannerTopScore,
            @NonNull YYRelativeLayout pager, @NonNull ImageView bangdanIcon,
            @NonNull AlphaAnimImageView bookPicImage, @NonNull ImageView fireIcon,
            @NonNull ImageView tagIcon, @NonNull RelativeLayout bookPicContainer,
            @NonNull AppCompatTextView secondLevelClassText,
            @NonNull AppCompatTextView bangdanText, @NonNull AppCompatTextView bookNameText,
            @NonNull AppCompatTextView introText) {
        this.root = root;
        this.bookShelfBannerTopScore = bookShelfBannerTopScore;
        this.pager = pager;
        this.bangdanIcon = bangdanIcon;
        this.bookPicImage = bookPicImage;
        this.fireIcon = fireIcon;
        this.tagIcon = tagIcon;
        this.bookPicContainer = bookPicContainer;
        this.secondLevelClassText = secondLevelClassText;
        this.bangdanText = bangdanText;
        this.bookNameText = bookNameText;
        this.introText = introText;
    }

    @Override
    @NonNull
    public YYRelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static PublicBannerPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static PublicBannerPagerBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root. addView attaches it only
        // when asked, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.public_bannerpager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicBannerPagerBinding bind(@NonNull View rootView) {
        // id tracks the lookup about to run, so the throw below reports the first missing view.
        // Example: if iv_fire is missing, id is iv_fire, and iv_tag through tv_intro are never
        // looked up.
        int id = R.id.book_shelf_banner_top_score;
        AppCompatTextView bookShelfBannerTopScore = ViewFinder.findView(rootView, R.id.book_shelf_banner_top_score);
        if (bookShelfBannerTopScore != null) {
            // The root is cast after the first child is found and before the rest. A root of the
            // wrong type therefore fails with ClassCastException only once
            // book_shelf_banner_top_score exists; if that first lookup fails, the missing-view
            // exception comes first.
            YYRelativeLayout pager = (YYRelativeLayout) rootView;
            id = R.id.iv_bangdan;
            ImageView bangdanIcon = ViewFinder.findView(rootView, R.id.iv_bangdan);
            if (bangdanIcon != null) {
                id = R.id.iv_book_pic;
                AlphaAnimImageView bookPicImage = ViewFinder.findView(rootView, R.id.iv_book_pic);
                if (bookPicImage != null) {
                    id = R.id.iv_fire;
                    ImageView fireIcon = ViewFinder.findView(rootView, R.id.iv_fire);
                    if (fireIcon != null) {
                        id = R.id.iv_tag;
                        ImageView tagIcon = ViewFinder.findView(rootView, R.id.iv_tag);
                        if (tagIcon != null) {
                            id = R.id.rl_book_pic;
                            RelativeLayout bookPicContainer = ViewFinder.findView(rootView, R.id.rl_book_pic);
                            if (bookPicContainer != null) {
                                id = R.id.second_level_class_tv;
                                AppCompatTextView secondLevelClassText = ViewFinder.findView(rootView, R.id.second_level_class_tv);
                                if (secondLevelClassText != null) {
                                    id = R.id.tv_bangdan;
                                    AppCompatTextView bangdanText = ViewFinder.findView(rootView, R.id.tv_bangdan);
                                    if (bangdanText != null) {
                                        id = R.id.tv_book_name;
                                        AppCompatTextView bookNameText = ViewFinder.findView(rootView, R.id.tv_book_name);
                                        if (bookNameText != null) {
                                            id = R.id.tv_intro;
                                            AppCompatTextView introText = ViewFinder.findView(rootView, R.id.tv_intro);
                                            if (introText != null) {
                                                // pager is passed twice, once as the root and once
                                                // as the pager field, so both fields hold the same
                                                // instance.
                                                return new PublicBannerPagerBinding(pager, bookShelfBannerTopScore, pager, bangdanIcon,
                                                        bookPicImage, fireIcon, tagIcon, bookPicContainer, secondLevelClassText,
                                                        bangdanText, bookNameText, introText);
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
        // getResourceName returns package:id/name, so the message names the exact missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
