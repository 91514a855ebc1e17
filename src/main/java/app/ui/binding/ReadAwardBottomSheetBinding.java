/*
 * Binds the module_fragment_bottom_sheet_read_award layout, a ConstraintLayout root with three
 * images, five text views and a mask View, into an object with one final field per child. Both
 * inflate overloads produce the view tree and pass it to bind; bind can also be called on a tree
 * built elsewhere. bind fetches the nine children in a fixed order and returns only when all are
 * present, otherwise throwing a NullPointerException naming the first id it could not find.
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

public final class ReadAwardBottomSheetBinding implements RootProvider {
    /**
     * Private, so the root is reachable only through getRoot, which keeps its ConstraintLayout
     * type.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ImageView readAwardBg;
    @NonNull
    public final AppCompatTextView readAwardBtnCancle;
    @NonNull
    public final AppCompatTextView readAwardBtnConfirm;
    @NonNull
    public final ImageView readAwardClosdImg;
    @NonNull
    public final AppCompatTextView readAwardGoldTv;
    @NonNull
    public final AppCompatTextView readAwardHintTv;
    @NonNull
    public final View readAwardMask;
    @NonNull
    public final ImageView readAwardTitleImg;
    @NonNull
    public final AppCompatTextView readAwardTitleTv;

    private ReadAwardBottomSheetBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView readAwardBg, @NonNull AppCompatTextView readAwardBtnCancle,
            @NonNull AppCompatTextView readAwardBtnConfirm, @NonNull ImageView readAwardClosdImg,
            @NonNull AppCompatTextView readAwardGoldTv, @NonNull AppCompatTextView readAwardHintTv,
            @NonNull View readAwardMask, @NonNull ImageView readAwardTitleImg,
            @NonNull AppCompatTextView readAwardTitleTv) {
        this.root = root;
        this.readAwardBg = readAwardBg;
        this.readAwardBtnCancle = readAwardBtnCancle;
        this.readAwardBtnConfirm = readAwardBtnConfirm;
        this.readAwardClosdImg = readAwardClosdImg;
        this.readAwardGoldTv = readAwardGoldTv;
        this.readAwardHintTv = readAwardHintTv;
        this.readAwardMask = readAwardMask;
        this.readAwardTitleImg = readAwardTitleImg;
        this.readAwardTitleTv = readAwardTitleTv;
    }

    @NonNull
    public static ReadAwardBottomSheetBinding bind(@NonNull View view) {
        // Each nested step reassigns id before its lookup; a null anywhere skips the rest and
        // falls through to the throw with id still pointing at the failed child.
        int id = com.evveza.fanti.R.id.read_award_bg;
        ImageView readAwardBg = ViewFinder.findView(view, id);
        if (readAwardBg != null) {
            id = com.evveza.fanti.R.id.read_award_btn_cancle;
            AppCompatTextView readAwardBtnCancle = ViewFinder.findView(view, id);
            if (readAwardBtnCancle != null) {
                id = com.evveza.fanti.R.id.read_award_btn_confirm;
                AppCompatTextView readAwardBtnConfirm = ViewFinder.findView(view, id);
                if (readAwardBtnConfirm != null) {
                    id = com.evveza.fanti.R.id.read_award_closd_img;
                    ImageView readAwardClosdImg = ViewFinder.findView(view, id);
                    if (readAwardClosdImg != null) {
                        id = com.evveza.fanti.R.id.read_award_gold_tv;
                        AppCompatTextView readAwardGoldTv = ViewFinder.findView(view, id);
                        if (readAwardGoldTv != null) {
                            id = com.evveza.fanti.R.id.read_award_hint_tv;
                            AppCompatTextView readAwardHintTv = ViewFinder.findView(view, id);
                            if (readAwardHintTv != null) {
                                id = com.evveza.fanti.R.id.read_award_mask;
                                View readAwardMask = ViewFinder.findView(view, id);
                                if (readAwardMask != null) {
                                    id = com.evveza.fanti.R.id.read_award_title_img;
                                    ImageView readAwardTitleImg = ViewFinder.findView(view, id);
                                    if (readAwardTitleImg != null) {
                                        id = com.evveza.fanti.R.id.read_award_title_tv;
                                        AppCompatTextView readAwardTitleTv = ViewFinder.findView(view, id);
                                        if (readAwardTitleTv != null) {
                                            // Reached only when all nine lookups succeed; the cast
                                            // makes ConstraintLayout the required type of the
                                            // bound view.
                                            return new ReadAwardBottomSheetBinding((ConstraintLayout) view, readAwardBg, readAwardBtnCancle, readAwardBtnConfirm, readAwardClosdImg, readAwardGoldTv, readAwardHintTv, readAwardMask, readAwardTitleImg, readAwardTitleTv);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if everything through read_award_hint_tv resolves but read_award_mask is
        // missing, id holds read_award_mask, and the message is Missing required view with ID:
        // followed by that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ReadAwardBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes from the XML are not turned into
        // layout params, and the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadAwardBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets parent supply layout params
        // without adding the view; the addView below does the attaching, so a null parent is
        // allowed only when attachToParent is false.
        View root = inflater.inflate(com.evveza.fanti.R.layout.module_fragment_bottom_sheet_read_award, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a missing child still throws even though the root may
        // already sit inside parent.
        return bind(root);
    }

    /**
     * Returns the root given to the constructor, the same view passed to bind or produced by
     * inflate.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() { return root; }
}
