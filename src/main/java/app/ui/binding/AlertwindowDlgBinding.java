/*
 * Binds the alertwindow_dlg layout. After inflating, bind finds the close image and the
 * PullToRefreshWebView by id and reuses the LinearLayout root itself as contentLayout, so
 * getRoot() and contentLayout return the same object. A missing child stops binding with a
 * NullPointerException that names the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.webview.PullToRefreshWebView;
import com.evveza.fanti.R;

public final class AlertwindowDlgBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final PullToRefreshWebView webView;

    private AlertwindowDlgBinding(@NonNull LinearLayout rootView,
                                  @NonNull ImageView closeImage,
                                  @NonNull LinearLayout contentLayout,
                                  @NonNull PullToRefreshWebView webView) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.contentLayout = contentLayout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertwindowDlgBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without parent-derived layout params; the caller adds
        // getRoot() wherever it is shown.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static AlertwindowDlgBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachedToParent) {
        // attachToRoot stays false so inflate returns the layout's root rather than parent;
        // attaching happens only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.alertwindow_dlg, parent, false);
        if (attachedToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertwindowDlgBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in order, and each sets id before searching so the error path can name
            // the view that failed.
            id = R.id.close;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            // No lookup here: the root view is the content layout, so this cast, not a null check,
            // is what can fail, with ClassCastException if the root is not a LinearLayout.
            LinearLayout contentLayout = (LinearLayout) rootView;
            id = R.id.webview;
            // The lookup is generic, so a view of another class under this id throws
            // ClassCastException on assignment rather than taking the break.
            PullToRefreshWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new AlertwindowDlgBinding((LinearLayout) rootView, closeImage, contentLayout,
                    webView);
        }
        // Reached only by a break; id is the last id tried, e.g. webview when the close image was
        // found but the web view was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
