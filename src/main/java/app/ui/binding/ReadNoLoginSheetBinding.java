/*
 * Holds typed references to the eight child views of the
 * module_fragment_bottom_sheet_read_no_login layout under a ConstraintLayout root: three images,
 * four text views and a plain View. inflate builds the tree, adds it to a parent if asked, and
 * hands the root to bind. bind looks each child up by ID in a fixed order and constructs the
 * binding only when all eight are present. The first missing one aborts with a
 * NullPointerException that names its ID.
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
import com.evveza.fanti.R;

public final class ReadNoLoginSheetBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView readAwardBg;

    @NonNull
    public final AppCompatTextView readAwardBtnConfirm;

    @NonNull
    public final ImageView readAwardClosdImg;

    @NonNull
    public final AppCompatTextView readAwardGoldTv;

    @NonNull
    public final AppCompatTextView readAwardHintTv;

    /**
     * Declared as plain View, so any widget type under read_award_mask satisfies bind.
     */
    @NonNull
    public final View readAwardMask;

    @NonNull
    public final ImageView readAwardTitleImg;

    @NonNull
    public final AppCompatTextView readAwardTitleTv;

    /**
     * Private; bind is the only caller and passes each argument only after its lookup succeeded,
     * which is what makes the NonNull marks on the public fields hold.
     */
    private ReadNoLoginSheetBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView readAwardBg, @NonNull AppCompatTextView readAwardBtnConfirm,
            @NonNull ImageView readAwardClosdImg, @NonNull AppCompatTextView readAwardGoldTv,
            @NonNull AppCompatTextView readAwardHintTv, @NonNull View readAwardMask,
            @NonNull ImageView readAwardTitleImg, @NonNull AppCompatTextView readAwardTitleTv) {
        this.root = root;
        this.readAwardBg = readAwardBg;
        this.readAwardBtnConfirm = readAwardBtnConfirm;
        this.readAwardClosdImg = readAwardClosdImg;
        this.readAwardGoldTv = readAwardGoldTv;
        this.readAwardHintTv = readAwardHintTv;
        this.readAwardMask = readAwardMask;
        this.readAwardTitleImg = readAwardTitleImg;
        this.readAwardTitleTv = readAwardTitleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ReadNoLoginSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the caller must pass a parent, since addView is called on it
     * directly. If bind then throws, the root stays added to that parent.
     */
    @NonNull
    public static ReadNoLoginSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.module_fragment_bottom_sheet_read_no_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadNoLoginSheetBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each check below breaks out of this block on a null result, skipping the return. If
        // read_award_gold_tv is missing, the first three lookups pass, id is left at
        // R.id.read_award_gold_tv, and the remaining four are never tried.
        missingId: {
            id = R.id.read_award_bg;
            ImageView readAwardBg = ViewFinder.findView(rootView, id);
            if (readAwardBg == null) {
                break missingId;
            }

            id = R.id.read_award_btn_confirm;
            AppCompatTextView readAwardBtnConfirm = ViewFinder.findView(rootView, id);
            if (readAwardBtnConfirm == null) {
                break missingId;
            }

            id = R.id.read_award_closd_img;
            ImageView readAwardClosdImg = ViewFinder.findView(rootView, id);
            if (readAwardClosdImg == null) {
                break missingId;
            }

            id = R.id.read_award_gold_tv;
            AppCompatTextView readAwardGoldTv = ViewFinder.findView(rootView, id);
            if (readAwardGoldTv == null) {
                break missingId;
            }

            id = R.id.read_award_hint_tv;
            AppCompatTextView readAwardHintTv = ViewFinder.findView(rootView, id);
            if (readAwardHintTv == null) {
                break missingId;
            }

            id = R.id.read_award_mask;
            View readAwardMask = ViewFinder.findView(rootView, id);
            if (readAwardMask == null) {
                break missingId;
            }

            id = R.id.read_award_title_img;
            ImageView readAwardTitleImg = ViewFinder.findView(rootView, id);
            if (readAwardTitleImg == null) {
                break missingId;
            }

            id = R.id.read_award_title_tv;
            AppCompatTextView readAwardTitleTv = ViewFinder.findView(rootView, id);
            if (readAwardTitleTv == null) {
                break missingId;
            }

            // Builds the binding only after all eight lookups. The root cast throws
            // ClassCastException for any root that is not a ConstraintLayout.
            return new ReadNoLoginSheetBinding((ConstraintLayout) rootView, readAwardBg, readAwardBtnConfirm, readAwardClosdImg, readAwardGoldTv, readAwardHintTv, readAwardMask, readAwardTitleImg, readAwardTitleTv);
        }
        // The ID-to-name lookup gives the message a readable resource name in package:type/entry
        // form instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
