/*
 * Inflates the recommend_book_new_dlg layout and holds its ConstraintLayout root, a
 * BookStoreTSViewGroup, a mask view, a close icon and a title text view. The inflate overloads
 * build the hierarchy and pass it to bind. bind looks up bs_group, dialog_mask, iv_close_dialog
 * and tv_dialog_name in that order, reuses the root as contentLayout, and throws naming the first
 * ID it cannot find.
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
import com.evveza.adreader.ui.main.widget.BookStoreTSViewGroup;
import com.evveza.fanti.R;

public final class RecommendBookDialogBinding implements RootProvider {
    /**
     * This is the same object as contentLayout; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final BookStoreTSViewGroup bsGroup;

    @NonNull
    public final View dialogMask;

    @NonNull
    public final ImageView ivCloseDialog;

    /**
     * Not found by ID: bind assigns the root view itself, so it and getRoot refer to the same
     * layout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView tvDialogName;

    private RecommendBookDialogBinding(
            @NonNull ConstraintLayout root,
            @NonNull BookStoreTSViewGroup bsGroup,
            @NonNull View dialogMask,
            @NonNull ImageView ivCloseDialog,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatTextView tvDialogName
    ) {
        this.root = root;
        this.bsGroup = bsGroup;
        this.dialogMask = dialogMask;
        this.ivCloseDialog = ivCloseDialog;
        this.contentLayout = contentLayout;
        this.tvDialogName = tvDialogName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecommendBookDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecommendBookDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // False means the parent only supplies layout params; adding is done below. That step
        // requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.recommend_book_new_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendBookDialogBinding bind(@NonNull View rootView) {
        // id tracks the last ID tried, so a failed lookup leaves it pointing at the missing view.
        int id;
        id = R.id.bs_group;
        BookStoreTSViewGroup bsGroup = ViewFinder.findView(rootView, id);
        if (bsGroup != null) {
            id = R.id.dialog_mask;
            View dialogMask = ViewFinder.findView(rootView, id);
            if (dialogMask != null) {
                id = R.id.iv_close_dialog;
                ImageView ivCloseDialog = ViewFinder.findView(rootView, id);
                if (ivCloseDialog != null) {
                    // The cast happens before tv_dialog_name is looked up. A root that is not a
                    // ConstraintLayout therefore throws ClassCastException even when that text
                    // view is also absent.
                    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

                    id = R.id.tv_dialog_name;
                    AppCompatTextView tvDialogName = ViewFinder.findView(rootView, id);
                    if (tvDialogName != null) {
                        return new RecommendBookDialogBinding(
                                (ConstraintLayout) rootView,
                                bsGroup,
                                dialogMask,
                                ivCloseDialog,
                                contentLayout,
                                tvDialogName
                        );
                    }
                }
            }
        }
        // For example, if bs_group and dialog_mask are found but iv_close_dialog is not, id equals
        // R.id.iv_close_dialog, and that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
