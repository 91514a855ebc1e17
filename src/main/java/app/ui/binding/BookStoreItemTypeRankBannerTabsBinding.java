/*
 * Binds the rank banner tabs layout, a ConstraintLayout root with a left view, a right view and a
 * CustomRecyclerView. Both inflate overloads pass the inflated root to bind, which looks up the
 * three ids in turn and throws a NullPointerException naming the first that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.view.banner.CustomRecyclerView;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class BookStoreItemTypeRankBannerTabsBinding implements RootProvider {

  @NonNull
  private final ConstraintLayout root;

  /**
   * Left and right are held as plain View, so any widget type under item_type_rank_banner_l and
   * item_type_rank_banner_r is accepted.
   */
  @NonNull
  public final View rankBannerLeft;

  @NonNull
  public final View rankBannerRight;

  @NonNull
  public final CustomRecyclerView rankBannerRecycler;

  private BookStoreItemTypeRankBannerTabsBinding(@NonNull ConstraintLayout root,
      @NonNull View rankBannerLeft, @NonNull View rankBannerRight,
      @NonNull CustomRecyclerView rankBannerRecycler) {
    this.root = root;
    this.rankBannerLeft = rankBannerLeft;
    this.rankBannerRight = rankBannerRight;
    this.rankBannerRecycler = rankBannerRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BookStoreItemTypeRankBannerTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookStoreItemTypeRankBannerTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so the inflater only borrows parent for layout params;
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookStoreItemTypeRankBannerTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the left view is found but the right is not, id has moved on to item_type_rank_banner_r
      // and that is the name reported.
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
      CustomRecyclerView rankBannerRecycler = ViewFinder.findView(rootView, id);
      if (rankBannerRecycler == null) {
        break missingId;
      }

      // All three lookups passed; the root must be a ConstraintLayout for this cast.
      return new BookStoreItemTypeRankBannerTabsBinding(((ConstraintLayout) rootView), rankBannerLeft, rankBannerRight, rankBannerRecycler);
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
