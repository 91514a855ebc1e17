/*
 * Binds the dialog_push_guide layout, a ConstraintLayout root with a top image, two
 * AppCompatTextView children and three plain View children. bind resolves all six by id through
 * ViewFinder and throws naming the first id that returns null. Otherwise it returns an instance
 * whose public fields refer to those views. Some field names differ from their ids: cancelButton
 * holds the view found under push_guide_cacle_btn, okButton under push_guide_ok_btn, topImage
 * under push_guide_iv_top.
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

public final class PushGuideDialogBinding implements RootProvider {

    @NonNull
    private final ConstraintLayout root;
    
    @NonNull
    public final View pushGuideBottomBg;
    
    @NonNull
    public final AppCompatTextView cancelButton;
    
    @NonNull
    public final ImageView topImage;
    
    @NonNull
    public final AppCompatTextView okButton;
    
    @NonNull
    public final View horizontalLine;
    
    @NonNull
    public final View verticalLine;
    
    /**
     * pushGuideBottomBg, horizontalLine and verticalLine all have type View, and cancelButton and
     * okButton share a text view type. An argument swapped within either group still compiles, so
     * the call in bind must follow this order.
     */
    private PushGuideDialogBinding(
        @NonNull ConstraintLayout root,
        @NonNull View pushGuideBottomBg,
        @NonNull AppCompatTextView cancelButton,
        @NonNull ImageView topImage,
        @NonNull AppCompatTextView okButton,
        @NonNull View horizontalLine,
        @NonNull View verticalLine
    ) {
        this.root = root;
        this.pushGuideBottomBg = pushGuideBottomBg;
        this.cancelButton = cancelButton;
        this.topImage = topImage;
        this.okButton = okButton;
        this.horizontalLine = horizontalLine;
        this.verticalLine = verticalLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PushGuideDialogBinding bind(@NonNull View rootView) {
        int id;
        
        // Each step records the id before looking it up, so a break leaves the missing view's id
        // for the exception. Lookups after the first null do not run.
        missingId: {
            id = R.id.push_guide_bottom_bg;
            // Declared as View, so no cast is applied and any view type under this id is accepted.
            View push_guide_bottom_bg = ViewFinder.findView(rootView, R.id.push_guide_bottom_bg);
            if (push_guide_bottom_bg == null) {
                break missingId;
            }
            
            // The id is spelled push_guide_cacle_btn as it stands, and its view becomes the
            // cancelButton field.
            id = R.id.push_guide_cacle_btn;
            AppCompatTextView push_guide_cacle_btn = (AppCompatTextView) ViewFinder.findView(rootView, R.id.push_guide_cacle_btn);
            if (push_guide_cacle_btn == null) {
                break missingId;
            }
            
            id = R.id.push_guide_iv_top;
            ImageView push_guide_iv_top = (ImageView) ViewFinder.findView(rootView, R.id.push_guide_iv_top);
            if (push_guide_iv_top == null) {
                break missingId;
            }
            
            id = R.id.push_guide_ok_btn;
            AppCompatTextView push_guide_ok_btn = (AppCompatTextView) ViewFinder.findView(rootView, R.id.push_guide_ok_btn);
            if (push_guide_ok_btn == null) {
                break missingId;
            }
            
            id = R.id.view_h_line;
            View view_h_line = ViewFinder.findView(rootView, R.id.view_h_line);
            if (view_h_line == null) {
                break missingId;
            }
            
            id = R.id.view_v_line;
            View view_v_line = ViewFinder.findView(rootView, R.id.view_v_line);
            if (view_v_line == null) {
                break missingId;
            }
            
            // The root must be a ConstraintLayout; any other type throws ClassCastException here
            // even when all six children exist.
            return new PushGuideDialogBinding((ConstraintLayout) rootView, push_guide_bottom_bg, push_guide_cacle_btn, push_guide_iv_top, push_guide_ok_btn, view_h_line, view_v_line);
        }
        // Example: if view_h_line is absent, id equals R.id.view_h_line when the block is left,
        // and the message ends with the resource name ending in id/view_h_line.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static PushGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
    
    @NonNull
    public static PushGuideDialogBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = R.layout.dialog_push_guide;
        // attachToRoot is false so inflate returns the dialog's own root for bind. When
        // attachToParent is true the parent must be non-null, since addView is called on it next.
        View result = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(result);
        }
        return bind(result);
    }
}
