/*
 * Binds the dialog_confirm_clear_data layout, exposing two text views and a view_line view as
 * typed fields on a LinearLayout root. inflate produces the tree and defers to bind. bind checks
 * the IDs in the order cancel, ok, view_line. It either returns a fully populated binding or
 * throws a NullPointerException carrying the name of the first ID it could not find.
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

public final class DialogConfirmClearDataBinding implements RootProvider {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AppCompatTextView cancel;

    @NonNull
    public final AppCompatTextView ok;

    @NonNull
    public final View viewLine;

    private DialogConfirmClearDataBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView cancel, @NonNull AppCompatTextView ok,
            @NonNull View viewLine) {
        this.root = rootView;
        this.cancel = cancel;
        this.ok = ok;
        this.viewLine = viewLine;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogConfirmClearDataBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters from XML are dropped; the caller supplies
        // them when adding the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmClearDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching happens once, below, so a caller passing
        // attachToParent true must also pass a parent.
        View root = inflater.inflate(R.layout.dialog_confirm_clear_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmClearDataBinding bind(@NonNull View rootView) {
        int id;
        // A missing view leaves the block with its ID kept for the error message.
        missingId:
        {
            id = R.id.cancel;
            AppCompatTextView cancel = ViewFinder.findView(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = R.id.ok;
            AppCompatTextView ok = ViewFinder.findView(rootView, id);
            if (ok == null) {
                break missingId;
            }
            id = R.id.view_line;
            View viewLine = ViewFinder.findView(rootView, id);
            if (viewLine == null) {
                break missingId;
            }
            // Throws ClassCastException unless rootView is a LinearLayout; this is checked only
            // after all three lookups succeed.
            return new DialogConfirmClearDataBinding((LinearLayout) rootView, cancel, ok, viewLine);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
