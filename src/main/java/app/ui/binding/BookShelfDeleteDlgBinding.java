/*
 * Wraps the views of the book_shelf_delete_dlg layout in one object so callers reach them through
 * typed fields instead of repeated lookups. Both inflate methods build the view tree and hand it
 * to bind. bind looks up six child IDs in a fixed order, casts the root to RelativeLayout and
 * passes everything to the private constructor. A binding exists only when every lookup succeeded,
 * so its fields are never null; the first absent ID instead ends in a NullPointerException naming
 * that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

/**
 * Holds final references, so a binding reflects one inflated tree and is never repointed; inflate
 * or bind again for a new tree.
 */
public final class BookShelfDeleteDlgBinding implements RootProvider {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatTextView buttonCancel;

    @NonNull
    public final AppCompatTextView buttonDownload;

    @NonNull
    public final View dialogMask;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RelativeLayout rlLine;

    @NonNull
    public final AppCompatTextView tvNotice;

    /**
     * Private so that instances come only from bind, after each argument has passed its null
     * check.
     */
    private BookShelfDeleteDlgBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView buttonCancel, @NonNull AppCompatTextView buttonDownload,
            @NonNull View dialogMask, @NonNull ImageView ivClose, @NonNull RelativeLayout rlLine,
            @NonNull AppCompatTextView tvNotice) {
        this.root = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonDownload = buttonDownload;
        this.dialogMask = dialogMask;
        this.ivClose = ivClose;
        this.rlLine = rlLine;
        this.tvNotice = tvNotice;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookShelfDeleteDlgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookShelfDeleteDlgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; passing parent still lets the inflater build matching
        // LayoutParams, and the explicit addView below does the attaching, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.book_shelf_delete_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookShelfDeleteDlgBinding bind(@NonNull View rootView) {
        int id;
        // A missing view leaves the block with its ID kept for the error message.
        missingId:
        {
            id = R.id.button_cancel;
            AppCompatTextView buttonCancel = ViewFinder.findView(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }
            id = R.id.button_download;
            AppCompatTextView buttonDownload = ViewFinder.findView(rootView, id);
            if (buttonDownload == null) {
                break missingId;
            }
            id = R.id.dialog_mask;
            View dialogMask = ViewFinder.findView(rootView, id);
            if (dialogMask == null) {
                break missingId;
            }
            id = R.id.iv_close;
            ImageView ivClose = ViewFinder.findView(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.rl_line;
            RelativeLayout rlLine = ViewFinder.findView(rootView, id);
            if (rlLine == null) {
                break missingId;
            }
            id = R.id.tv_notice;
            AppCompatTextView tvNotice = ViewFinder.findView(rootView, id);
            if (tvNotice == null) {
                break missingId;
            }
            // The cast requires rootView to be a RelativeLayout; a view with any other root type
            // throws ClassCastException here, after all six lookups have passed.
            return new BookShelfDeleteDlgBinding((RelativeLayout) rootView, buttonCancel, buttonDownload,
                    dialogMask, ivClose, rlLine, tvNotice);
        }
        // Only the first absent ID is named: if button_cancel and tv_notice were both missing, the
        // message would report button_cancel, because it is checked first.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
