/*
 * Binds the layout_ts_bs_three layout, whose ConstraintLayout root holds one bottom ImageView and
 * three parallel sets of book views numbered 0 to 2. Each set has a RelativeLayout, a CardView
 * with a separate cover ImageView, and AppCompatTextView children for a name, a detail, a classify
 * label, a button and two marks. bind resolves all 28 children by id in a fixed order and either
 * returns a binding holding every one or throws naming the first id not found. Both inflate
 * overloads create the tree and pass it through bind.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class TsBsThreeBinding implements RootProvider {
    /**
     * The ConstraintLayout returned by getRoot; bind gets it by casting its argument, with no id
     * lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The only child outside the numbered sets; it is looked up first, so a layout lacking it
     * reports iv_bottom before any other missing id.
     */
    @NonNull
    public final ImageView ivBottom;
    /**
     * Typed CardView, not ImageView; the image for set 0 is ivCover0Img, found under
     * iv_cover0_img. Sets 1 and 2 follow the same pairing.
     */
    @NonNull
    public final CardView ivCover0;
    @NonNull
    public final ImageView ivCover0Img;
    @NonNull
    public final CardView ivCover1;
    @NonNull
    public final ImageView ivCover1Img;
    @NonNull
    public final CardView ivCover2;
    @NonNull
    public final ImageView ivCover2Img;
    /**
     * One RelativeLayout per set, looked up under rl_book0, rl_book1 and rl_book2 after all six
     * cover views.
     */
    @NonNull
    public final RelativeLayout rlBook0;
    @NonNull
    public final RelativeLayout rlBook1;
    @NonNull
    public final RelativeLayout rlBook2;
    /**
     * tvBtn0 to tvBtn2 share the set number of their id suffix, as do the classify, detail and
     * name fields below.
     */
    @NonNull
    public final AppCompatTextView tvBtn0;
    @NonNull
    public final AppCompatTextView tvBtn1;
    @NonNull
    public final AppCompatTextView tvBtn2;
    @NonNull
    public final AppCompatTextView tvClassify0;
    @NonNull
    public final AppCompatTextView tvClassify1;
    @NonNull
    public final AppCompatTextView tvClassify2;
    @NonNull
    public final AppCompatTextView tvDetail0;
    @NonNull
    public final AppCompatTextView tvDetail1;
    @NonNull
    public final AppCompatTextView tvDetail2;
    /**
     * The two digits follow the id tv_mark0_0: the first is the set number, the second picks one
     * of two marks in that set, so tvMark21 comes from tv_mark2_1.
     */
    @NonNull
    public final AppCompatTextView tvMark00;
    @NonNull
    public final AppCompatTextView tvMark01;
    @NonNull
    public final AppCompatTextView tvMark10;
    @NonNull
    public final AppCompatTextView tvMark11;
    @NonNull
    public final AppCompatTextView tvMark20;
    @NonNull
    public final AppCompatTextView tvMark21;
    @NonNull
    public final AppCompatTextView tvName0;
    @NonNull
    public final AppCompatTextView tvName1;
    @NonNull
    public final AppCompatTextView tvName2;

    /**
     * Only bind calls this, and only after every lookup returned non-null, so all 29 fields hold
     * views. Arguments are the root followed by the 28 children in bind's lookup order. Most
     * parameters share the type AppCompatTextView, so two swapped arguments would still compile
     * and would silently mix up sets.
     */
    private TsBsThreeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBottom, @NonNull CardView ivCover0, @NonNull ImageView ivCover0Img, @NonNull CardView ivCover1, @NonNull ImageView ivCover1Img, @NonNull CardView ivCover2, @NonNull ImageView ivCover2Img, @NonNull RelativeLayout rlBook0, @NonNull RelativeLayout rlBook1, @NonNull RelativeLayout rlBook2, @NonNull AppCompatTextView tvBtn0, @NonNull AppCompatTextView tvBtn1, @NonNull AppCompatTextView tvBtn2, @NonNull AppCompatTextView tvClassify0, @NonNull AppCompatTextView tvClassify1, @NonNull AppCompatTextView tvClassify2, @NonNull AppCompatTextView tvDetail0, @NonNull AppCompatTextView tvDetail1, @NonNull AppCompatTextView tvDetail2, @NonNull AppCompatTextView tvMark00, @NonNull AppCompatTextView tvMark01, @NonNull AppCompatTextView tvMark10, @NonNull AppCompatTextView tvMark11, @NonNull AppCompatTextView tvMark20, @NonNull AppCompatTextView tvMark21, @NonNull AppCompatTextView tvName0, @NonNull AppCompatTextView tvName1, @NonNull AppCompatTextView tvName2) {
        this.rootView = rootView;
        this.ivBottom = ivBottom;
        this.ivCover0 = ivCover0;
        this.ivCover0Img = ivCover0Img;
        this.ivCover1 = ivCover1;
        this.ivCover1Img = ivCover1Img;
        this.ivCover2 = ivCover2;
        this.ivCover2Img = ivCover2Img;
        this.rlBook0 = rlBook0;
        this.rlBook1 = rlBook1;
        this.rlBook2 = rlBook2;
        this.tvBtn0 = tvBtn0;
        this.tvBtn1 = tvBtn1;
        this.tvBtn2 = tvBtn2;
        this.tvClassify0 = tvClassify0;
        this.tvClassify1 = tvClassify1;
        this.tvClassify2 = tvClassify2;
        this.tvDetail0 = tvDetail0;
        this.tvDetail1 = tvDetail1;
        this.tvDetail2 = tvDetail2;
        this.tvMark00 = tvMark00;
        this.tvMark01 = tvMark01;
        this.tvMark10 = tvMark10;
        this.tvMark11 = tvMark11;
        this.tvMark20 = tvMark20;
        this.tvMark21 = tvMark21;
        this.tvName0 = tvName0;
        this.tvName1 = tvName1;
        this.tvName2 = tvName2;
    }

    /**
     * Returns the ConstraintLayout type itself, so callers can use ConstraintLayout methods on the
     * root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Lookups run in field declaration order: bottom image, cover pairs 0 to 2, book layouts, then
     * the text groups. Each group goes through sets 0, 1, 2 before the next starts.
     */
    @NonNull
    public static TsBsThreeBinding bind(@NonNull View view) {
        // missingId is reassigned before every lookup, and a null result skips all inner blocks,
        // so the throw sees the id that failed. For example, if tv_classify1 is missing, the 14
        // views from iv_bottom through tv_classify0 are found, missingId becomes tv_classify1, and
        // tv_classify2 onward is never searched.
        int missingId = com.evveza.fanti.R.id.iv_bottom;
        ImageView ivBottom = (ImageView) ViewFinder.findView(view, missingId);
        if (ivBottom != null) {
            missingId = com.evveza.fanti.R.id.iv_cover0;
            // A non-CardView under iv_cover0 makes this cast throw ClassCastException instead of
            // the missing-view message.
            CardView ivCover0 = (CardView) ViewFinder.findView(view, missingId);
            if (ivCover0 != null) {
                missingId = com.evveza.fanti.R.id.iv_cover0_img;
                ImageView ivCover0Img = (ImageView) ViewFinder.findView(view, missingId);
                if (ivCover0Img != null) {
                    missingId = com.evveza.fanti.R.id.iv_cover1;
                    CardView ivCover1 = (CardView) ViewFinder.findView(view, missingId);
                    if (ivCover1 != null) {
                        missingId = com.evveza.fanti.R.id.iv_cover1_img;
                        ImageView ivCover1Img = (ImageView) ViewFinder.findView(view, missingId);
                        if (ivCover1Img != null) {
                            missingId = com.evveza.fanti.R.id.iv_cover2;
                            CardView ivCover2 = (CardView) ViewFinder.findView(view, missingId);
                            if (ivCover2 != null) {
                                missingId = com.evveza.fanti.R.id.iv_cover2_img;
                                ImageView ivCover2Img = (ImageView) ViewFinder.findView(view, missingId);
                                if (ivCover2Img != null) {
                                    missingId = com.evveza.fanti.R.id.rl_book0;
                                    RelativeLayout rlBook0 = (RelativeLayout) ViewFinder.findView(view, missingId);
                                    if (rlBook0 != null) {
                                        missingId = com.evveza.fanti.R.id.rl_book1;
                                        RelativeLayout rlBook1 = (RelativeLayout) ViewFinder.findView(view, missingId);
                                        if (rlBook1 != null) {
                                            missingId = com.evveza.fanti.R.id.rl_book2;
                                            RelativeLayout rlBook2 = (RelativeLayout) ViewFinder.findView(view, missingId);
                                            if (rlBook2 != null) {
                                                // From here every child is an AppCompatTextView, so
                                                // a wrong view type under any later id fails its
                                                // cast.
                                                missingId = com.evveza.fanti.R.id.tv_btn0;
                                                AppCompatTextView tvBtn0 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                if (tvBtn0 != null) {
                                                    missingId = com.evveza.fanti.R.id.tv_btn1;
                                                    AppCompatTextView tvBtn1 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                    if (tvBtn1 != null) {
                                                        missingId = com.evveza.fanti.R.id.tv_btn2;
                                                        AppCompatTextView tvBtn2 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                        if (tvBtn2 != null) {
                                                            missingId = com.evveza.fanti.R.id.tv_classify0;
                                                            AppCompatTextView tvClassify0 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                            if (tvClassify0 != null) {
                                                                missingId = com.evveza.fanti.R.id.tv_classify1;
                                                                AppCompatTextView tvClassify1 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                                if (tvClassify1 != null) {
                                                                    missingId = com.evveza.fanti.R.id.tv_classify2;
                                                                    AppCompatTextView tvClassify2 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                                    if (tvClassify2 != null) {
                                                                        missingId = com.evveza.fanti.R.id.tv_detail0;
                                                                        AppCompatTextView tvDetail0 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                                        if (tvDetail0 != null) {
                                                                            missingId = com.evveza.fanti.R.id.tv_detail1;
                                                                            AppCompatTextView tvDetail1 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                                            if (tvDetail1 != null) {
                                                                                missingId = com.evveza.fanti.R.id.tv_detail2;
                                                                                AppCompatTextView tvDetail2 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                                                if (tvDetail2 != null) {
                                                                                    // Marks are read two per set: 0_0, 0_1, 1_0, 1_1,
                                                                                    // 2_0, 2_1. If the second mark of a set is absent,
                                                                                    // the first is found but the binding still fails.
                                                                                    missingId = com.evveza.fanti.R.id.tv_mark0_0;
                                                                                    AppCompatTextView tvMark00 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                                                    if (tvMark00 != null) {
                                                                                        missingId = com.evveza.fanti.R.id.tv_mark0_1;
                                                                                        AppCompatTextView tvMark01 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                                                        if (tvMark01 != null) {
                                                                                            missingId = com.evveza.fanti.R.id.tv_mark1_0;
                                                                                            AppCompatTextView tvMark10 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                                                            if (tvMark10 != null) {
                                                                                                missingId = com.evveza.fanti.R.id.tv_mark1_1;
                                                                                                AppCompatTextView tvMark11 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                                                                if (tvMark11 != null) {
                                                                                                    missingId = com.evveza.fanti.R.id.tv_mark2_0;
                                                                                                    AppCompatTextView tvMark20 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                                                                    if (tvMark20 != null) {
                                                                                                        missingId = com.evveza.fanti.R.id.tv_mark2_1;
                                                                                                        AppCompatTextView tvMark21 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                                                                        if (tvMark21 != null) {
                                                                                                            missingId = com.evveza.fanti.R.id.tv_name0;
                                                                                                            AppCompatTextView tvName0 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                                                                            if (tvName0 != null) {
                                                                                                                missingId = com.evveza.fanti.R.id.tv_name1;
                                                                                                                AppCompatTextView tvName1 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                                                                                if (tvName1 != null) {
                                                                                                                    missingId = com.evveza.fanti.R.id.tv_name2;
                                                                                                                    AppCompatTextView tvName2 = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                                                                                                    if (tvName2 != null) {
                                                                                                                        // Reached only when all 28 lookups succeeded; a root
                                                                                                                        // that is not a ConstraintLayout still throws
                                                                                                                        // ClassCastException at this cast.
                                                                                                                        return new TsBsThreeBinding((ConstraintLayout) view, ivBottom, ivCover0, ivCover0Img, ivCover1, ivCover1Img, ivCover2, ivCover2Img, rlBook0, rlBook1, rlBook2, tvBtn0, tvBtn1, tvBtn2, tvClassify0, tvClassify1, tvClassify2, tvDetail0, tvDetail1, tvDetail2, tvMark00, tvMark01, tvMark10, tvMark11, tvMark20, tvMark21, tvName0, tvName1, tvName2);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; getResourceName throws Resources.NotFoundException if
        // missingId has no name in the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static TsBsThreeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent, so the inflated root gets no parent layout params and stays detached until
        // the caller adds getRoot() somewhere.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static TsBsThreeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachToRoot false lets inflation build layout params for that
        // parent while leaving attachment to the check below.
        View root = layoutInflater.inflate(com.evveza.fanti.R.layout.layout_ts_bs_three, viewGroup, false);
        if (attachToParent) {
            // Fails with NullPointerException if attachToParent is true but viewGroup is null.
            viewGroup.addView(root);
        }
        // The tree is bound only after any attach, so a missing id throws with the root already
        // added to viewGroup.
        return bind(root);
    }
}
