/*
 * Binds the module_app_refresh_header layout: a FrameLayout root holding one required RefreshHeard
 * view found by refresh_heard_view. The inflate paths end in bind, which throws naming that ID
 * when the view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.RefreshHeard;
import com.evveza.fanti.R;

public final class RefreshHeaderBinding implements RootProvider {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final RefreshHeard refreshHeader;

    private RefreshHeaderBinding(@NonNull FrameLayout root,
            @NonNull RefreshHeard refreshHeader) {
        this.root = root;
        this.refreshHeader = refreshHeader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static RefreshHeaderBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root; addView attaches it only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.module_app_refresh_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshHeaderBinding bind(@NonNull View rootView) {
        // The child is looked up before the root is cast, so a missing refresh_heard_view is
        // reported even when the root is not a FrameLayout. Only after the lookup succeeds can the
        // cast in the return throw ClassCastException.
        RefreshHeard refreshHeader = ViewFinder.findView(rootView, R.id.refresh_heard_view);
        if (refreshHeader == null) {
            String missingId = rootView.getResources().getResourceName(R.id.refresh_heard_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new RefreshHeaderBinding((FrameLayout) rootView, refreshHeader);
    }
}
