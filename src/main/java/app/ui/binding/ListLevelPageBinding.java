/*
 * Binds the list-level page layout to six required children and its RelativeLayout root. bind
 * checks them in declaration order and throws NullPointerException for the first one missing.
 * Otherwise it casts the root and stores everything. Both inflate methods funnel into bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.fanti.R;

public final class ListLevelPageBinding implements RootProvider {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RecyclerView bookStoreRecycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView slideToTopImage;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final FrameLayout loadingRoot;

  @NonNull
  public final View nightMask;

  private ListLevelPageBinding(@NonNull RelativeLayout root,
      @NonNull RecyclerView bookStoreRecycler, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView slideToTopImage, @NonNull ImageView loadingImage,
      @NonNull FrameLayout loadingRoot, @NonNull View nightMask) {
    this.root = root;
    this.bookStoreRecycler = bookStoreRecycler;
    this.refreshLayout = refreshLayout;
    this.slideToTopImage = slideToTopImage;
    this.loadingImage = loadingImage;
    this.loadingRoot = loadingRoot;
    this.nightMask = nightMask;
  }

  /**
   * Accepts a tree the caller already holds as well as a freshly inflated one. The view passed in
   * must be the RelativeLayout root itself, not one of its children.
   */
  @NonNull
  public static ListLevelPageBinding bind(@NonNull View view) {
    int id;
    // Setting id before each lookup makes the error report the failing child. For example, if
    // loading_img is present but loading_root is absent, id equals R.id.loading_root when the
    // break fires.
    missingId: {
      id = R.id.book_store_item_recyclerview;
      RecyclerView bookStoreRecycler = ViewFinder.findView(view, R.id.book_store_item_recyclerview);
      if (bookStoreRecycler == null) {
        break missingId;
      }

      id = R.id.book_store_refreshLayout;
      SmartRefreshLayout refreshLayout = ViewFinder.findView(view, R.id.book_store_refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.iv_slide_to_top;
      ImageView slideToTopImage = ViewFinder.findView(view, R.id.iv_slide_to_top);
      if (slideToTopImage == null) {
        break missingId;
      }

      id = R.id.loading_img;
      ImageView loadingImage = ViewFinder.findView(view, R.id.loading_img);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.loading_root;
      FrameLayout loadingRoot = ViewFinder.findView(view, R.id.loading_root);
      if (loadingRoot == null) {
        break missingId;
      }

      id = R.id.night_mask;
      View nightMask = ViewFinder.findView(view, R.id.night_mask);
      if (nightMask == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so no field of the new instance is null.
      return new ListLevelPageBinding((RelativeLayout) view, bookStoreRecycler, refreshLayout,
          slideToTopImage, loadingImage, loadingRoot, nightMask);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListLevelPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience for a detached root: delegates with a null parent and no attaching.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ListLevelPageBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates activity_list_level_page without attaching; a parent, when given, only informs
    // layout params.
    View root = inflater.inflate(R.layout.activity_list_level_page, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
