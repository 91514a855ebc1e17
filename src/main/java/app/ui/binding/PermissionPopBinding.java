/*
 * Binds a LinearLayout-rooted popup layout to its one required text view, exposed as
 * permissionContent. inflate, inflateAttached and bind form one chain that ends in bind. bind
 * throws a NullPointerException carrying the resource name when the text view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

/** Binding per il layout pop_layput_permission */
public final class PermissionPopBinding implements RootProvider {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AppCompatTextView permissionContent;

    private PermissionPopBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView permissionContent) {
        this.root = root;
        this.permissionContent = permissionContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PermissionPopBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the tree comes back detached, and LayoutInflater generates no layout
        // params for the root, since it needs a parent to do that.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static PermissionPopBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view;
        view = inflater.inflate(R.layout.pop_layput_permission, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PermissionPopBinding bind(@NonNull View root) {
        // The cast requires an AppCompatTextView, or a subclass of it, at this id; any other type
        // throws ClassCastException.
        AppCompatTextView permissionContent = (AppCompatTextView) ViewFinder.findView(root, R.id.permission_content);
        if (permissionContent == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.permission_content);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root given to bind must be a LinearLayout, or this cast throws.
        return new PermissionPopBinding((LinearLayout) root, permissionContent);
    }
}
