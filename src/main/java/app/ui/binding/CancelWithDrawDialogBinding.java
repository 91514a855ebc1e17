/*
 * Holds the confirm-style dialog layout: a RelativeLayout root with title, notice, confirm and
 * cancel text views, two RelativeLayout sections and a mask view. Callers get an instance from
 * either inflate overload, which inflates the layout and calls bind, or from bind on a root they
 * already have. bind resolves all seven children before constructing the object. If any child is
 * absent, it throws a NullPointerException naming that id, so a partly bound instance never
 * exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

/**
 * Binding of {@code R.layout.module_dialog_cancel_with_draw}. The public fields are named after its
 * {@code R.id} names.
 */
public final class CancelWithDrawDialogBinding implements ViewBinding {
    /**
     * Private, and reachable only through getRoot. Unlike several sibling bindings, no public
     * field aliases it.
     */
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final AppCompatTextView cancelWithDrawCancel;
    /**
     * Declared as a RelativeLayout, so the view with id cancel_with_draw_line must be that class
     * or bind fails when assigning it.
     */
    @NonNull
    public final RelativeLayout cancelWithDrawLine;
    /**
     * A plain View, so any widget class with id cancel_with_draw_mask is accepted.
     */
    @NonNull
    public final View cancelWithDrawMask;
    @NonNull
    public final AppCompatTextView cancelWithDrawNotice;
    @NonNull
    public final AppCompatTextView cancelWithDrawSure;
    @NonNull
    public final AppCompatTextView cancelWithDrawTitle;
    @NonNull
    public final RelativeLayout cancelWithDrawTop;

    private CancelWithDrawDialogBinding(@NonNull RelativeLayout root, @NonNull AppCompatTextView cancelWithDrawCancel, @NonNull RelativeLayout cancelWithDrawLine, @NonNull View cancelWithDrawMask, @NonNull AppCompatTextView cancelWithDrawNotice, @NonNull AppCompatTextView cancelWithDrawSure, @NonNull AppCompatTextView cancelWithDrawTitle, @NonNull RelativeLayout cancelWithDrawTop) {
        this.root = root;
        this.cancelWithDrawCancel = cancelWithDrawCancel;
        this.cancelWithDrawLine = cancelWithDrawLine;
        this.cancelWithDrawMask = cancelWithDrawMask;
        this.cancelWithDrawNotice = cancelWithDrawNotice;
        this.cancelWithDrawSure = cancelWithDrawSure;
        this.cancelWithDrawTitle = cancelWithDrawTitle;
        this.cancelWithDrawTop = cancelWithDrawTop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static CancelWithDrawDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attaching. The returned root has no parent until the
        // caller adds it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CancelWithDrawDialogBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the dialog root itself. The parent
        // only supplies LayoutParams. With attachToParent true, parent must be non-null since
        // addView is called on it.
        View root = layoutInflater.inflate(R.layout.module_dialog_cancel_with_draw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CancelWithDrawDialogBinding bind(@NonNull View rootView) {
        // The lookups run in the order cancel, line, mask, notice, sure, title, top, and id is
        // updated before each one. If cancel_with_draw_notice is the first missing view, id is
        // R.id.cancel_with_draw_notice at the throw, and sure, title and top are never searched.
        int id;
        id = R.id.cancel_with_draw_cancel;
        AppCompatTextView cancelWithDrawCancel = ViewBindings.findChildViewById(rootView, id);
        if (cancelWithDrawCancel != null) {
            id = R.id.cancel_with_draw_line;
            RelativeLayout cancelWithDrawLine = ViewBindings.findChildViewById(rootView, id);
            if (cancelWithDrawLine != null) {
                id = R.id.cancel_with_draw_mask;
                View cancelWithDrawMask = ViewBindings.findChildViewById(rootView, id);
                if (cancelWithDrawMask != null) {
                    id = R.id.cancel_with_draw_notice;
                    AppCompatTextView cancelWithDrawNotice = ViewBindings.findChildViewById(rootView, id);
                    if (cancelWithDrawNotice != null) {
                        id = R.id.cancel_with_draw_sure;
                        AppCompatTextView cancelWithDrawSure = ViewBindings.findChildViewById(rootView, id);
                        if (cancelWithDrawSure != null) {
                            id = R.id.cancel_with_draw_title;
                            AppCompatTextView cancelWithDrawTitle = ViewBindings.findChildViewById(rootView, id);
                            if (cancelWithDrawTitle != null) {
                                id = R.id.cancel_with_draw_top;
                                RelativeLayout cancelWithDrawTop = ViewBindings.findChildViewById(rootView, id);
                                if (cancelWithDrawTop != null) {
                                    // The root is cast only here, after all seven children were
                                    // found. A non-RelativeLayout root therefore throws
                                    // ClassCastException rather than the missing-view exception.
                                    return new CancelWithDrawDialogBinding((RelativeLayout) rootView, cancelWithDrawCancel, cancelWithDrawLine, cancelWithDrawMask, cancelWithDrawNotice, cancelWithDrawSure, cancelWithDrawTitle, cancelWithDrawTop);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the first missing child by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
