/*
 * Binds the rank screening item layout, exposing an image, two text views and an inner
 * ConstraintLayout, with the root ConstraintLayout reachable both through getRoot and the
 * containerView field. inflate inflates without attaching, attaches on request and then calls
 * bind. bind checks the four child IDs in order and throws naming the first missing one;
 * containerView is taken from the root itself rather than an ID lookup, so it can never be the
 * missing view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class RankScreeningRightBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns it from the cast root, not from an ID lookup.
   */
  @NonNull public final ConstraintLayout containerView;

  @NonNull public final ImageView ivScreening;

  @NonNull public final AppCompatTextView tvScreeningLeft;

  /**
   * findChildViewById searches only the children's subtrees of the root, so this is a descendant
   * and distinct from the layout root even though its ID ends in root.
   */
  @NonNull public final ConstraintLayout screeningRightRoot;

  @NonNull public final AppCompatTextView tvScreening;

  /**
   * containerView is the last parameter but the first field; the call in bind must follow this
   * parameter order.
   */
  private RankScreeningRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivScreening, @NonNull AppCompatTextView tvScreeningLeft,
      @NonNull ConstraintLayout screeningRightRoot, @NonNull AppCompatTextView tvScreening,
      @NonNull ConstraintLayout containerView) {
    this.rootView = rootView;
    this.ivScreening = ivScreening;
    this.tvScreeningLeft = tvScreeningLeft;
    this.screeningRightRoot = screeningRightRoot;
    this.tvScreening = tvScreening;
    this.containerView = containerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankScreeningRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankScreeningRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so inflate returns this layout's root; a non-null parent supplies
    // LayoutParams, and attachToParent true requires one.
    View root = inflater.inflate(R.layout.item_rank_screening_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankScreeningRightBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Field names differ from IDs here: ivScreening comes from item_rank_screening_img and
      // tvScreening from item_rank_screening_tv.
      id = R.id.item_rank_screening_img;
      ImageView ivScreening = ViewBindings.findChildViewById(rootView, id);
      if (ivScreening == null) {
        break missingId;
      }

      id = R.id.item_rank_screening_left_tv;
      AppCompatTextView tvScreeningLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvScreeningLeft == null) {
        break missingId;
      }

      id = R.id.item_rank_screening_right_root;
      ConstraintLayout screeningRightRoot = ViewBindings.findChildViewById(rootView, id);
      if (screeningRightRoot == null) {
        break missingId;
      }

      id = R.id.item_rank_screening_tv;
      AppCompatTextView tvScreening = ViewBindings.findChildViewById(rootView, id);
      if (tvScreening == null) {
        break missingId;
      }

      // No lookup or null check is needed: rootView is the NonNull argument, and the same cast is
      // repeated in the constructor call below, so rootView and containerView end up as one
      // object.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      return new RankScreeningRightBinding((ConstraintLayout) rootView, ivScreening,
          tvScreeningLeft, screeningRightRoot, tvScreening, containerView);
    }
    // For example a miss on item_rank_screening_tv gives a message ending in
    // id/item_rank_screening_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
