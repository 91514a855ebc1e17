/*
 * Exposes the fragment_book_store_item layout's RecyclerView, top frame, SmartRefreshLayout and
 * mode button as typed fields over a RelativeLayout root. The inflate methods create the tree and
 * pass it to bind. bind resolves the four IDs in order and stops at the first absent one with a
 * NullPointerException that names it. Otherwise it builds the binding through the private
 * constructor, which only stores references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.fanti.R;

public final class FragmentBookStoreItemBinding implements RootProvider {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final RecyclerView bookStoreItemRecyclerview;

    @NonNull
    public final FrameLayout bookStorePageTop;

    @NonNull
    public final SmartRefreshLayout bookStoreRefreshLayout;

    @NonNull
    public final AppCompatTextView tvChangeModeBtn;

    private FragmentBookStoreItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView bookStoreItemRecyclerview,
            @NonNull FrameLayout bookStorePageTop,
            @NonNull SmartRefreshLayout bookStoreRefreshLayout,
            @NonNull AppCompatTextView tvChangeModeBtn) {
        this.root = rootView;
        this.bookStoreItemRecyclerview = bookStoreItemRecyclerview;
        this.bookStorePageTop = bookStorePageTop;
        this.bookStoreRefreshLayout = bookStoreRefreshLayout;
        this.tvChangeModeBtn = tvChangeModeBtn;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Satisfies RootProvider with the concrete RelativeLayout type, so callers get
        // layout-specific methods without casting.
        return root;
    }

    @NonNull
    public static FragmentBookStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree; with no parent, the XML root's layout_width and layout_height
        // are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookStoreItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater never adds the view itself; the branch below
        // adds it only on request, and then parent must not be null.
        View root = inflater.inflate(R.layout.fragment_book_store_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookStoreItemBinding bind(@NonNull View rootView) {
        int id;
        // A missing view leaves the block with its ID kept for the error message.
        missingId:
        {
            // Lookups run in field order, which fixes which ID is reported when several are
            // missing: here book_store_item_recyclerview is checked first.
            id = R.id.book_store_item_recyclerview;
            RecyclerView bookStoreItemRecyclerview = ViewFinder.findView(rootView, id);
            if (bookStoreItemRecyclerview == null) {
                break missingId;
            }
            id = R.id.book_store_page_top;
            FrameLayout bookStorePageTop = ViewFinder.findView(rootView, id);
            if (bookStorePageTop == null) {
                break missingId;
            }
            id = R.id.book_store_refreshLayout;
            SmartRefreshLayout bookStoreRefreshLayout = ViewFinder.findView(rootView, id);
            if (bookStoreRefreshLayout == null) {
                break missingId;
            }
            id = R.id.tv_change_mode_btn;
            AppCompatTextView tvChangeModeBtn = ViewFinder.findView(rootView, id);
            if (tvChangeModeBtn == null) {
                break missingId;
            }
            // Reached only after all four lookups succeed; the cast fails with ClassCastException
            // if rootView is not a RelativeLayout.
            return new FragmentBookStoreItemBinding((RelativeLayout) rootView, bookStoreItemRecyclerview,
                    bookStorePageTop, bookStoreRefreshLayout, tvChangeModeBtn);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
