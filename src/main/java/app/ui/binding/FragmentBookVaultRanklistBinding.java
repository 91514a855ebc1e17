/*
 * Binds a rank list screen made of a RecyclerView for book items and a SmartRefreshLayout, under a
 * RelativeLayout root. bind looks up the recycler first and the refresh layout second, throwing a
 * NullPointerException with the resource name of the first one missing. The inflate methods create
 * fragment_book_vault_ranklist and pass its root to bind.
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

public final class FragmentBookVaultRanklistBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RecyclerView bookItemRecyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private FragmentBookVaultRanklistBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RecyclerView bookItemRecyclerView,
            @NonNull SmartRefreshLayout refreshLayout
    ) {
        this.rootView = rootView;
        this.bookItemRecyclerView = bookItemRecyclerView;
        this.refreshLayout = refreshLayout;

    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With both children absent the message names book_store_item_recyclerview, since it is
     * checked first. A view of another class under either id fails its cast with
     * ClassCastException.
     */
    @NonNull
    public static FragmentBookVaultRanklistBinding bind(@NonNull View rootView) {
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId:
        {
            id = R.id.book_store_item_recyclerview;
            RecyclerView bookItemRecyclerView = (RecyclerView)ViewFinder.findView(rootView, id);
            if (bookItemRecyclerView == null) {
                break missingId;
            }

            id = R.id.book_store_refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout)ViewFinder.findView(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            return new FragmentBookVaultRanklistBinding((RelativeLayout) rootView, bookItemRecyclerView, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Same as inflateWithAttach with no parent and no attach, so the returned root is detached and
     * has no layout parameters from a container.
     */
    @NonNull
    public static FragmentBookVaultRanklistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public static FragmentBookVaultRanklistBinding inflateWithAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.fragment_book_vault_ranklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs on the inflated root whether or not it was added to parent.
        return bind(root);
    }
}
