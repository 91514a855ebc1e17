/*
 * Binds the item_rank_foot_more layout: an image view and a text view under a ConstraintLayout
 * root. bind looks up both children in order and throws with the first missing ID. Otherwise it
 * builds the binding, exposing the root both privately through getRoot and publicly as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class ItemRankFootMoreBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView itemRankMoreImg;

  @NonNull
  public final AppCompatTextView itemRankMoreTv;

  /**
   * The same object as root, because bind passes the bound view for both. It is the layout root,
   * not a child looked up by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  private ItemRankFootMoreBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView itemRankMoreImg, @NonNull AppCompatTextView itemRankMoreTv,
      @NonNull ConstraintLayout container) {
    this.root = root;
    this.itemRankMoreImg = itemRankMoreImg;
    this.itemRankMoreTv = itemRankMoreTv;
    this.container = container;
  }

  @NonNull
  public static ItemRankFootMoreBinding bind(@NonNull View view) {
    // Holds the ID being searched, so a failure after the first lookup reports item_rank_more_tv
    // rather than item_rank_more_img.
    int viewId = R.id.item_rank_more_img;
    ImageView itemRankMoreImg = (ImageView) ViewFinder.findView(view, R.id.item_rank_more_img);
    if (itemRankMoreImg != null) {
      viewId = R.id.item_rank_more_tv;
      AppCompatTextView itemRankMoreTv = (AppCompatTextView) ViewFinder.findView(view, R.id.item_rank_more_tv);
      if (itemRankMoreTv != null) {
        // view is cast once per argument. Both casts need it to be a ConstraintLayout, or
        // ClassCastException is thrown.
        return new ItemRankFootMoreBinding((ConstraintLayout) view, itemRankMoreImg, itemRankMoreTv,
            (ConstraintLayout) view);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
  }

  @NonNull
  public static ItemRankFootMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ItemRankFootMoreBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind always gets the item root. When attachToParent is true,
    // the explicit addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rank_foot_more, parent, false);
    if (attachToParent) { parent.addView(root); }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
