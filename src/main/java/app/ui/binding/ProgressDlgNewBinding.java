/*
 * Binds the progress_dlg_new layout, a RelativeLayout root with a loading ImageView and a mask
 * View. inflate builds the tree and passes it to bind, which resolves both children or throws, so
 * both fields are non-null on any returned instance.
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

public final class ProgressDlgNewBinding implements RootProvider {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final ImageView loading;
    @NonNull
    public final View mask;

    private ProgressDlgNewBinding(@NonNull RelativeLayout root, @NonNull ImageView loading,
            @NonNull View mask) {
        this.root = root;
        this.loading = loading;
        this.mask = mask;
    }

    @NonNull
    public static ProgressDlgNewBinding bind(@NonNull View view) {
        // The mask lookup happens only after loading is found, so the thrown message names loading
        // if both are absent.
        int id = com.evveza.fanti.R.id.loading;
        ImageView loading = ViewFinder.findView(view, id);
        if (loading != null) {
            id = com.evveza.fanti.R.id.mask;
            View mask = ViewFinder.findView(view, id);
            if (mask != null) {
                // The cast requires the bound view to be the RelativeLayout root of this layout.
                return new ProgressDlgNewBinding((RelativeLayout) view, loading, mask);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ProgressDlgNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressDlgNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens after inflation through addView, so attachToParent set to true with a
        // null parent is not allowed.
        View root = inflater.inflate(com.evveza.fanti.R.layout.progress_dlg_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() { return root; }
}
