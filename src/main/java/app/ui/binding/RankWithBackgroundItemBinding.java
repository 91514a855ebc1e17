/*
 * Binds the fragment_book_store_item_type_rank_with_background layout, a RelativeLayout root with
 * twenty-one required views looked up by id. bind checks them in a fixed order, one nested check
 * per view, and constructs the holder only after the last one is found. A null result ends the
 * walk and throws with the id of the view that failed. inflate and inflateAttach build the tree
 * from the layout and pass its root to bind, so a holder from either path has every public field
 * set to a view inside getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class RankWithBackgroundItemBinding implements RootProvider {

    @NonNull
    private final RelativeLayout root;

    /**
     * The three FrameLayouts come from ids item_special_contain, item_special_contain1 and
     * item_special_contain2, and they are the first three checks in bind. A layout missing the
     * first therefore reports item_special_contain, even if later views are missing too.
     */
    @NonNull
    public final FrameLayout specialContain;

    @NonNull
    public final FrameLayout specialContain1;

    @NonNull
    public final FrameLayout specialContain2;

    /**
     * Found under iv_arrow, the fourth check.
     */
    @NonNull
    public final ImageView arrow;

    /**
     * tag1, tag2 and tag3 map to iv_tag_1, iv_tag_2 and iv_tag_3, in that order. All three must
     * exist; none is optional.
     */
    @NonNull
    public final YYImageView tag1;

    @NonNull
    public final YYImageView tag2;

    @NonNull
    public final YYImageView tag3;

    /**
     * Found under ll_info, the eighth check.
     */
    @NonNull
    public final LinearLayout info;

    /**
     * Checked ninth, before any of the left, center or right views.
     */
    @NonNull
    public final ImageView rankWithBgBackground;

    /**
     * The center, left and right columns each contribute an author text, a container and a cover
     * image. bind checks the center trio first, then left, then right, and each trio in author,
     * container, cover order.
     */
    @NonNull
    public final AppCompatTextView rankWithBgCenterAuthor;

    @NonNull
    public final RelativeLayout rankWithBgCenterContainer;

    @NonNull
    public final ImageView rankWithBgCenterCover;

    @NonNull
    public final AppCompatTextView rankWithBgLeftAuthor;

    @NonNull
    public final RelativeLayout rankWithBgLeftContainer;

    @NonNull
    public final ImageView rankWithBgLeftCover;

    /**
     * Checked between the left and right trios, so its absence is reported before any missing
     * right-side view.
     */
    @NonNull
    public final AppCompatTextView rankWithBgMore;

    @NonNull
    public final AppCompatTextView rankWithBgRightAuthor;

    @NonNull
    public final RelativeLayout rankWithBgRightContainer;

    @NonNull
    public final ImageView rankWithBgRightCover;

    /**
     * Subtitle and title are the last two checks. A missing title is reported only when every
     * other view was found.
     */
    @NonNull
    public final AppCompatTextView rankWithBgSubtitle;

    @NonNull
    public final AppCompatTextView rankWithBgTitle;

    /**
     * Private, so instances come only from bind, which passes every argument non-null. The
     * parameter order matches both the field order and the lookup order in bind. This matters
     * because many neighbouring parameters share a type, such as the AppCompatTextView authors, so
     * a swap would still compile.
     */
    private RankWithBackgroundItemBinding(
            @NonNull RelativeLayout root,
            @NonNull FrameLayout specialContain,
            @NonNull FrameLayout specialContain1,
            @NonNull FrameLayout specialContain2,
            @NonNull ImageView arrow,
            @NonNull YYImageView tag1,
            @NonNull YYImageView tag2,
            @NonNull YYImageView tag3,
            @NonNull LinearLayout info,
            @NonNull ImageView rankWithBgBackground,
            @NonNull AppCompatTextView rankWithBgCenterAuthor,
            @NonNull RelativeLayout rankWithBgCenterContainer,
            @NonNull ImageView rankWithBgCenterCover,
            @NonNull AppCompatTextView rankWithBgLeftAuthor,
            @NonNull RelativeLayout rankWithBgLeftContainer,
            @NonNull ImageView rankWithBgLeftCover,
            @NonNull AppCompatTextView rankWithBgMore,
            @NonNull AppCompatTextView rankWithBgRightAuthor,
            @NonNull RelativeLayout rankWithBgRightContainer,
            @NonNull ImageView rankWithBgRightCover,
            @NonNull AppCompatTextView rankWithBgSubtitle,
            @NonNull AppCompatTextView rankWithBgTitle
    ) {
        // Plain assignments with no checks, since bind has already rejected every null.
        this.root = root;
        this.specialContain = specialContain;
        this.specialContain1 = specialContain1;
        this.specialContain2 = specialContain2;
        this.arrow = arrow;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.tag3 = tag3;
        this.info = info;
        this.rankWithBgBackground = rankWithBgBackground;
        this.rankWithBgCenterAuthor = rankWithBgCenterAuthor;
        this.rankWithBgCenterContainer = rankWithBgCenterContainer;
        this.rankWithBgCenterCover = rankWithBgCenterCover;
        this.rankWithBgLeftAuthor = rankWithBgLeftAuthor;
        this.rankWithBgLeftContainer = rankWithBgLeftContainer;
        this.rankWithBgLeftCover = rankWithBgLeftCover;
        this.rankWithBgMore = rankWithBgMore;
        this.rankWithBgRightAuthor = rankWithBgRightAuthor;
        this.rankWithBgRightContainer = rankWithBgRightContainer;
        this.rankWithBgRightCover = rankWithBgRightCover;
        this.rankWithBgSubtitle = rankWithBgSubtitle;
        this.rankWithBgTitle = rankWithBgTitle;
    }

    /**
     * Accepts a view that is already the root of this layout, such as one inflated elsewhere, and
     * returns a holder or throws. It never returns null.
     */
    @NonNull
    public static RankWithBackgroundItemBinding bind(@NonNull View view) {
        // i is reassigned just before each lookup, so at the throw it names the first id in order
        // whose lookup returned null. For example, if every view through rank_with_bg_left_cover
        // exists but rank_with_bg_more does not, i holds R.id.rank_with_bg_more. Reordering the
        // lookups changes which id is reported when several are missing.
        int i = R.id.item_special_contain;
        FrameLayout specialContain = ViewFinder.findView(view, i);

        if (specialContain != null) {
            i = R.id.item_special_contain1;
            FrameLayout specialContain1 = ViewFinder.findView(view, i);

            if (specialContain1 != null) {
                i = R.id.item_special_contain2;
                FrameLayout specialContain2 = ViewFinder.findView(view, i);

                if (specialContain2 != null) {
                    i = R.id.iv_arrow;
                    ImageView arrow = ViewFinder.findView(view, i);

                    if (arrow != null) {
                        i = R.id.iv_tag_1;
                        YYImageView tag1 = ViewFinder.findView(view, i);

                        if (tag1 != null) {
                            i = R.id.iv_tag_2;
                            YYImageView tag2 = ViewFinder.findView(view, i);

                            if (tag2 != null) {
                                i = R.id.iv_tag_3;
                                YYImageView tag3 = ViewFinder.findView(view, i);

                                if (tag3 != null) {
                                    i = R.id.ll_info;
                                    LinearLayout info = ViewFinder.findView(view, i);

                                    if (info != null) {
                                        // A null result here leaves i at rank_with_bg_background,
                                        // before any column view has been tried.
                                        i = R.id.rank_with_bg_background;
                                        ImageView rankWithBgBackground = ViewFinder.findView(view, i);

                                        if (rankWithBgBackground != null) {
                                            // The center column ids are looked up in author,
                                            // container, cover order, the same order as the
                                            // constructor parameters.
                                            i = R.id.rank_with_bg_center_author;
                                            AppCompatTextView rankWithBgCenterAuthor = ViewFinder.findView(view, i);

                                            if (rankWithBgCenterAuthor != null) {
                                                i = R.id.rank_with_bg_center_container;
                                                RelativeLayout rankWithBgCenterContainer = ViewFinder.findView(view, i);

                                                if (rankWithBgCenterContainer != null) {
                                                    i = R.id.rank_with_bg_center_cover;
                                                    ImageView rankWithBgCenterCover = ViewFinder.findView(view, i);

                                                    if (rankWithBgCenterCover != null) {
                                                        // The left trio follows the center trio in the same
                                                        // author, container, cover pattern.
                                                        i = R.id.rank_with_bg_left_author;
                                                        AppCompatTextView rankWithBgLeftAuthor = ViewFinder.findView(view, i);

                                                        if (rankWithBgLeftAuthor != null) {
                                                            i = R.id.rank_with_bg_left_container;
                                                            RelativeLayout rankWithBgLeftContainer = ViewFinder.findView(view, i);

                                                            if (rankWithBgLeftContainer != null) {
                                                                i = R.id.rank_with_bg_left_cover;
                                                                ImageView rankWithBgLeftCover = ViewFinder.findView(view, i);

                                                                if (rankWithBgLeftCover != null) {
                                                                    i = R.id.rank_with_bg_more;
                                                                    AppCompatTextView rankWithBgMore = ViewFinder.findView(view, i);

                                                                    if (rankWithBgMore != null) {
                                                                        // When control reaches here, every view up to and
                                                                        // including rank_with_bg_more is known to be
                                                                        // present.
                                                                        i = R.id.rank_with_bg_right_author;
                                                                        AppCompatTextView rankWithBgRightAuthor = ViewFinder.findView(view, i);

                                                                        if (rankWithBgRightAuthor != null) {
                                                                            i = R.id.rank_with_bg_right_container;
                                                                            RelativeLayout rankWithBgRightContainer = ViewFinder.findView(view, i);

                                                                            if (rankWithBgRightContainer != null) {
                                                                                i = R.id.rank_with_bg_right_cover;
                                                                                ImageView rankWithBgRightCover = ViewFinder.findView(view, i);

                                                                                if (rankWithBgRightCover != null) {
                                                                                    i = R.id.rank_with_bg_subtitle;
                                                                                    AppCompatTextView rankWithBgSubtitle = ViewFinder.findView(view, i);

                                                                                    if (rankWithBgSubtitle != null) {
                                                                                        // The last lookup; success here means all twenty-one
                                                                                        // views were found.
                                                                                        i = R.id.rank_with_bg_title;
                                                                                        AppCompatTextView rankWithBgTitle = ViewFinder.findView(view, i);

                                                                                        if (rankWithBgTitle != null) {
                                                                                            // The cast runs only after every lookup succeeds. A
                                                                                            // wrong root type therefore surfaces as a
                                                                                            // ClassCastException rather than as a missing-view
                                                                                            // message.
                                                                                            return new RankWithBackgroundItemBinding(
                                                                                                    (RelativeLayout) view,
                                                                                                    specialContain,
                                                                                                    specialContain1,
                                                                                                    specialContain2,
                                                                                                    arrow,
                                                                                                    tag1,
                                                                                                    tag2,
                                                                                                    tag3,
                                                                                                    info,
                                                                                                    rankWithBgBackground,
                                                                                                    rankWithBgCenterAuthor,
                                                                                                    rankWithBgCenterContainer,
                                                                                                    rankWithBgCenterCover,
                                                                                                    rankWithBgLeftAuthor,
                                                                                                    rankWithBgLeftContainer,
                                                                                                    rankWithBgLeftCover,
                                                                                                    rankWithBgMore,
                                                                                                    rankWithBgRightAuthor,
                                                                                                    rankWithBgRightContainer,
                                                                                                    rankWithBgRightCover,
                                                                                                    rankWithBgSubtitle,
                                                                                                    rankWithBgTitle
                                                                                            );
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
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id in i into its full resource name, so the message
        // names the view rather than a number. No partial holder is ever built on this path.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * No parent is given, so the root is inflated without parent layout params and left
     * unattached.
     */
    @NonNull
    public static RankWithBackgroundItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    /**
     * A non-null parent supplies layout params for the root during inflation, even when
     * attachToParent is false. attachToParent true requires a non-null parent, because addView is
     * called on it.
     */
    @NonNull
    public static RankWithBackgroundItemBinding inflateAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false and calling addView separately means inflate always returns the new root
        // rather than parent, which bind needs as its root argument. Attachment happens only when
        // requested.
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_rank_with_background, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Returns the same RelativeLayout instance that bind received, typed as RelativeLayout rather
     * than View.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
