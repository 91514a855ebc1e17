/*
 * Binds the fragment_book_vault_item_classify layout, whose ConstraintLayout root holds six cover
 * images, two RelativeLayouts, four shadow views, two name text views and a left and a right view.
 * Instances come only from inflate or bind. bind resolves all sixteen children in one pass and
 * hands them to the private constructor in the order of its parameters. Every field is set, or no
 * instance is made, because the first absent id ends the pass with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class BookVaultItemClassifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivCoverOne;

  @NonNull
  public final ImageView ivCoverOneRight;

  @NonNull
  public final ImageView ivCoverThree;

  @NonNull
  public final ImageView ivCoverThreeRight;

  @NonNull
  public final ImageView ivCoverTwo;

  @NonNull
  public final ImageView ivCoverTwoRight;

  /**
   * Looked up by an id from com.facebook.R rather than the app's own R class, unlike every other
   * child here; rightView is the same.
   */
  @NonNull
  public final View leftView;

  @NonNull
  public final View rightView;

  @NonNull
  public final RelativeLayout rlLeft;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final View shadowLeft;

  @NonNull
  public final View shadowLeftRight;

  @NonNull
  public final View shadowRight;

  @NonNull
  public final View shadowRightRight;

  @NonNull
  public final AppCompatTextView tvClassifyName;

  @NonNull
  public final AppCompatTextView tvClassifyNameRight;

  private BookVaultItemClassifyBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivCoverOne, @NonNull ImageView ivCoverOneRight,
      @NonNull ImageView ivCoverThree, @NonNull ImageView ivCoverThreeRight,
      @NonNull ImageView ivCoverTwo, @NonNull ImageView ivCoverTwoRight, @NonNull View leftView,
      @NonNull View rightView, @NonNull RelativeLayout rlLeft, @NonNull RelativeLayout rlRight,
      @NonNull View shadowLeft, @NonNull View shadowLeftRight, @NonNull View shadowRight,
      @NonNull View shadowRightRight, @NonNull AppCompatTextView tvClassifyName,
      @NonNull AppCompatTextView tvClassifyNameRight) {
    this.root = root;
    this.ivCoverOne = ivCoverOne;
    this.ivCoverOneRight = ivCoverOneRight;
    this.ivCoverThree = ivCoverThree;
    this.ivCoverThreeRight = ivCoverThreeRight;
    this.ivCoverTwo = ivCoverTwo;
    this.ivCoverTwoRight = ivCoverTwoRight;
    this.leftView = leftView;
    this.rightView = rightView;
    this.rlLeft = rlLeft;
    this.rlRight = rlRight;
    this.shadowLeft = shadowLeft;
    this.shadowLeftRight = shadowLeftRight;
    this.shadowRight = shadowRight;
    this.shadowRightRight = shadowRightRight;
    this.tvClassifyName = tvClassifyName;
    this.tvClassifyNameRight = tvClassifyNameRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BookVaultItemClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookVaultItemClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes the layout params, and the manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_book_vault_item_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookVaultItemClassifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Lookups follow the fields, which are sorted by name, so three is checked before two. The
    // order only matters for which id is reported when several are absent.
    missingId: {
      id = R.id.iv_cover_one;
      ImageView ivCoverOne = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverOne == null) {
        break missingId;
      }

      id = R.id.iv_cover_one_right;
      ImageView ivCoverOneRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverOneRight == null) {
        break missingId;
      }

      id = R.id.iv_cover_three;
      ImageView ivCoverThree = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverThree == null) {
        break missingId;
      }

      id = R.id.iv_cover_three_right;
      ImageView ivCoverThreeRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverThreeRight == null) {
        break missingId;
      }

      id = R.id.iv_cover_two;
      ImageView ivCoverTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverTwo == null) {
        break missingId;
      }

      id = R.id.iv_cover_two_right;
      ImageView ivCoverTwoRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverTwoRight == null) {
        break missingId;
      }

      // This id comes from com.facebook.R, but the lookup still searches only this layout's
      // children for that numeric id.
      id = com.facebook.R.id.left;
      View leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = com.facebook.R.id.right;
      View rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.rl_left;
      RelativeLayout rlLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlLeft == null) {
        break missingId;
      }

      id = R.id.rl_right;
      RelativeLayout rlRight = ViewBindings.findChildViewById(rootView, id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.shadow_left;
      View shadowLeft = ViewBindings.findChildViewById(rootView, id);
      if (shadowLeft == null) {
        break missingId;
      }

      id = R.id.shadow_left_right;
      View shadowLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (shadowLeftRight == null) {
        break missingId;
      }

      id = R.id.shadow_right;
      View shadowRight = ViewBindings.findChildViewById(rootView, id);
      if (shadowRight == null) {
        break missingId;
      }

      id = R.id.shadow_right_right;
      View shadowRightRight = ViewBindings.findChildViewById(rootView, id);
      if (shadowRightRight == null) {
        break missingId;
      }

      id = R.id.tv_classify_name;
      AppCompatTextView tvClassifyName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassifyName == null) {
        break missingId;
      }

      id = R.id.tv_classify_name_right;
      AppCompatTextView tvClassifyNameRight = ViewBindings.findChildViewById(rootView, id);
      if (tvClassifyNameRight == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order exactly. Many share the type View
      // or ImageView, so swapping two would still compile and would bind the wrong views.
      return new BookVaultItemClassifyBinding((ConstraintLayout) rootView, ivCoverOne,
          ivCoverOneRight, ivCoverThree, ivCoverThreeRight, ivCoverTwo, ivCoverTwoRight, leftView,
          rightView, rlLeft, rlRight, shadowLeft, shadowLeftRight, shadowRight, shadowRightRight,
          tvClassifyName, tvClassifyNameRight);
    }
    // Reached only through a break, so id is the last one assigned, which is the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
