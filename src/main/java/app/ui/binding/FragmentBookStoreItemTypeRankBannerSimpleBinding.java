/*
 * Binds the rank banner section layout: a header text, a left view, a right view and a
 * CustomRecyclerView, under a ConstraintLayout root. bind finds the four children by id in that
 * order and throws a NullPointerException with the resource name of the first one missing. The
 * inflate methods build fragment_book_store_item_type_rank_banner_simple and hand its root to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.banner.CustomRecyclerView;
import com.evveza.fanti.R;

public final class FragmentBookStoreItemTypeRankBannerSimpleBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView headerWithTitleTv;
    /**
     * Held as plain View, as is rankBannerRight, so bind takes any view type under the
     * item_type_rank_banner_l and item_type_rank_banner_r ids without a cast.
     */
    @NonNull
    public final View rankBannerLeft;
    @NonNull
    public final View rankBannerRight;
    /**
     * Cast to CustomRecyclerView, so the layout must use that class or a subclass under this id.
     */
    @NonNull
    public final CustomRecyclerView rankBannerRecycler;

    private FragmentBookStoreItemTypeRankBannerSimpleBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView headerWithTitleTv,
            @NonNull View rankBannerLeft,
            @NonNull View rankBannerRight,
            @NonNull CustomRecyclerView rankBannerRecycler
    ) {
        this.rootView = rootView;
        this.headerWithTitleTv = headerWithTitleTv;
        this.rankBannerLeft = rankBannerLeft;
        this.rankBannerRight = rankBannerRight;
        this.rankBannerRecycler = rankBannerRecycler;

    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * If the header is found but neither side view is, the message names item_type_rank_banner_l,
     * because the left view is checked before the right. The final cast fails with
     * ClassCastException when the root is not a ConstraintLayout.
     */
    @NonNull
    public static FragmentBookStoreItemTypeRankBannerSimpleBinding bind(@NonNull View rootView) {
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId:
        {
            id = R.id.header_with_title;
            AppCompatTextView headerWithTitleTv = (AppCompatTextView)ViewFinder.findView(rootView, id);
            if (headerWithTitleTv == null) {
                break missingId;
            }

            id = R.id.item_type_rank_banner_l;
            View rankBannerLeft = ViewFinder.findView(rootView, id);
            if (rankBannerLeft == null) {
                break missingId;
            }

            id = R.id.item_type_rank_banner_r;
            View rankBannerRight = ViewFinder.findView(rootView, id);
            if (rankBannerRight == null) {
                break missingId;
            }

            id = R.id.item_type_rank_banner_recycler;
            CustomRecyclerView rankBannerRecycler = (CustomRecyclerView)ViewFinder.findView(rootView, id);
            if (rankBannerRecycler == null) {
                break missingId;
            }

            return new FragmentBookStoreItemTypeRankBannerSimpleBinding((ConstraintLayout) rootView, headerWithTitleTv, rankBannerLeft, rankBannerRight, rankBannerRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentBookStoreItemTypeRankBannerSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public static FragmentBookStoreItemTypeRankBannerSimpleBinding inflateWithAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated unattached and added to parent only when attachToParent is true, so a parent
        // given with false only supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
