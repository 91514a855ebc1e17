/*
 * Binds the layout_ts_bs_group layout, whose ConstraintLayout root holds two ViewStubs. bind
 * requires both stubs to be found by ID, checked single_vs first, and otherwise throws with the
 * missing one's resource name. The inflate helpers produce the root and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class LayoutTsBsGroupBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Refers to the stub itself. After ViewStub.inflate the stub is replaced in the hierarchy by its
   * layout, so this field does not point at the inflated content.
   */
  @NonNull
  public final ViewStub singleVs;

  @NonNull
  public final ViewStub threeVs;

  private LayoutTsBsGroupBinding(@NonNull ConstraintLayout root, @NonNull ViewStub singleVs,
      @NonNull ViewStub threeVs) {
    this.root = root;
    this.singleVs = singleVs;
    this.threeVs = threeVs;
  }

  @NonNull
  public static LayoutTsBsGroupBinding bind(@NonNull View view) {
    // If single_vs is absent, viewId stays R.id.single_vs and three_vs is never searched.
    // Otherwise viewId moves on so the message names three_vs.
    int viewId = R.id.single_vs;
    ViewStub singleVs = (ViewStub) ViewFinder.findView(view, R.id.single_vs);
    if (singleVs != null) {
      viewId = R.id.three_vs;
      ViewStub threeVs = (ViewStub) ViewFinder.findView(view, R.id.three_vs);
      if (threeVs != null) {
        // The root is the bound view cast to ConstraintLayout, not a looked-up child.
        return new LayoutTsBsGroupBinding((ConstraintLayout) view, singleVs, threeVs);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
  }

  @NonNull
  public static LayoutTsBsGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static LayoutTsBsGroupBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_ts_bs_group, parent, false);
    if (attachToParent) { parent.addView(root); }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
