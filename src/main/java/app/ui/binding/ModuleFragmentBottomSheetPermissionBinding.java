/*
 * Binds the module_fragment_bottom_sheet_permission layout, rooted at a RelativeLayout, to typed
 * fields for a close image, a line frame, a mask view and a list. bind finds the four children by
 * id in order. It throws a NullPointerException with the resource name of the first one missing.
 * The inflate overloads build the layout and then call bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ModuleFragmentBottomSheetPermissionBinding implements ViewBinding {
  /**
   * The RelativeLayout root returned by getRoot; the four public fields are its descendants.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final FrameLayout lineFrame;

  /**
   * Typed as plain View, so any view class carrying permission_mask passes.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final RecyclerView recyclerView;

  private ModuleFragmentBottomSheetPermissionBinding(@NonNull RelativeLayout root,
      @NonNull ImageView closeImage, @NonNull FrameLayout lineFrame, @NonNull View maskView,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.closeImage = closeImage;
    this.lineFrame = lineFrame;
    this.maskView = maskView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Checks permission_close, permission_line, permission_mask and permission_recycler_view in that
   * order, storing each id before its lookup. If the close image and line frame are found but the
   * mask is not, the exception names permission_mask.
   */
  @NonNull
  public static ModuleFragmentBottomSheetPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.permission_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, R.id.permission_close);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.permission_line;
      FrameLayout lineFrame = ViewBindings.findChildViewById(rootView, R.id.permission_line);
      if (lineFrame == null) {
        break missingId;
      }

      id = R.id.permission_mask;
      View maskView = ViewBindings.findChildViewById(rootView, R.id.permission_mask);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.permission_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.permission_recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after the lookups, so a root of another type throws a
      // ClassCastException only once all four children are found.
      return new ModuleFragmentBottomSheetPermissionBinding((RelativeLayout) rootView, closeImage,
          lineFrame, maskView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ModuleFragmentBottomSheetPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleFragmentBottomSheetPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off, then adds to parent only when asked. parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.module_fragment_bottom_sheet_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
