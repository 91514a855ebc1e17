/*
 * Inflates the restart dialog layout and binds its views into final fields, so callers get typed
 * references without repeated lookups. inflate passes no parent to inflateAttached.
 * inflateAttached inflates the layout, adds the root to a parent if asked, and hands the root to
 * bind. bind looks up each required child by id and throws as soon as one is not found, so every
 * field of a returned binding is set.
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

public final class AppRestartDialogBinding implements RootProvider {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View lineH;

    @NonNull
    public final View lineV;

    /**
     * Holds the same object as rootView. bind casts the root itself instead of looking it up, so
     * this field and getRoot() return one view.
     */
    @NonNull
    public final RelativeLayout dialogLayout;

    @NonNull
    public final AppCompatTextView cancelText;

    @NonNull
    public final View maskView;

    @NonNull
    public final AppCompatTextView noticeText;

    @NonNull
    public final AppCompatTextView sureText;

    private AppRestartDialogBinding(@NonNull RelativeLayout rootView, @NonNull View lineH,
            @NonNull View lineV, @NonNull RelativeLayout dialogLayout,
            @NonNull AppCompatTextView cancelText, @NonNull View maskView,
            @NonNull AppCompatTextView noticeText, @NonNull AppCompatTextView sureText) {
        this.rootView = rootView;
        this.lineH = lineH;
        this.lineV = lineV;
        this.dialogLayout = dialogLayout;
        this.cancelText = cancelText;
        this.maskView = maskView;
        this.noticeText = noticeText;
        this.sureText = sureText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppRestartDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static AppRestartDialogBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params here.
        // The explicit addView below does the attaching, which means a true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.module_dialog_app_restart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppRestartDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so when a lookup returns null and breaks out of this
        // block, id names exactly that view. For example, if both lines are found but the cancel
        // text is not, id holds module_dialog_app_tip_cancel and the message reports that
        // resource.
        missingId: {
            id = R.id.module_dialog_app_restart_line_h;
            View lineH = ViewFinder.findView(rootView, R.id.module_dialog_app_restart_line_h);
            if (lineH == null) {
                break missingId;
            }

            id = R.id.module_dialog_app_restart_line_v;
            View lineV = ViewFinder.findView(rootView, R.id.module_dialog_app_restart_line_v);
            if (lineV == null) {
                break missingId;
            }

            // This is not a lookup: the root is cast directly. If the layout's root is not a
            // RelativeLayout, this throws ClassCastException instead of the missing-view error.
            RelativeLayout dialogLayout = (RelativeLayout) rootView;

            id = R.id.module_dialog_app_tip_cancel;
            AppCompatTextView cancelText = ViewFinder.findView(rootView, R.id.module_dialog_app_tip_cancel);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.module_dialog_app_tip_mask;
            View maskView = ViewFinder.findView(rootView, R.id.module_dialog_app_tip_mask);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.module_dialog_app_tip_notice;
            AppCompatTextView noticeText = ViewFinder.findView(rootView, R.id.module_dialog_app_tip_notice);
            if (noticeText == null) {
                break missingId;
            }

            id = R.id.module_dialog_app_tip_sure;
            AppCompatTextView sureText = ViewFinder.findView(rootView, R.id.module_dialog_app_tip_sure);
            if (sureText == null) {
                break missingId;
            }

            return new AppRestartDialogBinding((RelativeLayout) rootView, lineH, lineV, dialogLayout,
                    cancelText, maskView, noticeText, sureText);
        }
        // Only a break reaches this point. getResourceName turns the numeric id into its readable
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
