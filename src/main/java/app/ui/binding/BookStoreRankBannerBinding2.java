/*
 * Binds the fragment_book_store_item_type_rank_banner_3d layout, a ConstraintLayout root holding
 * two plain views and a CustomRecyclerView. The inflate overloads create the tree and pass it to
 * bind. bind looks up each child once, then either builds the binding with all three or throws
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.banner.CustomRecyclerView;
import com.evveza.fanti.R;

public final class BookStoreRankBannerBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View itemTypeRankBannerL;

  @NonNull
  public final View itemTypeRankBannerR;

  @NonNull
  public final CustomRecyclerView itemTypeRankBannerRecycler;

  private BookStoreRankBannerBinding2(@NonNull ConstraintLayout root,
      @NonNull View itemTypeRankBannerL, @NonNull View itemTypeRankBannerR,
      @NonNull CustomRecyclerView itemTypeRankBannerRecycler) {
    this.root = root;
    this.itemTypeRankBannerL = itemTypeRankBannerL;
    this.itemTypeRankBannerR = itemTypeRankBannerR;
    this.itemTypeRankBannerRecycler = itemTypeRankBannerRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BookStoreRankBannerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookStoreRankBannerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step, so here parent only supplies layout params; a true
    // attachToParent with a null parent cannot be used.
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_rank_banner_3d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookStoreRankBannerBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Lookups run left view, right view, recycler. If the left view is present but the right is
    // absent, id holds item_type_rank_banner_r when the block is left, and that is the id
    // reported.
    missingId: {
      id = R.id.item_type_rank_banner_l;
      View itemTypeRankBannerL = ViewBindings.findChildViewById(rootView, id);
      if (itemTypeRankBannerL == null) {
        break missingId;
      }

      id = R.id.item_type_rank_banner_r;
      View itemTypeRankBannerR = ViewBindings.findChildViewById(rootView, id);
      if (itemTypeRankBannerR == null) {
        break missingId;
      }

      id = R.id.item_type_rank_banner_recycler;
      // findChildViewById is generic, so this declaration fixes the expected type; a view of
      // another class under this id fails with a ClassCastException at the assignment.
      CustomRecyclerView itemTypeRankBannerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemTypeRankBannerRecycler == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new BookStoreRankBannerBinding2((ConstraintLayout) rootView, itemTypeRankBannerL,
          itemTypeRankBannerR, itemTypeRankBannerRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
