/*
 * Binds R.layout.module_dialog_app_tip_new, whose root is a RelativeLayout, to final fields for a
 * close icon, two buttons, a mask view, a notice text, a title text and two inner RelativeLayouts.
 * bind looks these up one at a time and either builds the holder or throws naming the first
 * missing ID. Both inflate overloads inflate the layout and then go through bind. The root is
 * exposed twice, through getRoot and as dialogContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class AppTipDialogBinding2 implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    /**
     * Not looked up by ID. bind sets it to the same object as rootView, so it and getRoot() always
     * refer to one view.
     */
    @NonNull
    public final RelativeLayout dialogContainer;

    /**
     * Several field names here do not follow their IDs: btnCancel is module_dialog_app_tip_cancel,
     * mask is ..._mask, tvNotice is ..._notice, btnSure is ..._sure and layoutTop is ..._top.
     */
    @NonNull
    public final AppCompatButton btnCancel;

    @NonNull
    public final View mask;

    @NonNull
    public final AppCompatTextView tvNotice;

    @NonNull
    public final AppCompatButton btnSure;

    @NonNull
    public final RelativeLayout layoutTop;

    @NonNull
    public final RelativeLayout rlLine;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Parameter order matches the argument order in bind. rootView and dialogContainer receive the
     * same view.
     */
    private AppTipDialogBinding2(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivClose,
            @NonNull RelativeLayout dialogContainer,
            @NonNull AppCompatButton btnCancel,
            @NonNull View mask,
            @NonNull AppCompatTextView tvNotice,
            @NonNull AppCompatButton btnSure,
            @NonNull RelativeLayout layoutTop,
            @NonNull RelativeLayout rlLine,
            @NonNull AppCompatTextView tvTitle
    ) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.dialogContainer = dialogContainer;
        this.btnCancel = btnCancel;
        this.mask = mask;
        this.tvNotice = tvNotice;
        this.btnSure = btnSure;
        this.layoutTop = layoutTop;
        this.rlLine = rlLine;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppTipDialogBinding2 bind(@NonNull View view) {
        // id tracks the ID being searched for, so the exception at the end names the first one
        // that was missing.
        int id = R.id.iv_close;
        AppCompatImageView ivClose = ViewFinder.findView(view, R.id.iv_close);
        if (ivClose != null) {
            // The root is cast after only the first lookup. A root of another type throws
            // ClassCastException only when iv_close exists; when iv_close is missing, the
            // NullPointerException path is taken instead.
            RelativeLayout dialogContainerView = (RelativeLayout) view;
            id = R.id.module_dialog_app_tip_cancel;
            AppCompatButton btnCancel = ViewFinder.findView(view, R.id.module_dialog_app_tip_cancel);
            if (btnCancel != null) {
                id = R.id.module_dialog_app_tip_mask;
                View mask = ViewFinder.findView(view, R.id.module_dialog_app_tip_mask);
                if (mask != null) {
                    id = R.id.module_dialog_app_tip_notice;
                    AppCompatTextView tvNotice = ViewFinder.findView(view, R.id.module_dialog_app_tip_notice);
                    if (tvNotice != null) {
                        id = R.id.module_dialog_app_tip_sure;
                        AppCompatButton btnSure = ViewFinder.findView(view, R.id.module_dialog_app_tip_sure);
                        if (btnSure != null) {
                            id = R.id.module_dialog_app_tip_top;
                            RelativeLayout layoutTop = ViewFinder.findView(view, R.id.module_dialog_app_tip_top);
                            if (layoutTop != null) {
                                id = R.id.rl_line;
                                RelativeLayout rlLine = ViewFinder.findView(view, R.id.rl_line);
                                if (rlLine != null) {
                                    id = R.id.tv_title;
                                    AppCompatTextView tvTitle = ViewFinder.findView(view, R.id.tv_title);
                                    if (tvTitle != null) {
                                        // dialogContainerView fills both the rootView and the
                                        // dialogContainer parameters.
                                        return new AppTipDialogBinding2(
                                                dialogContainerView,
                                                ivClose,
                                                dialogContainerView,
                                                btnCancel,
                                                mask,
                                                tvNotice,
                                                btnSure,
                                                layoutTop,
                                                rlLine,
                                                tvTitle
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Built from whichever ID was stored last, for example module_dialog_app_tip_sure when the
        // notice view was found but the sure button was not.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AppTipDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppTipDialogBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so inflate returns this layout's root rather than parent, which
        // is what bind expects. When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.module_dialog_app_tip_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
