/*
 * Binds the module_search_fragment_history layout, a FrameLayout root holding one required
 * RecyclerView, to a public field. Both inflate paths inflate the layout and call bind. bind
 * either returns a binding with the list present or throws a NullPointerException naming
 * search_history_recyclerview.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class SearchHistoryFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Never null once the binding exists. Adapter and layout manager are left to the caller, since
     * this class sets neither.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private SearchHistoryFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchHistoryFragmentBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, id can only ever hold this value, but it is still passed through
        // getResourceName so the message gives the full resource name.
        id = R.id.search_history_recyclerview;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.search_history_recyclerview);
        // Fails fast rather than returning a binding with a null list.
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the layout's root is not a FrameLayout.
        return new SearchHistoryFragmentBinding((FrameLayout) rootView, recyclerView);
    }

    @NonNull
    public static SearchHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static SearchHistoryFragmentBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params unless attachToParent is true, in which case it
        // must be non-null.
        View root = inflater.inflate(R.layout.module_search_fragment_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
