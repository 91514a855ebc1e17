/*
 * Binds the fragment_book_vault_classify layout, a RelativeLayout root holding a RecyclerView and
 * a SmartRefreshLayout. Both inflate entry points end in bind, which resolves the two children by
 * id and either returns an instance with both fields set or throws naming the absent id.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.fanti.R;

public final class BookVaultClassifyBinding implements RootProvider {

    @NonNull
    private final RelativeLayout root;
    
    @NonNull
    public final RecyclerView bookStoreItemRecyclerview;
    
    @NonNull
    public final SmartRefreshLayout bookStoreRefreshLayout;
    
    private BookVaultClassifyBinding(
        @NonNull RelativeLayout root,
        @NonNull RecyclerView bookStoreItemRecyclerview,
        @NonNull SmartRefreshLayout bookStoreRefreshLayout
    ) {
        this.root = root;
        this.bookStoreItemRecyclerview = bookStoreItemRecyclerview;
        this.bookStoreRefreshLayout = bookStoreRefreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookVaultClassifyBinding bind(@NonNull View rootView) {
        int id;
        
        // The recycler is checked before the refresh layout. If both are missing, the exception
        // names book_store_item_recyclerview, because the break happens at the first null.
        missingId: {
            id = R.id.book_store_item_recyclerview;
            RecyclerView book_store_item_recyclerview = (RecyclerView) ViewFinder.findView(rootView, R.id.book_store_item_recyclerview);
            if (book_store_item_recyclerview == null) {
                break missingId;
            }
            
            id = R.id.book_store_refreshLayout;
            SmartRefreshLayout book_store_refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, R.id.book_store_refreshLayout);
            if (book_store_refreshLayout == null) {
                break missingId;
            }
            
            // Casting the root to RelativeLayout throws ClassCastException if the layout's top
            // element is another type.
            return new BookVaultClassifyBinding((RelativeLayout) rootView, book_store_item_recyclerview, book_store_refreshLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static BookVaultClassifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
    
    @NonNull
    public static BookVaultClassifyBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = R.layout.fragment_book_vault_classify;
        // inflate passes a null parent here, so the root's layout attributes from XML are dropped.
        // A non-null parent supplies matching layout parameters and must exist when attachToParent
        // is true.
        View result = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(result);
        }
        return bind(result);
    }
}
