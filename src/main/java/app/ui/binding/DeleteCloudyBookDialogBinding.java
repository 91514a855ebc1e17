/*
 * Binds the delete_cloudy_book_dlg layout, whose RelativeLayout root holds two buttons, a close
 * icon, a plain view, two inner RelativeLayouts and two text views. inflate builds the hierarchy
 * and forwards the root to bind. bind checks all eight children in a fixed order and either
 * constructs the binding with every field set or throws. Callers reach the root through getRoot
 * and each child through its public final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class DeleteCloudyBookDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton cancelButton;

    @NonNull
    public final AppCompatButton downloadButton;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View dialogMask;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final RelativeLayout lineLayout;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final AppCompatTextView noticeText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Eight of the nine parameters are views and several share a type, so the argument order in
     * bind must match this list exactly; swapping the two AppCompatButton or two RelativeLayout
     * arguments would compile and silently cross the fields.
     */
    private DeleteCloudyBookDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton downloadButton,
            @NonNull View dialogMask, @NonNull ImageView closeIcon,
            @NonNull RelativeLayout lineLayout, @NonNull RelativeLayout topLayout,
            @NonNull AppCompatTextView noticeText, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.downloadButton = downloadButton;
        this.dialogMask = dialogMask;
        this.closeIcon = closeIcon;
        this.lineLayout = lineLayout;
        this.topLayout = topLayout;
        this.noticeText = noticeText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeleteCloudyBookDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true adds the root to parent after inflation, so parent must then be
     * non-null; with false the parent only shapes the root's layout params and the caller attaches
     * it.
     */
    @NonNull
    public static DeleteCloudyBookDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.delete_cloudy_book_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeleteCloudyBookDialogBinding bind(@NonNull View rootView) {
        // Tracks the lookup in progress; if, say, both buttons are found but dialog_mask is not,
        // id still equals R.id.dialog_mask when the nesting falls through, and the message names
        // it.
        int id;
        id = R.id.button_cancel;
        // findChildViewById searches beneath rootView and yields null when the ID is absent, which
        // is why every step is guarded.
        AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, R.id.button_cancel);
        if (cancelButton != null) {
            id = R.id.button_download;
            AppCompatButton downloadButton = ViewBindings.findChildViewById(rootView, R.id.button_download);
            if (downloadButton != null) {
                id = R.id.dialog_mask;
                View dialogMask = ViewBindings.findChildViewById(rootView, R.id.dialog_mask);
                if (dialogMask != null) {
                    id = R.id.iv_close;
                    ImageView closeIcon = ViewBindings.findChildViewById(rootView, R.id.iv_close);
                    if (closeIcon != null) {
                        id = R.id.rl_line;
                        RelativeLayout lineLayout = ViewBindings.findChildViewById(rootView, R.id.rl_line);
                        if (lineLayout != null) {
                            id = R.id.rl_top;
                            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.rl_top);
                            if (topLayout != null) {
                                id = R.id.tv_notice;
                                AppCompatTextView noticeText = ViewBindings.findChildViewById(rootView, R.id.tv_notice);
                                if (noticeText != null) {
                                    id = R.id.tv_title;
                                    AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_title);
                                    if (titleText != null) {
                                        // Reached only when all eight lookups succeeded; a root
                                        // that is not a RelativeLayout fails this cast with
                                        // ClassCastException.
                                        return new DeleteCloudyBookDialogBinding((RelativeLayout) rootView,
                                                cancelButton, downloadButton, dialogMask, closeIcon,
                                                lineLayout, topLayout, noticeText, titleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message; it
        // throws Resources.NotFoundException if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
