/*
 * Binds the fragment_book_store_item_type_rank_banner layout, whose FrameLayout root holds two
 * plain views and a CustomRecyclerView. The inflate overloads inflate the layout and pass its root
 * to bind, or a caller can bind an existing root directly. bind looks up the three children in
 * order and throws with the first missing ID if any is absent.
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
import com.evveza.adreader.view.banner.CustomRecyclerView;
import com.evveza.fanti.R;

public final class FragmentBookStoreItemTypeRankBannerBinding implements RootProvider {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Held as a plain View, so bind does not cast it and any widget type under this ID is
     * accepted.
     */
    @NonNull
    public final View itemTypeRankBannerL;

    @NonNull
    public final View itemTypeRankBannerR;

    @NonNull
    public final CustomRecyclerView itemTypeRankBannerRecycler;

    private FragmentBookStoreItemTypeRankBannerBinding(@NonNull FrameLayout rootView,
            @NonNull View itemTypeRankBannerL, @NonNull View itemTypeRankBannerR,
            @NonNull CustomRecyclerView itemTypeRankBannerRecycler) {
        this.rootView = rootView;
        this.itemTypeRankBannerL = itemTypeRankBannerL;
        this.itemTypeRankBannerR = itemTypeRankBannerR;
        this.itemTypeRankBannerRecycler = itemTypeRankBannerRecycler;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookStoreItemTypeRankBannerBinding bind(@NonNull View view) {
        // Set only on a failing branch, to the first ID that was not found.
        int i;
        // Lookups nest, so the recycler is searched only after both side views were found.
        View findView = ViewFinder.findView(view, R.id.item_type_rank_banner_l);
        if (findView != null) {
            View findView2 = ViewFinder.findView(view, R.id.item_type_rank_banner_r);
            if (findView2 != null) {
                CustomRecyclerView customRecyclerView = (CustomRecyclerView) ViewFinder.findView(view, R.id.item_type_rank_banner_recycler);
                if (customRecyclerView != null) {
                    // The root is cast to FrameLayout only after all three children were found; a
                    // root of another class throws ClassCastException.
                    return new FragmentBookStoreItemTypeRankBannerBinding((FrameLayout) view, findView, findView2, customRecyclerView);
                }
                i = R.id.item_type_rank_banner_recycler;
            } else {
                i = R.id.item_type_rank_banner_r;
            }
        } else {
            i = R.id.item_type_rank_banner_l;
        }
        // For example, if both side views exist but item_type_rank_banner_recycler does not, i is
        // that ID, and the message ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * @param layoutInflater The LayoutInflater used to inflate the view.
     * @return The binding for the inflated view.
     */
    @NonNull
    public static FragmentBookStoreItemTypeRankBannerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * @param container      The view parent.
     * @param layoutInflater The LayoutInflater used to inflate the view.
     * @param attachToRoot   Whether to attach to the parent
     * @return The binding for the inflated view.
     */
    @NonNull
    public static FragmentBookStoreItemTypeRankBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToRoot) {
        // attachToRoot is passed as false so the inflater returns the FrameLayout root, which bind
        // needs; attaching happens separately below.
        View inflate = layoutInflater.inflate(R.layout.fragment_book_store_item_type_rank_banner, container, false);
        if (attachToRoot) {
            container.addView(inflate);
        }
        return bind(inflate);
    }
}
