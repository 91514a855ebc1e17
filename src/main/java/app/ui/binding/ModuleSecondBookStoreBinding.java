/*
 * Binds the module_activity_second_book_store layout: a FrameLayout root holding a mask View and a
 * second FrameLayout found by its own id, which is distinct from the root returned by getRoot.
 * inflate creates the tree and passes it to bind, which requires both children and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class ModuleSecondBookStoreBinding implements RootProvider {
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final View secondBookStoreMask;
    @NonNull
    public final FrameLayout secondBookStoreRoot;

    private ModuleSecondBookStoreBinding(@NonNull FrameLayout root,
            @NonNull View secondBookStoreMask, @NonNull FrameLayout secondBookStoreRoot) {
        this.root = root;
        this.secondBookStoreMask = secondBookStoreMask;
        this.secondBookStoreRoot = secondBookStoreRoot;
    }

    @NonNull
    public static ModuleSecondBookStoreBinding bind(@NonNull View view) {
        // With only two lookups, the message names second_book_store_mask if the first fails and
        // second_book_store_root if the first succeeds but the second does not.
        int id = com.evveza.fanti.R.id.second_book_store_mask;
        View secondBookStoreMask = ViewFinder.findView(view, id);
        if (secondBookStoreMask != null) {
            id = com.evveza.fanti.R.id.second_book_store_root;
            FrameLayout secondBookStoreRoot = ViewFinder.findView(view, id);
            if (secondBookStoreRoot != null) {
                return new ModuleSecondBookStoreBinding((FrameLayout) view, secondBookStoreMask, secondBookStoreRoot);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ModuleSecondBookStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleSecondBookStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only for layout params during inflation; the view is added to parent by
        // the addView below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(com.evveza.fanti.R.layout.module_activity_second_book_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() { return root; }
}
