/*
 * Binds the module_dialog_exchange_vip layout: a RelativeLayout root with six required children
 * found by id. inflate creates the tree and passes it to bind, which checks the children one at a
 * time in a fixed order. bind returns a binding only when every child is present, and otherwise
 * throws with the resource name of the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class ExchangeVipDialogBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppCompatTextView tvCancel;
    /**
     * Typed as RelativeLayout, so the view under module_dialog_exchange_line must be one or bind's
     * cast throws ClassCastException.
     */
    @NonNull
    public final RelativeLayout rlLine;
    /**
     * Kept as a plain View, so bind does no cast for it and any view type under
     * module_dialog_exchange_mask is accepted.
     */
    @NonNull
    public final View viewMask;
    @NonNull
    public final AppCompatTextView tvNotice;
    @NonNull
    public final AppCompatTextView tvSure;
    @NonNull
    public final RelativeLayout rlTop;

    private ExchangeVipDialogBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView tvCancel, @NonNull RelativeLayout rlLine, @NonNull View viewMask, @NonNull AppCompatTextView tvNotice, @NonNull AppCompatTextView tvSure, @NonNull RelativeLayout rlTop) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.rlLine = rlLine;
        this.viewMask = viewMask;
        this.tvNotice = tvNotice;
        this.tvSure = tvSure;
        this.rlTop = rlTop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ExchangeVipDialogBinding bind(@NonNull View view) {
        // The lookup order is cancel, line, mask, notice, sure, top. If both notice and top are
        // missing, missingId stops at notice, the later lookups never run, and only notice is
        // reported.
        int missingId = R.id.module_dialog_exchange_cancel;
        AppCompatTextView tvCancel = (AppCompatTextView) ViewFinder.findView(view, missingId);
        if (tvCancel != null) {
            missingId = R.id.module_dialog_exchange_line;
            RelativeLayout rlLine = (RelativeLayout) ViewFinder.findView(view, missingId);
            if (rlLine != null) {
                missingId = R.id.module_dialog_exchange_mask;
                View viewMask = ViewFinder.findView(view, missingId);
                if (viewMask != null) {
                    missingId = R.id.module_dialog_exchange_notice;
                    AppCompatTextView tvNotice = (AppCompatTextView) ViewFinder.findView(view, missingId);
                    if (tvNotice != null) {
                        missingId = R.id.module_dialog_exchange_sure;
                        AppCompatTextView tvSure = (AppCompatTextView) ViewFinder.findView(view, missingId);
                        if (tvSure != null) {
                            missingId = R.id.module_dialog_exchange_top;
                            RelativeLayout rlTop = (RelativeLayout) ViewFinder.findView(view, missingId);
                            if (rlTop != null) {
                                // All six children were found here; the root is cast to
                                // RelativeLayout, so inflating another root type would fail even
                                // with every child present.
                                return new ExchangeVipDialogBinding((RelativeLayout) view, tvCancel, rlLine, viewMask, tvNotice, tvSure, rlTop);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if missingId has no entry in the
        // view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static ExchangeVipDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's own layout_ attributes get no params and nothing is attached;
        // callers add getRoot() themselves.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ExchangeVipDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so inflation can create matching layout params, and attaching
        // happens separately below.
        View root = layoutInflater.inflate(R.layout.module_dialog_exchange_vip, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
