/*
 * Binds the fragment_bottom_fullscreen_ad layout: a ConstraintLayout root with nine required
 * children. These are a background image, title image and text, gold and hint texts, cancel and
 * confirm text buttons, a close image and a mask view. Every entry path ends in bind, which looks
 * each child up by ID in a fixed order. It either returns a fully populated binding or throws
 * naming the first ID it could not find. The IDs share the read_award prefix with
 * ReadAwardNoConfigBinding, which binds the same set minus the cancel button and hint text.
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

public final class FragmentBottomFullscreenAdBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView bgImage;

    /**
     * Found under the ID read_award_btn_cancle; search by that spelling when matching the field to
     * the layout.
     */
    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final AppCompatTextView confirmButton;

    /**
     * Found under the ID read_award_closd_img, whose spelling differs from the field name.
     */
    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final AppCompatTextView goldText;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final View maskView;

    @NonNull
    public final ImageView titleImage;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Private, so only bind can construct it, and only after all nine lookups succeed.
     */
    private FragmentBottomFullscreenAdBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView bgImage, @NonNull AppCompatTextView cancelButton,
            @NonNull AppCompatTextView confirmButton, @NonNull ImageView closeImage,
            @NonNull AppCompatTextView goldText, @NonNull AppCompatTextView hintText,
            @NonNull View maskView, @NonNull ImageView titleImage,
            @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.bgImage = bgImage;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.closeImage = closeImage;
        this.goldText = goldText;
        this.hintText = hintText;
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
    public static FragmentBottomFullscreenAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflateAndAttach with no parent: the root gets no parent and no parent layout
        // params.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static FragmentBottomFullscreenAdBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout root itself; attaching, when
        // asked, is done by addView.
        View root = inflater.inflate(R.layout.fragment_bottom_fullscreen_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBottomFullscreenAdBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when any lookup yields null, control falls to the
        // throw with id naming that view. Example: a missing read_award_gold_tv leaves id at
        // read_award_gold_tv and skips the hint, mask and title lookups.
        int id = R.id.read_award_bg;
        ImageView bgImage = ViewFinder.findView(rootView, R.id.read_award_bg);
        if (bgImage != null) {
            id = R.id.read_award_btn_cancle;
            AppCompatTextView cancelButton = ViewFinder.findView(rootView, R.id.read_award_btn_cancle);
            if (cancelButton != null) {
                id = R.id.read_award_btn_confirm;
                AppCompatTextView confirmButton = ViewFinder.findView(rootView, R.id.read_award_btn_confirm);
                if (confirmButton != null) {
                    id = R.id.read_award_closd_img;
                    ImageView closeImage = ViewFinder.findView(rootView, R.id.read_award_closd_img);
                    if (closeImage != null) {
                        id = R.id.read_award_gold_tv;
                        AppCompatTextView goldText = ViewFinder.findView(rootView, R.id.read_award_gold_tv);
                        if (goldText != null) {
                            id = R.id.read_award_hint_tv;
                            AppCompatTextView hintText = ViewFinder.findView(rootView, R.id.read_award_hint_tv);
                            if (hintText != null) {
                                id = R.id.read_award_mask;
                                View maskView = ViewFinder.findView(rootView, R.id.read_award_mask);
                                if (maskView != null) {
                                    id = R.id.read_award_title_img;
                                    ImageView titleImage = ViewFinder.findView(rootView, R.id.read_award_title_img);
                                    if (titleImage != null) {
                                        id = R.id.read_award_title_tv;
                                        AppCompatTextView titleText = ViewFinder.findView(rootView, R.id.read_award_title_tv);
                                        if (titleText != null) {
                                            // The ConstraintLayout cast happens only after all
                                            // children are found; a root of another type throws
                                            // ClassCastException here.
                                            return new FragmentBottomFullscreenAdBinding((ConstraintLayout) rootView, bgImage,
                                                    cancelButton, confirmButton, closeImage, goldText, hintText, maskView,
                                                    titleImage, titleText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full package:id/name resource name from getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
