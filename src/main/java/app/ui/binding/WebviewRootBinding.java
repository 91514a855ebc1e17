/*
 * Binds the webview_root layout. inflate and inflateInto create the view tree, and bind finds
 * three required descendants by id before wrapping them with the RelativeLayout root. If any one
 * is absent, binding stops with a NullPointerException that names the missing id, and no instance
 * is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.fanti.R;

public final class WebviewRootBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatTextView viewNoNetError;

    @NonNull
    public final YYCustomWebView webView;

    @NonNull
    public final LinearLayout webviewError;

    /**
     * Only bind calls this, once all three views are found.
     */
    private WebviewRootBinding(@NonNull RelativeLayout root,
                               @NonNull AppCompatTextView viewNoNetError,
                               @NonNull YYCustomWebView webView,
                               @NonNull LinearLayout webviewError) {
        this.root = root;
        this.viewNoNetError = viewNoNetError;
        this.webView = webView;
        this.webviewError = webviewError;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebviewRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    /**
     * parent supplies layout params during inflation, and the inflater never attaches the view.
     * addView attaches it only when attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static WebviewRootBinding inflateInto(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.webview_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before each lookup, so a null result breaks out of missingId with the failed
     * id still in it. Example: if view_no_net_error and wb_webview exist but webview_error does
     * not, the message names webview_error.
     */
    @NonNull
    public static WebviewRootBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.view_no_net_error;
            AppCompatTextView viewNoNetError = ViewBindings.findChildViewById(rootView, id);
            if (viewNoNetError == null) {
                break missingId;
            }

            id = R.id.wb_webview;
            YYCustomWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.webview_error;
            LinearLayout webviewError = ViewBindings.findChildViewById(rootView, id);
            if (webviewError == null) {
                break missingId;
            }

            // The RelativeLayout cast runs last, so a wrong root type surfaces as
            // ClassCastException only after all three lookups pass.
            return new WebviewRootBinding((RelativeLayout) rootView, viewNoNetError, webView, webviewError);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
