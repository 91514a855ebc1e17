/*
 * Binds the dialog_layout_permission layout, exposing cancel, content and confirm text views plus
 * a separator view under a LinearLayout root. Callers get an instance from inflate, which inflates
 * and then calls bind, or from bind on an existing root. bind checks the four children in order
 * and creates the binding only when all are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

/**
 * Binding for R.layout.dialog_layout_permission.
 */
public final class PermissionDialogLayoutBinding implements RootProvider {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView cancelText;

    @NonNull
    public final AppCompatTextView contentText;

    /**
     * Bound from the id text_set, not from an id matching the field name, so renaming that id in
     * the layout requires changing the lookup in bind.
     */
    @NonNull
    public final AppCompatTextView confirmText;

    /**
     * Held as a plain View, so its class in the layout can change without a cast failure.
     */
    @NonNull
    public final View lineView;

    private PermissionDialogLayoutBinding(@NonNull LinearLayout rootView,
                                          @NonNull AppCompatTextView cancelText,
                                          @NonNull AppCompatTextView contentText,
                                          @NonNull AppCompatTextView confirmText,
                                          @NonNull View lineView) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.contentText = contentText;
        this.confirmText = confirmText;
        this.lineView = lineView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view that was passed to bind, already cast to LinearLayout.
        return rootView;
    }

    @NonNull
    public static PermissionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The inflater never attaches here; parent only shapes the root's layout parameters.
        // addView below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_layout_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionDialogLayoutBinding bind(@NonNull View view) {
        // Each failure throws NullPointerException carrying the full resource name of the missing
        // id. getResourceName itself throws Resources.NotFoundException if the id is unknown to
        // the view's resources.
        int id = R.id.text_cancel;
        AppCompatTextView cancelText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (cancelText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.text_content;
        AppCompatTextView contentText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (contentText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.text_set;
        AppCompatTextView confirmText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (confirmText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.view_line;
        View lineView = ViewFinder.findView(view, id);
        if (lineView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        // The cast to LinearLayout happens last, after all four children were found.
        return new PermissionDialogLayoutBinding((LinearLayout) view,
                cancelText,
                contentText,
                confirmText,
                lineView);
    }
}
