/*
 * Binds the no-config read-award bottom sheet layout: a ConstraintLayout root with seven required
 * children. These are a background image, title image and text, gold text, confirm button, close
 * image and mask. bind finds them by ID in a fixed order and returns a binding only when every one
 * exists. Otherwise it throws with the first missing ID's resource name. It uses the same
 * read_award IDs as FragmentBottomFullscreenAdBinding but has no cancel button or hint text, so a
 * layout without those still binds here.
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

public final class ReadAwardNoConfigBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView bgImage;

    @NonNull
    public final AppCompatTextView confirmButton;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final AppCompatTextView goldText;

    @NonNull
    public final View maskView;

    @NonNull
    public final ImageView titleImage;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Private: instances come only from bind, after all seven lookups pass.
     */
    private ReadAwardNoConfigBinding(@NonNull ConstraintLayout root, @NonNull ImageView bgImage,
            @NonNull AppCompatTextView confirmButton, @NonNull ImageView closeImage,
            @NonNull AppCompatTextView goldText, @NonNull View maskView,
            @NonNull ImageView titleImage, @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.bgImage = bgImage;
        this.confirmButton = confirmButton;
        this.closeImage = closeImage;
        this.goldText = goldText;
        this.maskView = maskView;
        this.titleImage = titleImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ReadAwardNoConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ReadAwardNoConfigBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the result is the layout root; addView does the attach
        // when requested.
        View root = inflater.inflate(R.layout.module_fragment_bottom_sheet_read_award_no_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadAwardNoConfigBinding bind(@NonNull View rootView) {
        // Each id assignment comes before its lookup, so a null result falls through to the throw
        // with id naming that view. Example: a missing read_award_mask skips both title lookups
        // and reports read_award_mask.
        int id = R.id.read_award_bg;
        ImageView bgImage = ViewFinder.findView(rootView, R.id.read_award_bg);
        if (bgImage != null) {
            id = R.id.read_award_btn_confirm;
            AppCompatTextView confirmButton = ViewFinder.findView(rootView, R.id.read_award_btn_confirm);
            if (confirmButton != null) {
                id = R.id.read_award_closd_img;
                ImageView closeImage = ViewFinder.findView(rootView, R.id.read_award_closd_img);
                if (closeImage != null) {
                    id = R.id.read_award_gold_tv;
                    AppCompatTextView goldText = ViewFinder.findView(rootView, R.id.read_award_gold_tv);
                    if (goldText != null) {
                        id = R.id.read_award_mask;
                        View maskView = ViewFinder.findView(rootView, R.id.read_award_mask);
                        if (maskView != null) {
                            id = R.id.read_award_title_img;
                            ImageView titleImage = ViewFinder.findView(rootView, R.id.read_award_title_img);
                            if (titleImage != null) {
                                id = R.id.read_award_title_tv;
                                AppCompatTextView titleText = ViewFinder.findView(rootView, R.id.read_award_title_tv);
                                if (titleText != null) {
                                    // The ConstraintLayout cast runs last; a root of another type
                                    // throws ClassCastException only after all lookups succeed.
                                    return new ReadAwardNoConfigBinding((ConstraintLayout) rootView, bgImage, confirmButton, closeImage,
                                            goldText, maskView, titleImage, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the tracked id into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
