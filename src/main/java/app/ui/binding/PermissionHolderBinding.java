/*
 * Exposes the two text views of the module_view_holder_permission layout, found as
 * view_holder_permission_des and view_holder_permission_title, under a FrameLayout root. inflate
 * creates the tree and passes its root to bind. bind looks up the description before the title and
 * throws a NullPointerException naming the first one missing, so a binding exists only with both
 * fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class PermissionHolderBinding implements RootProvider {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final AppCompatTextView permissionDes;

    @NonNull
    public final AppCompatTextView permissionTitle;

    private PermissionHolderBinding(@NonNull FrameLayout root,
            @NonNull AppCompatTextView permissionDes, @NonNull AppCompatTextView permissionTitle) {
        this.root = root;
        this.permissionDes = permissionDes;
        this.permissionTitle = permissionTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PermissionHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout params the XML sets on the root are not applied and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.module_view_holder_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionHolderBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A null description breaks out before the title is checked, so only
        // view_holder_permission_des is named even when both views are absent.
        missingId: {
            id = R.id.view_holder_permission_des;
            AppCompatTextView permissionDes = ViewFinder.findView(rootView, id);
            if (permissionDes == null) {
                break missingId;
            }

            id = R.id.view_holder_permission_title;
            AppCompatTextView permissionTitle = ViewFinder.findView(rootView, id);
            if (permissionTitle == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a FrameLayout, else it throws
            // ClassCastException.
            return new PermissionHolderBinding((FrameLayout) rootView, permissionDes, permissionTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
