/*
 * Binds the search_order_view_group layout, a FrameLayout root with one required LinearLayout
 * child. bind looks up that child once, throws with its resource name if the lookup returns null,
 * and otherwise casts the root and builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class SearchOrderViewGroupBinding implements RootProvider {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout orderViewGroupLayout;

  private SearchOrderViewGroupBinding(@NonNull FrameLayout root,
      @NonNull LinearLayout orderViewGroupLayout) {
    this.root = root;
    this.orderViewGroupLayout = orderViewGroupLayout;
  }

  @NonNull
  public static SearchOrderViewGroupBinding bind(@NonNull View view) {
    // With a single lookup no viewId tracker is needed, because the exception can only name
    // order_view_group_layout.
    LinearLayout orderViewGroupLayout = (LinearLayout) ViewFinder.findView(view, R.id.order_view_group_layout);
    if (orderViewGroupLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.order_view_group_layout)));
    }
    // The bound view must be a FrameLayout, or this cast throws ClassCastException.
    return new SearchOrderViewGroupBinding((FrameLayout) view, orderViewGroupLayout);
  }

  @NonNull
  public static SearchOrderViewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static SearchOrderViewGroupBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root. addView is explicit and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_order_view_group, parent, false);
    if (attachToParent) { parent.addView(root); }
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return root;
  }
}
