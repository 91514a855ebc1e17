/*
 * Binds the dialog_privact_tips layout, a LinearLayout with two text views, cancel and ok. inflate
 * creates the views and passes the root to bind, which needs both children and throws, naming the
 * first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class DialogPrivactTipsBinding implements ViewBinding {

    @NonNull
    public final AppCompatTextView cancel;

    @NonNull
    public final AppCompatTextView ok;

    @NonNull
    private final LinearLayout rootView;

    private DialogPrivactTipsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView cancel,
                                     @NonNull AppCompatTextView ok) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.ok = ok;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrivactTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivactTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent is given only for layout params; attaching is left to the next line, so the
        // view returned is the layout root.
        @NonNull final View root = inflater.inflate(R.layout.dialog_privact_tips, parent, false);
        // With attachToParent true the parent must not be null.
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    @NonNull
    public static DialogPrivactTipsBinding bind(@NonNull View root) {
        // i tracks the id currently looked up, for the error message
        int i = R.id.cancel;
        // cancel is looked up first, so if both views are missing only cancel is named in the
        // exception.
        AppCompatTextView cancel = ViewBindings.findChildViewById(root, R.id.cancel);
        if (cancel != null) {
            i = R.id.ok;
            AppCompatTextView ok = ViewBindings.findChildViewById(root, R.id.ok);
            if (ok != null) {
                // The root must be a LinearLayout, or this cast throws ClassCastException.
                return new DialogPrivactTipsBinding((LinearLayout) root, cancel, ok);
            }
        }
        final String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
