/*
 * Binds a RelativeLayout-rooted guide layout and gives callers two buttons, an arrow image, a
 * reminder text view and one plain view as final fields. Construction always runs through bind,
 * reached either directly or via inflate and inflateAttached. bind looks up the five children in
 * declaration order and throws a NullPointerException naming the first missing id.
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

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

/** Binding per il layout read_guide_step_two */
public final class ReadGuideStepTwoBinding implements RootProvider {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatButton btStepTwoNext;

    @NonNull
    public final AppCompatButton btStepTwoSkip;

    @NonNull
    public final ImageView ivBottomArrow;

    @NonNull
    public final AppCompatTextView tvReminder;

    /**
     * Typed as a plain View, so a widget of any class with this id is accepted without a cast.
     */
    @NonNull
    public final View viewStepTwo;

    /**
     * Private, so instances come only from bind, where every argument has already been checked for
     * null.
     */
    private ReadGuideStepTwoBinding(@NonNull RelativeLayout root,
                                    @NonNull AppCompatButton btStepTwoNext,
                                    @NonNull AppCompatButton btStepTwoSkip,
                                    @NonNull ImageView ivBottomArrow,
                                    @NonNull AppCompatTextView tvReminder, @NonNull View viewStepTwo) {
        this.root = root;
        this.btStepTwoNext = btStepTwoNext;
        this.btStepTwoSkip = btStepTwoSkip;
        this.ivBottomArrow = ivBottomArrow;
        this.tvReminder = tvReminder;
        this.viewStepTwo = viewStepTwo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ReadGuideStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflateAttached with no parent and no attaching; the returned tree is detached.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ReadGuideStepTwoBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view;
        // attachToParent is never forwarded to LayoutInflater; the view is added below instead.
        // The method therefore always returns the layout root, and a true flag with a null parent
        // throws from addView.
        view = inflater.inflate(R.layout.read_guide_step_two, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ReadGuideStepTwoBinding bind(@NonNull View root) {
        // Lookups go in this order: next, skip, arrow, reminder, step view. A wrong view type at
        // any id throws ClassCastException from the cast before that view's null check.
        AppCompatButton btStepTwoNext = (AppCompatButton) ViewFinder.findView(root, R.id.bt_step_two_next);
        if (btStepTwoNext == null) {
            String missingId;
            // getResourceName turns the int id into its package:type/entry name for the message,
            // so the log shows which layout entry is absent.
            missingId = root.getResources().getResourceName(R.id.bt_step_two_next);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        AppCompatButton btStepTwoSkip = (AppCompatButton) ViewFinder.findView(root, R.id.bt_step_two_skip);
        if (btStepTwoSkip == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.bt_step_two_skip);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        ImageView ivBottomArrow = (ImageView) ViewFinder.findView(root, R.id.iv_bottom_arrow);
        if (ivBottomArrow == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.iv_bottom_arrow);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        AppCompatTextView tvReminder = (AppCompatTextView) ViewFinder.findView(root, R.id.tv_reminder);
        if (tvReminder == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.tv_reminder);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // There is no cast here, matching the View field type, so only a missing view can make
        // this step fail.
        View viewStepTwo = ViewFinder.findView(root, R.id.view_step_two);
        if (viewStepTwo == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.view_step_two);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a RelativeLayout; otherwise this last cast throws ClassCastException
        // after all five children have been found.
        return new ReadGuideStepTwoBinding((RelativeLayout) root, btStepTwoNext, btStepTwoSkip,
                ivBottomArrow, tvReminder, viewStepTwo);
    }
}
