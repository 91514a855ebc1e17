/*
 * Binds the read_guide_step_four layout, a RelativeLayout root with a button, three ToolBar views,
 * an arrow image, a reminder text and two views typed only as View. bind looks up all eight
 * children by id in a fixed order: button, chapter, arrow, navigation bar height, night, option,
 * reminder, step view. It stops at the first one that is absent with a NullPointerException naming
 * it. Only when all eight are found does it build the binding, whose public final fields then stay
 * fixed to that one view tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.ToolBar;
import com.evveza.fanti.R;

public final class ReadGuideStepFourBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton stepFourButton;

    /**
     * Found under id chapter; nightBar and optionBar hold the same view class under their own ids.
     */
    @NonNull
    public final ToolBar chapterBar;

    @NonNull
    public final ImageView arrowImage;

    /**
     * Typed as View and bound from id navigation_bar_height, so any view class under that id is
     * accepted.
     */
    @NonNull
    public final View navigationBarView;

    @NonNull
    public final ToolBar nightBar;

    @NonNull
    public final ToolBar optionBar;

    @NonNull
    public final AppCompatTextView reminderText;

    /**
     * Bound from id view_step_four as a plain View.
     */
    @NonNull
    public final View stepFourView;

    private ReadGuideStepFourBinding(@NonNull RelativeLayout rootView,
                                     @NonNull AppCompatButton stepFourButton,
                                     @NonNull ToolBar chapterBar,
                                     @NonNull ImageView arrowImage,
                                     @NonNull View navigationBarView,
                                     @NonNull ToolBar nightBar,
                                     @NonNull ToolBar optionBar,
                                     @NonNull AppCompatTextView reminderText,
                                     @NonNull View stepFourView) {
        this.rootView = rootView;
        this.stepFourButton = stepFourButton;
        this.chapterBar = chapterBar;
        this.arrowImage = arrowImage;
        this.navigationBarView = navigationBarView;
        this.nightBar = nightBar;
        this.optionBar = optionBar;
        this.reminderText = reminderText;
        this.stepFourView = stepFourView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadGuideStepFourBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is left detached and its XML layout_ attributes are not
        // applied.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ReadGuideStepFourBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachedToParent) {
        // attachToRoot false makes inflate return this layout's root rather than parent, so bind
        // can cast it to RelativeLayout.
        View root = inflater.inflate(R.layout.read_guide_step_four, parent, false);
        // parent must be non-null here, or addView throws NullPointerException.
        if (attachedToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadGuideStepFourBinding bind(@NonNull View rootView) {
        // Each step writes its id here before searching, so after a break id names the view that
        // was missing.
        int id;
        missingId:
        {
            id = R.id.bt_step_four;
            AppCompatButton stepFourButton = ViewBindings.findChildViewById(rootView, id);
            if (stepFourButton == null) {
                break missingId;
            }

            // chapter, night and option are each typed ToolBar; a view of another class under one
            // of these ids throws ClassCastException on assignment rather than taking the break.
            id = R.id.chapter;
            ToolBar chapterBar = ViewBindings.findChildViewById(rootView, id);
            if (chapterBar == null) {
                break missingId;
            }

            id = R.id.iv_bottom_arrow;
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.navigation_bar_height;
            // Accepts any view class, so only absence can fail this step.
            View navigationBarView = ViewBindings.findChildViewById(rootView, id);
            if (navigationBarView == null) {
                break missingId;
            }

            id = R.id.night;
            ToolBar nightBar = ViewBindings.findChildViewById(rootView, id);
            if (nightBar == null) {
                break missingId;
            }

            id = R.id.option;
            ToolBar optionBar = ViewBindings.findChildViewById(rootView, id);
            if (optionBar == null) {
                break missingId;
            }

            id = R.id.tv_reminder;
            AppCompatTextView reminderText = ViewBindings.findChildViewById(rootView, id);
            if (reminderText == null) {
                break missingId;
            }

            id = R.id.view_step_four;
            View stepFourView = ViewBindings.findChildViewById(rootView, id);
            if (stepFourView == null) {
                break missingId;
            }

            // Reached only with all eight views found; the cast throws ClassCastException if the
            // root is not a RelativeLayout.
            return new ReadGuideStepFourBinding((RelativeLayout) rootView, stepFourButton,
                    chapterBar, arrowImage, navigationBarView, nightBar, optionBar, reminderText,
                    stepFourView);
        }
        // E.g. if the first six views exist but tv_reminder does not, id is tv_reminder at the
        // break, and the last one, view_step_four, is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
