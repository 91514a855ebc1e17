/*
 * Binds the three views of the read-time task dialog layout: a close image, a mask view and a web
 * view group. bind looks each one up by id in that order and throws a NullPointerException naming
 * the first one absent; the inflate methods build the dialog_read_time_task_h5 layout and pass its
 * root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.fanti.R;

public final class DialogReadTimeTaskH5Binding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView readTimeCloseImg;
    /**
     * Typed as plain View, so bind accepts whatever view carries read_time_mask and does no cast.
     */
    @NonNull
    public final View readTimeMask;
    @NonNull
    public final YYWebViewGroup readTimeWebview;

    private DialogReadTimeTaskH5Binding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView readTimeCloseImg,
            @NonNull View readTimeMask,
            @NonNull YYWebViewGroup readTimeWebview
    ) {
        this.rootView = rootView;
        this.readTimeCloseImg = readTimeCloseImg;
        this.readTimeMask = readTimeMask;
        this.readTimeWebview = readTimeWebview;

    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run close, mask, web view; the first null ends the block with id set to that view's
     * id. A root that is not a RelativeLayout fails with ClassCastException at the constructor
     * call.
     */
    @NonNull
    public static DialogReadTimeTaskH5Binding bind(@NonNull View rootView) {
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId:
        {
            id = R.id.read_time_close;
            ImageView readTimeCloseImg = (ImageView)ViewFinder.findView(rootView, id);
            if (readTimeCloseImg == null) {
                break missingId;
            }

            id = R.id.read_time_mask;
            View readTimeMask = ViewFinder.findView(rootView, id);
            if (readTimeMask == null) {
                break missingId;
            }

            id = R.id.read_time_webview;
            YYWebViewGroup readTimeWebview = (YYWebViewGroup)ViewFinder.findView(rootView, id);
            if (readTimeWebview == null) {
                break missingId;
            }

            return new DialogReadTimeTaskH5Binding((RelativeLayout) rootView, readTimeCloseImg, readTimeMask, readTimeWebview);
        }
        // id names the view that was not found; only a break reaches this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogReadTimeTaskH5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public static DialogReadTimeTaskH5Binding inflateWithAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The root is inflated unattached so that attaching, when requested, happens once through
        // addView.
        View root = inflater.inflate(R.layout.dialog_read_time_task_h5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
