/*
 * Binds the chapter_paying layout, a ConstraintLayout that holds a guideline, a ViewStub and a
 * background view. bind looks up the three in order and builds the binding only if all exist;
 * otherwise it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ChapterPayingBinding implements ViewBinding {

    /**
     * A ConstraintLayout helper that other children are positioned against; it is not drawn.
     */
    @NonNull
    public final Guideline guideLine;

    /**
     * Refers to the stub itself; after payGroup.inflate() the stub is replaced in the hierarchy by
     * the inflated layout, so that layout must be taken from inflate's return value, not from this
     * field.
     */
    @NonNull
    public final ViewStub payGroup;

    @NonNull
    public final View payingBg;

    @NonNull
    private final ConstraintLayout rootView;

    private ChapterPayingBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLine,
                                 @NonNull ViewStub payGroup, @NonNull View payingBg) {
        this.rootView = rootView;
        this.guideLine = guideLine;
        this.payGroup = payGroup;
        this.payingBg = payingBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChapterPayingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChapterPayingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent supplies layout params only; the layout root is returned rather than the
        // parent, and it is attached on the next line when asked.
        @NonNull final View root = inflater.inflate(R.layout.chapter_paying, parent, false);
        // attachToParent true needs a non-null parent.
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    @NonNull
    public static ChapterPayingBinding bind(@NonNull View root) {
        // i tracks the id currently looked up, for the error message
        int i = R.id.guide_line;
        Guideline guideLine = ViewBindings.findChildViewById(root, R.id.guide_line);
        if (guideLine != null) {
            i = R.id.pay_group;
            ViewStub payGroup = ViewBindings.findChildViewById(root, R.id.pay_group);
            if (payGroup != null) {
                i = R.id.paying_bg;
                View payingBg = ViewBindings.findChildViewById(root, R.id.paying_bg);
                if (payingBg != null) {
                    // The root must be a ConstraintLayout for this cast to succeed.
                    return new ChapterPayingBinding((ConstraintLayout) root, guideLine,
                            payGroup, payingBg
                    );
                }
            }
        }
        final String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
