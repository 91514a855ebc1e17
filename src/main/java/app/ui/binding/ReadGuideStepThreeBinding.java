/*
 * Binds the read_guide_step_three layout: a RelativeLayout root with two buttons, an arrow image,
 * a reminder text and a plain view. inflate and inflateWithAttach inflate the layout and pass the
 * root to bind. bind resolves the five child IDs in nested order and throws a NullPointerException
 * naming the first one it cannot find, so a returned binding has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class ReadGuideStepThreeBinding implements RootProvider {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatButton nextButton;

    @NonNull
    public final AppCompatButton skipButton;

    @NonNull
    public final ImageView bottomArrowImage;

    @NonNull
    public final AppCompatTextView reminderText;

    /**
     * A plain View with no cast, so any view type under view_step_three satisfies bind.
     */
    @NonNull
    public final View stepThreeView;

    private ReadGuideStepThreeBinding(
            @NonNull RelativeLayout root,
            @NonNull AppCompatButton nextButton,
            @NonNull AppCompatButton skipButton,
            @NonNull ImageView bottomArrowImage,
            @NonNull AppCompatTextView reminderText,
            @NonNull View stepThreeView) {
        this.root = root;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.bottomArrowImage = bottomArrowImage;
        this.reminderText = reminderText;
        this.stepThreeView = stepThreeView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }


    @NonNull
    public static ReadGuideStepThreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public static ReadGuideStepThreeBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, then attaches by hand; a null parent with
        // attachToParent true throws.
        View root = inflater.inflate(R.layout.read_guide_step_three, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadGuideStepThreeBinding bind(@NonNull View root) {
        // Set before every lookup; when a lookup fails, the nesting skips all later assignments,
        // so id still names the failed view.
        int id;
        // Five levels of nested checks, and only the innermost level constructs the binding.
        id = R.id.bt_step_three_next;
        AppCompatButton nextButton = (AppCompatButton) ViewFinder.findView(root, R.id.bt_step_three_next);
        if (nextButton != null) {
            id = R.id.bt_step_three_skip;
            AppCompatButton skipButton = (AppCompatButton) ViewFinder.findView(root, R.id.bt_step_three_skip);
            if (skipButton != null) {
                id = R.id.iv_bottom_arrow;
                ImageView bottomArrowImage = (ImageView) ViewFinder.findView(root, R.id.iv_bottom_arrow);
                if (bottomArrowImage != null) {
                    id = R.id.tv_reminder;
                    AppCompatTextView reminderText = (AppCompatTextView) ViewFinder.findView(root, R.id.tv_reminder);
                    if (reminderText != null) {
                        id = R.id.view_step_three;
                        // Unlike the other lookups this result is not cast, so only its presence
                        // is checked.
                        View stepThreeView = ViewFinder.findView(root, R.id.view_step_three);
                        if (stepThreeView != null) {
                            // Throws ClassCastException if the root is not a RelativeLayout.
                            return new ReadGuideStepThreeBinding((RelativeLayout) root, nextButton, skipButton, bottomArrowImage, reminderText, stepThreeView);
                        }
                    }
                }
            }
        }
        // For example, if iv_bottom_arrow is absent, id is R.id.iv_bottom_arrow, and tv_reminder
        // and view_step_three are never looked up.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
