/*
 * Binds the module_fragment_book_classify_page layout, which holds two RecyclerViews and a
 * SmartRefreshLayout under a ConstraintLayout root. inflate and inflateWithAttach inflate the
 * layout and hand its root to bind. bind looks up the three views in order and throws a
 * NullPointerException naming the first missing ID, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class BookClassifyPageBinding implements RootProvider {

    /**
     * Kept private and returned through getRoot as the concrete ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RecyclerView itemRecyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView navigationRecyclerView;

    private BookClassifyPageBinding(
            @NonNull ConstraintLayout root,
            @NonNull RecyclerView itemRecyclerView,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView navigationRecyclerView) {
        this.root = root;
        this.itemRecyclerView = itemRecyclerView;
        this.refreshLayout = refreshLayout;
        this.navigationRecyclerView = navigationRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }


    @NonNull
    public static BookClassifyPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public static BookClassifyPageBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and attaches by hand below; when a parent is given it
        // still supplies layout params, and it must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.module_fragment_book_classify_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookClassifyPageBinding bind(@NonNull View root) {
        // Updated before each lookup so the error path reports the ID that failed.
        int id;
        // Lookups are nested, so the first null skips the rest; for example, a missing refresh
        // layout leaves id at R.id.book_classify_page_refreshLayout, and navigation_rv is never
        // looked up.
        id = R.id.book_classify_page_item_recyclerview;
        RecyclerView itemRecyclerView = (RecyclerView) ViewFinder.findView(root, R.id.book_classify_page_item_recyclerview);
        if (itemRecyclerView != null) {
            id = R.id.book_classify_page_refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(root, R.id.book_classify_page_refreshLayout);
            if (refreshLayout != null) {
                id = R.id.navigation_rv;
                RecyclerView navigationRecyclerView = (RecyclerView) ViewFinder.findView(root, R.id.navigation_rv);
                if (navigationRecyclerView != null) {
                    // Throws ClassCastException if the root view is not a ConstraintLayout.
                    return new BookClassifyPageBinding((ConstraintLayout) root, itemRecyclerView, refreshLayout, navigationRecyclerView);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
