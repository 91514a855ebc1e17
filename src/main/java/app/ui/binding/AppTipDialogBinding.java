/*
 * Binds the app-tip dialog layout to one object of typed fields: a RelativeLayout root, three text
 * views, a plain view and two inner RelativeLayouts. inflate delegates to inflateAttached with no
 * parent; inflateAttached inflates the layout, optionally adds it to the parent, and calls bind.
 * bind casts the root first, then looks up six children in a fixed order and throws on the first
 * one missing. Callers therefore receive either a complete object or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class AppTipDialogBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView: bind casts the inflated root once and passes it for both fields.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final RelativeLayout lineLayout;

    @NonNull
    public final View maskView;

    @NonNull
    public final AppCompatTextView tvNotice;

    @NonNull
    public final AppCompatTextView tvSure;

    @NonNull
    public final RelativeLayout topLayout;

    private AppTipDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout rootLayout, @NonNull AppCompatTextView tvCancel,
            @NonNull RelativeLayout lineLayout, @NonNull View maskView,
            @NonNull AppCompatTextView tvNotice, @NonNull AppCompatTextView tvSure,
            @NonNull RelativeLayout topLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.tvCancel = tvCancel;
        this.lineLayout = lineLayout;
        this.maskView = maskView;
        this.tvNotice = tvNotice;
        this.tvSure = tvSure;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static AppTipDialogBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // attachToRoot is always false in this inflate call, so the inflater returns the layout's
        // own root rather than the parent. The parent, if given, only supplies layout parameters.
        View view = inflater.inflate(R.layout.module_dialog_app_tip, parent, false);
        if (attachToRoot) {
            // Attaching needs a non-null parent, because addView is called on it directly.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AppTipDialogBinding bind(@NonNull View view) {
        // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException before the children are searched.
        RelativeLayout rootLayout = (RelativeLayout) view;
        int id;
        // Lookups run in declaration order: cancel, line, mask, notice, sure, top. The first null
        // result stores that ID and leaves this block, so later children are not searched. For
        // example, with the mask view absent, the message ends with module_dialog_app_tip_mask,
        // and notice, sure and top are never looked up.
        missingId: {
            int id_module_dialog_app_tip_cancel = R.id.module_dialog_app_tip_cancel;
            {
                AppCompatTextView tvCancel = (AppCompatTextView)ViewFinder.findView(view, R.id.module_dialog_app_tip_cancel);
                if (tvCancel == null) {
                    id = id_module_dialog_app_tip_cancel;
                    break missingId;
                }
                int id_module_dialog_app_tip_line = R.id.module_dialog_app_tip_line;
                {
                    RelativeLayout lineLayout = (RelativeLayout)ViewFinder.findView(view, R.id.module_dialog_app_tip_line);
                    if (lineLayout == null) {
                        id = id_module_dialog_app_tip_line;
                        break missingId;
                    }
                    int id_module_dialog_app_tip_mask = R.id.module_dialog_app_tip_mask;
                    {
                        // The mask is kept as a plain View, so no cast is needed and any view
                        // class with this ID is accepted.
                        View maskView = ViewFinder.findView(view, R.id.module_dialog_app_tip_mask);
                        if (maskView == null) {
                            id = id_module_dialog_app_tip_mask;
                            break missingId;
                        }
                        int id_module_dialog_app_tip_notice = R.id.module_dialog_app_tip_notice;
                        {
                            AppCompatTextView tvNotice = (AppCompatTextView)ViewFinder.findView(view, R.id.module_dialog_app_tip_notice);
                            if (tvNotice == null) {
                                id = id_module_dialog_app_tip_notice;
                                break missingId;
                            }
                            int id_module_dialog_app_tip_sure = R.id.module_dialog_app_tip_sure;
                            {
                                AppCompatTextView tvSure = (AppCompatTextView)ViewFinder.findView(view, R.id.module_dialog_app_tip_sure);
                                if (tvSure == null) {
                                    id = id_module_dialog_app_tip_sure;
                                    break missingId;
                                }
                                int id_module_dialog_app_tip_top = R.id.module_dialog_app_tip_top;
                                {
                                    RelativeLayout topLayout = (RelativeLayout)ViewFinder.findView(view, R.id.module_dialog_app_tip_top);
                                    if (topLayout == null) {
                                        id = id_module_dialog_app_tip_top;
                                        break missingId;
                                    }
                                    return new AppTipDialogBinding((RelativeLayout)view, rootLayout, tvCancel, lineLayout, maskView, tvNotice, tvSure, topLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a break, so id holds the missing child's ID. getResourceName turns
        // it into its package:type/name text, which the exception carries after the fixed prefix.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
