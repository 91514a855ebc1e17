/*
 * Binds the module_view_tts_download_error_toast layout: a mask view, a close icon and a
 * re-download text under a RelativeLayout root. The inflate overloads inflate and then call bind,
 * which checks the three children and fails on the first missing one. The root is also stored as
 * contentLayout, so both references point to one RelativeLayout.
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
 * Binding for R.layout.module_view_tts_download_error_toast.
 */
public final class TtsDownloadErrorToastBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Plain View, so only its presence is checked, not its class.
     */
    @NonNull
    public final View dialogMask;

    @NonNull
    public final ImageView closeIcon;

    /**
     * Same object as getRoot(); bind assigns the root here instead of looking up a child.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final AppCompatTextView reDownloadText;

    private TtsDownloadErrorToastBinding(@NonNull RelativeLayout rootView,
                                         @NonNull View dialogMask,
                                         @NonNull ImageView closeIcon,
                                         @NonNull RelativeLayout contentLayout,
                                         @NonNull AppCompatTextView reDownloadText) {
        this.rootView = rootView;
        this.dialogMask = dialogMask;
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
        this.reDownloadText = reDownloadText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TtsDownloadErrorToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TtsDownloadErrorToastBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The inflater never attaches; with attachToParent true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.module_view_tts_download_error_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TtsDownloadErrorToastBinding bind(@NonNull View view) {
        // Ids are used directly in both lookup and message, so each message names the id that was
        // checked.
        View dialogMask = ViewFinder.findView(view, R.id.dialog_mask);
        if (dialogMask == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.dialog_mask));
        }

        ImageView closeIcon = (ImageView) ViewFinder.findView(view, R.id.iv_close);
        if (closeIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.iv_close));
        }

        // The root cast occurs before the last lookup, so a root that is not a RelativeLayout
        // fails even when rv_re_download would also be missing.
        RelativeLayout layout = (RelativeLayout) view;
        // The cast requires the view at rv_re_download to be an AppCompatTextView.
        AppCompatTextView reDownloadText = (AppCompatTextView) ViewFinder.findView(view, R.id.rv_re_download);
        if (reDownloadText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.rv_re_download));
        }

        // layout is passed twice, as rootView and as contentLayout.
        return new TtsDownloadErrorToastBinding(layout,
                dialogMask,
                closeIcon,
                layout,
                reDownloadText);
    }
}
