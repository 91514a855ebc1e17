/*
 * Binds the popupwindow_menu_list layout, a LinearLayout root holding a menu_group LinearLayout.
 * bind makes one id lookup and throws a NullPointerException naming menu_group if it is absent.
 * The inflate overloads feed the inflated root into bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class PopupwindowMenuListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout menuGroup;

  /**
   * Not found by id: bind sets it to rootView, so it references the same view as root.
   */
  @NonNull
  public final LinearLayout container;

  private PopupwindowMenuListBinding(@NonNull LinearLayout root, @NonNull LinearLayout menuGroup,
      @NonNull LinearLayout container) {
    this.root = root;
    this.menuGroup = menuGroup;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupwindowMenuListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    // Unlike the other bindings here, id is assigned only in the failure branch, which is the only
    // path that breaks.
    missingId: {
      LinearLayout menuGroup = ViewBindings.findChildViewById(rootView, R.id.menu_group);
      if (menuGroup == null) {
        id = R.id.menu_group;
        break missingId;
      }
      LinearLayout container;

      // The root doubles as the container, and a non-LinearLayout root throws a ClassCastException
      // here.
      container = (LinearLayout) rootView;

      return new PopupwindowMenuListBinding((LinearLayout) rootView, menuGroup, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopupwindowMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off, then adds to parent only when asked. That requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.popupwindow_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
