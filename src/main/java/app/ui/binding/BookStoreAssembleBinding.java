/*
 * Wraps the views of the fragment_book_store_assemble layout. inflate builds the view tree and
 * hands it to bind, which looks up a RecyclerView and a SmartRefreshLayout by ID and stores them,
 * with the ConstraintLayout root, in final fields. A binding exists only after bind succeeds;
 * otherwise bind throws a NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.fanti.R;

public final class BookStoreAssembleBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView bookList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private BookStoreAssembleBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView bookList,
            @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.bookList = bookList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookStoreAssembleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreAssembleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params from it. Attaching
        // happens separately below, so attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_book_store_assemble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreAssembleBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last ID looked up, and a null result from ViewFinder.findView counts
        // as missing, so the exception names that view. For example, a found list but no refresh
        // layout reports book_store_refreshLayout.
        missingId: {
            id = R.id.book_store_item_recyclerview;
            RecyclerView bookList = ViewFinder.findView(rootView, id);
            if (bookList != null) {
                id = R.id.book_store_refreshLayout;
                SmartRefreshLayout refreshLayout = ViewFinder.findView(rootView, id);
                if (refreshLayout != null) {
                    return new BookStoreAssembleBinding((ConstraintLayout) rootView, bookList, refreshLayout);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
