/*
 * Binds the children of the privacy bottom sheet layout to typed fields: a close button, a title,
 * a mask view, a framed line and a web view group. inflate reads
 * module_fragment_bottom_sheet_privacy and passes the root to bind. bind looks up the five
 * children in a fixed order and throws on the first one it cannot find. It builds the binding only
 * when all five are present, with the root cast to RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.fanti.R;

/**
 * Immutable after construction, and created only through bind.
 */
public final class PrivacyBottomSheetBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView privacyClose;

    /**
     * Bound as a FrameLayout, so the view under privacy_line must be a FrameLayout or a subclass
     * of it, or the cast in bind fails.
     */
    @NonNull
    public final FrameLayout privacyLine;

    @NonNull
    public final View privacyMask;

    @NonNull
    public final AppCompatTextView privacyTitle;

    /**
     * Cast in bind to YYWebViewGroup, so the layout must declare that class, or a subclass of it,
     * under privacy_webview.
     */
    @NonNull
    public final YYWebViewGroup privacyWebview;

    private PrivacyBottomSheetBinding(@NonNull RelativeLayout rootView,
                                      @NonNull ImageView privacyClose,
                                      @NonNull FrameLayout privacyLine,
                                      @NonNull View privacyMask,
                                      @NonNull AppCompatTextView privacyTitle,
                                      @NonNull YYWebViewGroup privacyWebview) {
        this.rootView = rootView;
        this.privacyClose = privacyClose;
        this.privacyLine = privacyLine;
        this.privacyMask = privacyMask;
        this.privacyTitle = privacyTitle;
        this.privacyWebview = privacyWebview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that root is the sheet's own root, then attaches with addView only
        // on request. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.module_fragment_bottom_sheet_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyBottomSheetBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup. Example: if privacy_title is missing, id holds
        // R.id.privacy_title and the privacy_webview lookup never runs.
        int id;
        id = R.id.privacy_close;
        ImageView privacyClose = (ImageView) ViewFinder.findView(rootView, R.id.privacy_close);
        if (privacyClose != null) {
            id = R.id.privacy_line;
            FrameLayout privacyLine = (FrameLayout) ViewFinder.findView(rootView, R.id.privacy_line);
            if (privacyLine != null) {
                id = R.id.privacy_mask;
                View privacyMask = ViewFinder.findView(rootView, R.id.privacy_mask);
                if (privacyMask != null) {
                    id = R.id.privacy_title;
                    AppCompatTextView privacyTitle = (AppCompatTextView) ViewFinder.findView(rootView, R.id.privacy_title);
                    if (privacyTitle != null) {
                        id = R.id.privacy_webview;
                        YYWebViewGroup privacyWebview = (YYWebViewGroup) ViewFinder.findView(rootView, R.id.privacy_webview);
                        if (privacyWebview != null) {
                            // Reached only when all five lookups are non-null. The root cast fails
                            // if the layout's root is not a RelativeLayout.
                            return new PrivacyBottomSheetBinding((RelativeLayout) rootView, privacyClose, privacyLine, privacyMask, privacyTitle, privacyWebview);
                        }
                    }
                }
            }
        }
        // The resource name of the last attempted ID forms the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
