/*
 * Binds a layout whose RelativeLayout root contains one RecyclerView with the ID
 * special_literal_recyclerview. Inflating hands the new root to bind, which returns the binding
 * when the list is found and otherwise throws a NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

/**
 * View Binding
 */
public final class BookStoreSpecialLiteralBinding implements RootProvider {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final RelativeLayout rootView;

    private BookStoreSpecialLiteralBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookStoreSpecialLiteralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreSpecialLiteralBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, because only the addView below
        // attaches the root.
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_special_literal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreSpecialLiteralBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        // With a single lookup, the labelled block only separates the success return from the
        // error path; a missing list breaks to the throw below.
        id = R.id.special_literal_recyclerview;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }
        // rootView must be a RelativeLayout, or this cast throws ClassCastException.
        return new BookStoreSpecialLiteralBinding((RelativeLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
