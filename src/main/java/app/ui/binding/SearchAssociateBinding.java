/*
 * Binds the module_search_fragment_associate layout, whose FrameLayout root holds one
 * RecyclerView. bind looks that view up by id and either wraps root and list together or throws,
 * and the inflate overloads route a freshly inflated tree through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class SearchAssociateBinding implements RootProvider {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;

    private SearchAssociateBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Only one child is required, so the id constant is used directly in both the lookup and the
     * message with no missingId variable.
     */
    @NonNull
    public static SearchAssociateBinding bind(@NonNull View view) {
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(view, R.id.search_associate_recyclerview);
        if (recyclerView != null) {
            // The root must be a FrameLayout or this cast throws ClassCastException.
            return new SearchAssociateBinding((FrameLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.search_associate_recyclerview)));
    }

    @NonNull
    public static SearchAssociateBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static SearchAssociateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates unattached, then optionally adds the root to viewGroup, which must then be
        // non-null.
        View root = layoutInflater.inflate(R.layout.module_search_fragment_associate, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
