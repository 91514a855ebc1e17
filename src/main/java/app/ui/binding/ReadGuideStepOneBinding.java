/*
 * Wraps the read_guide_step_one layout, a RelativeLayout root containing a button, three
 * ImageViews, a nested RelativeLayout and a plain View, in an object with typed fields. inflate
 * and inflateWithAttach create the tree and pass it to bind. bind resolves the six IDs one by one
 * and builds the binding through the private constructor only when all are present; otherwise it
 * throws with the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class ReadGuideStepOneBinding implements RootProvider {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btStepOne;

  @NonNull
  public final ImageView ivClick;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  /**
   * A nested RelativeLayout found by rl_step_one, kept as a field apart from the root that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rlStepOne;

  @NonNull
  public final View viewStepOne;

  /**
   * Private, so every instance has passed bind's null checks for all six child views.
   */
  private ReadGuideStepOneBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btStepOne, @NonNull ImageView ivClick, @NonNull ImageView ivNext,
      @NonNull ImageView ivPre, @NonNull RelativeLayout rlStepOne, @NonNull View viewStepOne) {
    this.rootView = rootView;
    this.btStepOne = btStepOne;
    this.ivClick = ivClick;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.rlStepOne = rlStepOne;
    this.viewStepOne = viewStepOne;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadGuideStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached.
    return inflateWithAttach(inflater, null, false);
  }

  @NonNull
  public static ReadGuideStepOneBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View layoutView = inflater.inflate(R.layout.read_guide_step_one, parent, false);
    if (attachToParent) {
      parent.addView(layoutView);
    }
    return bind(layoutView);
  }

  @NonNull
  public static ReadGuideStepOneBinding bind(@NonNull View view) {
    int id;
    // The labeled block lets each failed lookup jump past the return to the throw. id is updated
    // before every lookup, so it names the view that failed: for example, iv_next when bt_step_one
    // and iv_click were found but iv_next was not.
    missingId: {
      id = R.id.bt_step_one;
      AppCompatButton btStepOne = ViewFinder.findView(view, id);
      if (btStepOne == null) {
        break missingId;
      }

      id = R.id.iv_click;
      ImageView ivClick = ViewFinder.findView(view, id);
      if (ivClick == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewFinder.findView(view, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView ivPre = ViewFinder.findView(view, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.rl_step_one;
      RelativeLayout rlStepOne = ViewFinder.findView(view, id);
      if (rlStepOne == null) {
        break missingId;
      }

      id = R.id.view_step_one;
      View viewStepOne = ViewFinder.findView(view, id);
      if (viewStepOne == null) {
        break missingId;
      }

      return new ReadGuideStepOneBinding((RelativeLayout) view, btStepOne, ivClick, ivNext, ivPre,
          rlStepOne, viewStepOne);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
